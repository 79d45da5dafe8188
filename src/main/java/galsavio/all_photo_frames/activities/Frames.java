/*
 * Shows a two-column grid of photo frames for one frame count, built from bundled presets, frames
 * already saved to external storage, and frames still to be downloaded. onResume rebuilds the
 * shared lists from disk each time, and their sizes split adapter positions into a ready range and
 * a pending range. Tapping a ready item either opens MainActivity with the lists or returns them
 * to the caller as a result. Tapping a pending one downloads the image on an AsyncTask, saves it
 * in the count's folder, moves its grid entry into the ready range and then takes one of those
 * same two routes. Back presses are absorbed while a download runs.
 */
package galsavio.all_photo_frames.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import galsavio.all_photo_frames.sharing.AdAvailability;
import galsavio.all_photo_frames.sharing.AdHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registered as the grid adapter's click listener; onCollageItemClick receives the adapter
 * position of the tapped frame.
 */
public class Frames extends Activity implements FrameGridAdapter.OnCollageItemClickListener {

    private FrameGridAdapter adapter;
    /**
     * Frame count from the "selected_frames" extra; cases 1 to 4 pick the preset arrays and title,
     * and it also names the storage subfolder, e.g. 2 gives ROOT_DIR/FRAMES_DIR/2.
     */
    private int selectedFrames;
    /**
     * Value of the "isFrom" extra; "myframes" makes taps open MainActivity, any other value makes
     * them finish with a result.
     */
    private String source;

    /**
     * Preset ids, B entries here; they fill the first B adapter positions.
     */
    public ArrayList<Integer> builtinFrameIds;
    /**
     * Absolute paths of the .jpg, .jpeg and .png files in the count's folder; with its size D,
     * positions below B + D are usable without a download.
     */
    public ArrayList<String> downloadedFrames;
    /**
     * URLs not yet downloaded, kept in the same order as the pending drawable ids at the tail of
     * allFrameIds, so pending position q maps to entry q - (B + D).
     */
    private ArrayList<String> pendingUrls;


    private RecyclerView framesRecycler;
    private TextView titleText;
    private RelativeLayout progressLayout, dialogLayout;

    private ImageView downloadedImage;
    private CardView dialogCard;
    /**
     * Written by the download's background thread and read in onPostExecute, where null means the
     * download or save failed.
     */
    private Bitmap bitmap;

    /**
     * saveDir ends up as the absolute path of the count's subfolder; the other three hold file
     * base names during name matching.
     */
    private String currentFileName, pendingFileName, saveDir, fname;


    /**
     * True while a download runs; onBackPressed then keeps the progress overlay up instead of
     * leaving.
     */
    private boolean showProg;
    /**
     * Adapter backing list, in order: presets, drawable ids of downloaded frames, drawable ids of
     * pending frames.
     */
    public ArrayList<Integer> allFrameIds;
    private File[] frameFiles;
    /**
     * urls and drawableId are parallel: entry i of each names the same frame, and the URL's file
     * name minus extension equals the drawable's resource entry name, which the matching in
     * refreshFrames and loadFrame relies on.
     */
    private String[] urls;
    private int[] drawableId;
    private int[] frameIds;
    /**
     * Set before each download; true when the tap came from a source other than "myframes", so a
     * finished download returns a result and closes.
     */
    private boolean returnToCaller = false;


    @Override
    public void onBackPressed() {
        // The preview dialog takes the first back press; while showProg is set, back only re-shows
        // the overlay, so the activity stays until the download ends.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
        } else if (showProg) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sample);

        Intent intent = getIntent();
        selectedFrames = intent.getExtras().getInt("selected_frames");
        source = intent.getExtras().getString("isFrom");

        framesRecycler = findViewById(R.id.all_frames_recycler_view);


        titleText = findViewById(R.id.textView_frames);
        progressLayout = findViewById(R.id.progress_lyt);
        dialogLayout = findViewById(R.id.dialog_layout1);

        ImageButton backBtn = findViewById(R.id.back);


        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        framesRecycler.setLayoutManager(gridLayoutManager);

        builtinFrameIds = new ArrayList<>();
        allFrameIds = new ArrayList<>();
        pendingUrls = new ArrayList<>();
        downloadedFrames = new ArrayList<>();


        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);

        // swallow touches while the progress overlay is shown
        progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Any touch reaching the dialog overlay hides it, like a back press does.
        dialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialogLayout.setVisibility(View.GONE);

                return true;
            }
        });
        // saveDir first points at the root folder, then is replaced by the count's subfolder, e.g.
        // .../ROOT_DIR/FRAMES_DIR/3; saveBitmap creates that folder if it is missing when a
        // download is saved.
        saveDir = Environment.getExternalStorageDirectory() + File.separator + AppConstants.ROOT_DIR;
        File fileRoot = new File(saveDir);
        File mySubFolder = new File(fileRoot, AppConstants.FRAMES_DIR + "/" + selectedFrames);
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
            if (!mySubFolder.exists()) {
                mySubFolder.mkdirs();
            }

        }
        saveDir = mySubFolder.toString();


        // Each case sets the frameIds, urls and drawableId arrays that refreshFrames reads, and
        // passes this activity's four lists to a new adapter; refreshFrames fills them on resume.
        switch (selectedFrames) {
            case 1:
                frameIds = new int[]{};
                frameIds = AppResources.SINGLE_PRESETS;
                titleText.setText("Single Frames");
                drawableId = new int[]{R.drawable.singleframe_9, R.drawable.singleframe_10, R.drawable.singleframe_11, R.drawable.singleframe_12, R.drawable.singleframe_13, R.drawable.singleframe_14, R.drawable.singleframe_15, R.drawable.singleframe_16};
                urls = new String[]{"https://assets.example/singleframes/singleframe_9.png", "https://assets.example/singleframes/singleframe_10.png", "https://assets.example/singleframes/singleframe_11.png", "https://assets.example/singleframes/singleframe_12.png", "https://assets.example/singleframes/singleframe_13.png", "https://assets.example/singleframes/singleframe_14.png", "https://assets.example/singleframes/singleframe_15.png", "https://assets.example/singleframes/singleframe_16.png"};

                adapter = new FrameGridAdapter(Frames.this, builtinFrameIds, downloadedFrames, allFrameIds, AppConstants.GalleryKind.COLLAGUE_FRAMES);

                framesRecycler.setAdapter(adapter);
                break;
            case 2:
                frameIds = new int[]{};
                frameIds = AppResources.DOUBLE_PRESETS;
                titleText.setText("Double Frames");
                urls = new String[]{"https://assets.example/doubleframes/doubleframe_9.png", "https://assets.example/doubleframes/doubleframe_10.png", "https://assets.example/doubleframes/doubleframe_11.png", "https://assets.example/doubleframes/doubleframe_12.png", "https://assets.example/doubleframes/doubleframe_13.png", "https://assets.example/doubleframes/doubleframe_14.png", "https://assets.example/doubleframes/doubleframe_15.png", "https://assets.example/doubleframes/doubleframe_16.png"};
                drawableId = new int[]{R.drawable.doubleframe_9, R.drawable.doubleframe_10, R.drawable.doubleframe_11, R.drawable.doubleframe_12, R.drawable.doubleframe_13, R.drawable.doubleframe_14, R.drawable.doubleframe_15, R.drawable.doubleframe_16};

                adapter = new FrameGridAdapter(Frames.this, builtinFrameIds, downloadedFrames, allFrameIds, AppConstants.GalleryKind.COLLAGUE_FRAMES);

                framesRecycler.setAdapter(adapter);

                break;
            case 3:
                frameIds = new int[]{};
                frameIds = AppResources.TRIPLE_PRESETS;
                titleText.setText("Triple Frames");
                urls = new String[]{"https://assets.example/tripleframes/tripleframes_9.png", "https://assets.example/tripleframes/tripleframes_10.png", "https://assets.example/tripleframes/tripleframes_11.png", "https://assets.example/tripleframes/tripleframes_12.png", "https://assets.example/tripleframes/tripleframes_13.png", "https://assets.example/tripleframes/tripleframes_14.png", "https://assets.example/tripleframes/tripleframes15.png", "https://assets.example/tripleframes/tripleframes_16.png"};
                drawableId = new int[]{R.drawable.tripleframes_9, R.drawable.tripleframes_10, R.drawable.tripleframes_11, R.drawable.tripleframes_12, R.drawable.tripleframes_13, R.drawable.tripleframes_14, R.drawable.tripleframes15, R.drawable.tripleframes_16};

                adapter = new FrameGridAdapter(Frames.this, builtinFrameIds, downloadedFrames, allFrameIds, AppConstants.GalleryKind.COLLAGUE_FRAMES);

                framesRecycler.setAdapter(adapter);
                break;
            case 4:
                frameIds = new int[]{};
                frameIds = AppResources.FOUR_PRESETS;
                titleText.setText("Four Frames");
                urls = new String[]{"https://assets.example/fourframes/fourframes_9.png", "https://assets.example/fourframes/fourframes_10.png", "https://assets.example/fourframes/fourframes_11.png", "https://assets.example/fourframes/fourframes_12.png", "https://assets.example/fourframes/fourframes_13.png", "https://assets.example/fourframes/fourframes_14.png", "https://assets.example/fourframes/fourframes_15.png", "https://assets.example/fourframes/fourframes_16.png"};
                drawableId = new int[]{R.drawable.fourframes_9, R.drawable.fourframes_10, R.drawable.fourframes_11, R.drawable.fourframes_12, R.drawable.fourframes_13, R.drawable.fourframes_14, R.drawable.fourframes_15, R.drawable.fourframes_16};

                adapter = new FrameGridAdapter(Frames.this, builtinFrameIds, downloadedFrames, allFrameIds, AppConstants.GalleryKind.COLLAGUE_FRAMES);

                framesRecycler.setAdapter(adapter);
                break;

        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds every list from disk on each resume, so frames saved while another screen was
        // in front show as ready on return.
        refreshFrames();
    }
    /**
     * An instance field written only by loadFrame's scan, so its value carries over between taps.
     */
    private boolean frameFound = false;


    /**
     * Takes a tapped position; when its drawable name matches no saved file and the network is up,
     * downloads the matching pending URL.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFrame(final int position) {
        // The tapped entry's resource name, e.g. "singleframe_10", is compared with each saved
        // file's base name.
        String frameName = getResources().getResourceEntryName(allFrameIds.get(position));
        // frameFound keeps only the result of the last comparison, and bitmap is set from any matching
        // file.
        for (int j = 0; j < downloadedFrames.size(); j++) {

            // Strips the directory, then the extension: ".../singleframe_10.png" becomes
            // "singleframe_10".
            fname = downloadedFrames.get(j).substring(downloadedFrames.get(j).lastIndexOf("/") + 1, downloadedFrames.get(j).length());
            fname = fname.substring(0, fname.lastIndexOf("."));
            if (fname.equals(frameName)) {
                bitmap = BitmapFactory.decodeFile(downloadedFrames.get(j));
                frameFound = true;
            } else {
                frameFound = false;
            }
        }
        // With no network a pending tap only shows the toast; the lists stay unchanged.
        if (!frameFound) {
            if (AdAvailability.isNetworkAvailable(this)) {
                new AsyncTask<Void, Void, Void>() {
                    ImageView closeImg;
                    TextView use;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Index into pendingUrls: with B presets and D saved files, tapping
                        // position B + D + 2 gives p = 2, the third URL still pending.
                        int p = position - (builtinFrameIds.size() + downloadedFrames.size());
                        try {
                            // The host part can be redirected through the "frames.host" system
                            // property; without it the URL is used unchanged.
                            URL url = new URL(pendingUrls.get(p).replace("https://assets.example/", System.getProperty("frames.host", "https://assets.example/")));
                            String parts[] = pendingUrls.get(p).split("/");
                            // The last path segment, e.g. "singleframe_11.png", becomes the saved
                            // file name, which keeps it matchable to its drawable on the next
                            // refresh.
                            String fileName = parts[parts.length - 1];

                            // read the bitmap from the url, store it and load the stored copy
                            InputStream in = url.openConnection().getInputStream();
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            String filepath = saveBitmap(bitmap, position, fileName);
                            // Decoding the saved file makes the preview match what later loads
                            // from storage; if the save failed this decode can give null, which
                            // onPostExecute treats as failure.
                            bitmap = BitmapFactory.decodeFile(filepath);

                        } catch (IOException e) {
                            // Any IOException from the connection or stream ends the task with
                            // bitmap null.
                            System.out.println(e);
                            bitmap = null;
                        }

                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        // The overlay swallows touches and showProg holds back presses until
                        // onPostExecute hides it.
                        progressLayout.setVisibility(View.VISIBLE);
                        showProg = true;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A failed download or save leaves the frame pending where it is.
                        if (bitmap == null) {
                            showProg = false;
                            progressLayout.setVisibility(View.GONE);
                            Toast.makeText(Frames.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // move the downloaded frame right behind the ones already available
                        pendingUrls.remove(position - (builtinFrameIds.size() + downloadedFrames.size()));
                        // D is still the count before this download, the same value doInBackground
                        // used, so the URL removed is the one fetched; the id moves from position
                        // to B + D, the first pending slot, e.g. from B + D + 2 to B + D, shifting
                        // the entries between.
                        allFrameIds.add(builtinFrameIds.size() + downloadedFrames.size(), allFrameIds.remove(position));
                        // The move target and the scroll position are the slot the frame now
                        // occupies.
                        adapter.notifyItemMoved(position, builtinFrameIds.size() + downloadedFrames.size());
                        framesRecycler.scrollToPosition(builtinFrameIds.size() + downloadedFrames.size());
                        // returnToCaller is false when opened from "myframes". In that case the preview
                        // dialog offers to open the editor with the new frame.
                        if (!returnToCaller) {
                            dialogCard = findViewById(R.id.dialog_layout);
                            dialogLayout.setVisibility(View.VISIBLE);
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            int screenWidth = metrics.widthPixels;
                            // The dialog card takes four fifths of the screen width: 1080 px gives
                            // 1080 - 216 = 864 px, centred.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - (screenWidth / 5), RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            dialogCard.setLayoutParams(layoutParams);
                            downloadedImage = findViewById(R.id.downloadedImage);
                            closeImg = findViewById(R.id.close);
                            use = findViewById(R.id.use);
                            downloadedImage.setImageBitmap(bitmap);
                            use.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent(Frames.this, MainActivity.class);
                                    // Runs after reloadDownloadedFrames below has counted the new
                                    // file, so (B + D) - 1 is the slot the frame was moved to.
                                    it.putExtra("frame_position", (builtinFrameIds.size() + downloadedFrames.size()) - 1);
                                    it.putExtra("seltd_list", selectedFrames);
                                    it.putStringArrayListExtra("downloaded_Frames", downloadedFrames);
                                    it.putIntegerArrayListExtra("all_frames", allFrameIds);
                                    startActivity(it);
                                    dialogLayout.setVisibility(View.GONE);
                                }
                            });

                            // Tapping the preview image does the same as the use button.
                            downloadedImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent it = new Intent(Frames.this, MainActivity.class);
                                    it.putExtra("frame_position", (builtinFrameIds.size() + downloadedFrames.size()) - 1);
                                    it.putExtra("seltd_list", selectedFrames);
                                    it.putStringArrayListExtra("downloaded_Frames", downloadedFrames);
                                    it.putIntegerArrayListExtra("all_frames", allFrameIds);
                                    startActivity(it);

                                    dialogLayout.setVisibility(View.GONE);

                                }
                            });

                            closeImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogLayout.setVisibility(View.GONE);
                                }
                            });

                        }
                        // Re-reading the folder raises D by one, so the ready range now includes
                        // the moved frame before the full redraw.
                        reloadDownloadedFrames();
                        adapter.notifyDataSetChanged();
                        showProg = false;
                        progressLayout.setVisibility(View.GONE);


                        if (returnToCaller) {
                            Intent intent = new Intent();
                            // Same index as the dialog buttons: the new frame's slot after the
                            // reload.
                            intent.putExtra("frame_position", (builtinFrameIds.size() + downloadedFrames.size()) - 1);
                            intent.putStringArrayListExtra("downloaded_Frames", downloadedFrames);
                            intent.putIntegerArrayListExtra("all_frames", allFrameIds);
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        }

                    }
                }.execute();


            } else {
                Toast.makeText(Frames.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onCollageItemClick(final int position) {
        if (source.equals("myframes")) {
            // Positions below B + D need no download.
            if (position < builtinFrameIds.size() + downloadedFrames.size()) {
                // MainActivity starts only from the callback's onComplete, once AdHelper's ad step
                // finishes.
                AdHelper.showAd(Frames.this, new AdHelper.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent it = new Intent(Frames.this, MainActivity.class);
                        it.putExtra("frame_position", position);
                        it.putExtra("seltd_list", selectedFrames);
                        it.putStringArrayListExtra("downloaded_Frames", downloadedFrames);
                        it.putIntegerArrayListExtra("all_frames", allFrameIds);
                        startActivity(it);
                    }
                }, 0);
            } else {
                // returnToCaller tells onPostExecute which flow to finish with once the download
                // completes.
                returnToCaller = false;
                loadFrame(position);
            }

        } else {
            if (position < builtinFrameIds.size() + downloadedFrames.size()) {
                // Returns the tapped position and both lists to the starting activity and closes.
                Intent intent = new Intent();
                intent.putExtra("frame_position", position);
                intent.putStringArrayListExtra("downloaded_Frames", downloadedFrames);
                intent.putIntegerArrayListExtra("all_frames", allFrameIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                returnToCaller = true;
                loadFrame(position);
            }

        }

    }

    private void refreshFrames() {
        // All four lists are cleared first, so repeated resumes never duplicate entries.
        builtinFrameIds.clear();
        pendingUrls.clear();
        downloadedFrames.clear();
        allFrameIds.clear();
//        folder list of downloaded frames
        reloadDownloadedFrames();
        // Presets come first, in AppResources order.
        for (int i = 0; i < frameIds.length; i++) {
            builtinFrameIds.add(frameIds[i]);
            allFrameIds.add(frameIds[i]);
        }
        pendingUrls.addAll(Arrays.asList(urls));
        // With nothing on disk every frame is pending, and urls and drawableId are appended in the
        // same order, keeping pendingUrls aligned with the tail of allFrameIds.
        if (downloadedFrames.size() == 0) {
            for (int i = 0; i < drawableId.length; i++) {
                allFrameIds.add(drawableId[i]);
            }


        } else {
            // For each saved file, the URL with the same base name is removed from pendingUrls and
            // the drawable with that entry name goes into the ready range. Example: with only
            // singleframe_12.png saved, R.drawable.singleframe_12 is appended and pendingUrls
            // keeps seven URLs, for 9, 10, 11 and 13 to 16.
            for (int i = 0; i < downloadedFrames.size(); i++) {
                currentFileName = downloadedFrames.get(i).substring(downloadedFrames.get(i).lastIndexOf("/") + 1, downloadedFrames.get(i).length());
                currentFileName = currentFileName.substring(0, currentFileName.lastIndexOf("."));
                for (int j = 0; j < pendingUrls.size(); j++) {
                    pendingFileName = pendingUrls.get(j).substring(pendingUrls.get(j).lastIndexOf("/") + 1, pendingUrls.get(j).length());
                    pendingFileName = pendingFileName.substring(0, pendingFileName.lastIndexOf("."));
                    if (currentFileName.equals(pendingFileName)) {
                        for (int k = 0; k < drawableId.length; k++) {
                            if ((getResources().getResourceEntryName(drawableId[k])).equals(currentFileName)) {
                                allFrameIds.add(drawableId[k]);
                                break;
                            }
                        }
                        // Removing and then breaking at once keeps the index loop from skipping an
                        // entry.
                        pendingUrls.remove(j);
                        break;
                    }
                }
            }
            // Appends the drawables not yet in allFrameIds in drawableId order; in the example
            // above that is 9, 10, 11 and 13 to 16, the same order as the remaining URLs.
            for (int j = 0; j < drawableId.length; j++) {
                if (isResourceAbsent(getResources().getResourceEntryName(drawableId[j]))) {
                    allFrameIds.add(drawableId[j]);
                }
            }
        }
        // The lists were rebuilt in place, so one full notify covers all changes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans allFrameIds by resource entry name, not id, and returns true only when no entry has
     * that name; refreshFrames calls it once per drawable.
     */
    private Boolean isResourceAbsent(String entryName) {
        for (int j = 0; j < allFrameIds.size(); j++) {
            if ((getResources().getResourceEntryName(allFrameIds.get(j))).equals(entryName)) {
                return false;
            }
        }
        return true;
    }

    public void reloadDownloadedFrames() {
        // Cleared first; if the folder does not exist the list stays empty and every URL counts as
        // pending.
        downloadedFrames.clear();
        File f = new File(Environment.getExternalStorageDirectory(), AppConstants.ROOT_DIR + "/" + AppConstants.FRAMES_DIR + "/" + selectedFrames);
        if (f.isDirectory()) {
            frameFiles = f.listFiles();
            for (int i = 0; i < frameFiles.length; i++) {
                // The extension check is case-sensitive, so e.g. "FRAME.PNG" is skipped.
                if (frameFiles[i].getAbsolutePath().endsWith(".jpg") || frameFiles[i].getAbsolutePath().endsWith(".jpeg") || frameFiles[i].getAbsolutePath().endsWith(".png")) {
                    downloadedFrames.add(frameFiles[i].getAbsolutePath());
                }
            }

        }
    }

    /**
     * Writes the bitmap as PNG into saveDir under fileName and replaces any existing file. The
     * path is returned even when writing fails, so callers decoding it may get null.
     */
    public String saveBitmap(Bitmap bitmap, int position, String fileName) {
        // Created here if still missing, so a save works even when onCreate did not make the
        // folder.
        final File mySubFolder = new File(saveDir);
        if (!mySubFolder.exists()) {
            mySubFolder.mkdirs();
        }
        final File myPath = new File(mySubFolder, fileName);
        // Deleting first means a re-download replaces the older file of the same name.
        if (myPath.exists()) {
            myPath.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
        }

        return myPath.getAbsolutePath();
    }
}
