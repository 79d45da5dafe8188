package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Editor screen that places the user's images into frame slots over a frame bitmap and saves
 * results as JPEG files. It receives touch, shared-preference and sticker-click callbacks.
 */
public class MainActivity extends Activity implements View.OnTouchListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        FrameGridAdapter.OnStickerClickListener {

    private RelativeLayout container;
    private RelativeLayout frameLayout;

    private RelativeLayout bottomLayout;
    private int screenWidth;
    private int screenHeight;

    private ImageButton tripleButton;

    private boolean pickRequested = false;

    private RelativeLayout.LayoutParams frame2Params;
    private RelativeLayout.LayoutParams firstLayoutParams;

    private Bitmap frameBitmap;

    protected FrameSlotView firstSlot;
    protected FrameSlotView secondSlot;

    protected FrameSlotView frame3View;

    protected FrameSlotView backupSlotView;


    private ArrayList<String> imagePaths;
    private ArrayList<Integer> resourceIds;

    private ImageButton previewButton,previewBackButton;

    private ImageView previewView;

    private Bitmap pendingBitmap;

    /**
     * Asks for confirmation before clearing one slot. Index 1 is firstSlot, 2 is secondSlot, 3 is
     * frame3View and 4 is backupSlotView. Any other index changes no slot, but the dialog still
     * switches to the removed state and closes itself.
     */
    public void confirmRemove(final int index) {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(MainActivity.this, 3);
        alertDialog.e("Are you sure?");
        alertDialog.d("Do You want to remove this Image!");
        alertDialog.b("No,cancel !");
        alertDialog.c("Yes,Remove !");
        alertDialog.a(true);
        alertDialog.a(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetDialog) {
                sweetDialog.e("Cancelled!");
                sweetDialog.d("Your image is safe :)");
                sweetDialog.c("OK");
                sweetDialog.a(false);
                sweetDialog.a((SweetAlertDialog.OnSweetClickListener) null);
                sweetDialog.b((SweetAlertDialog.OnSweetClickListener) null);
                sweetDialog.a(1);

                // A Handler created here attaches to the looper of the thread running onClick, so
                // the dismiss runs on that same thread. The 700 ms delay keeps the cancelled state
                // on screen briefly before the dialog closes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sweetDialog.dismiss();
                    }
                }, 700);
            }
        });
        alertDialog.b(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetDialog) {

                // The placeholder image, colour and scale type change at once. The ready and
                // locked flags and pickRequested are cleared one second later. For that second the
                // slot looks empty but keeps its old flags. Code that reads these flags has to
                // allow for that gap.
                switch (index) {
                    case 1:
                        firstSlot.setImageResource(R.drawable.plus);
                        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
                        // Resetting the flags takes 1000 ms, longer than the 700 ms dialog dismiss
                        // below. The flags therefore change after the dialog has already gone.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                firstSlot.ready = false;
                                firstSlot.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;
                    case 2:
                        secondSlot.setImageResource(R.drawable.plus);
                        secondSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        secondSlot.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                secondSlot.ready = false;
                                secondSlot.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;
                    case 3:
                        frame3View.setImageResource(R.drawable.plus);
                        frame3View.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        frame3View.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frame3View.ready = false;
                                frame3View.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;
                    case 4:
                        backupSlotView.setImageResource(R.drawable.plus);
                        backupSlotView.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        backupSlotView.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backupSlotView.ready = false;
                                backupSlotView.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;

                }

                sweetDialog.e("Deleted!");
                sweetDialog.d("Your image has been Removed!");
                sweetDialog.c("OK");
                sweetDialog.a(false);
                sweetDialog.a((SweetAlertDialog.OnSweetClickListener) null);
                sweetDialog.b((SweetAlertDialog.OnSweetClickListener) null);
                sweetDialog.a(2);

                // Closes the dialog 700 ms after the removal, while the delayed flag reset for the
                // slot is still pending.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sweetDialog.dismiss();
                    }
                }, 700);
            }
        });
        alertDialog.show();

    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder under external storage, then asks
     * the media scanner to index it. Returns the absolute file path, or null if creating or
     * writing the file throws. fullPath is set before the URI is built and the broadcast is sent.
     * If only those later steps throw, the caller still gets the path of a file that was written.
     */
    protected String saveBitmapToGallery(Context ctx, final Bitmap bitmap) {
        Uri uri;
        String fullPath = null;
        File file;

        try {
            File directoryFile = new File(Environment
                    .getExternalStorageDirectory().toString()
                    + "/" + AppConstants.FOLDER_NAME);

            // The result of mkdirs is not checked. If the folder cannot be created, the
            // FileOutputStream below throws, the exception is printed, and the method returns
            // null.
            directoryFile.mkdirs();

            // The file name is the current time in milliseconds followed by "image.jpg", for
            // example 1234567890123image.jpg. Two saves in the same millisecond produce the same
            // name, and the second save replaces the first.
            String imageName = System.currentTimeMillis() + "image" + ".jpg";
            file = new File(directoryFile, imageName);

            if (file.exists()) {
                file.delete();
            }

            FileOutputStream outStream;
            try {
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.flush();
                outStream.close();
                fullPath = file.getAbsolutePath();

                // On API 23 and higher the scan URI comes from FileProvider. It uses the authority
                // in R.string.provider, which has to match a provider declared for the app.
                // FileProvider throws IllegalArgumentException if the file lies outside that
                // provider's configured paths. The catch below takes that exception, and the path
                // is still returned. API 22 and lower use a plain file URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                    uri = FileProvider.getUriForFile(MainActivity.this, getString(R.string.provider), file);
                else
                    uri = Uri.fromFile(file);

                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // The broadcast is sent through ctx, while the FileProvider URI above is built
                // from this activity. The two contexts may differ.
                ctx.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fullPath;


    }

    // Ids below 8 use bundled frames; higher ids use the file in imagePaths named like the resource entry.
    private void applyFrameLayout2(int frameId) {
        // The mode button shows the double icon before any branch runs, so it changes even when no
        // layout is applied.
        tripleButton.setImageResource(R.drawable.ic_double);

        // A negative frameId matches no case below. Only the button icon and the preview are
        // updated, with whatever frameBitmap already holds.
        if (frameId < 8) {
            switch (frameId) {
                case 0:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2a);
                    // Worked example for a 1080x1920 screen. The first slot gets left 108, top 128
                    // (1920/15), right 216 and bottom 930 (1920/2.063 = 930.7, truncated), so it
                    // spans y 128..990. The second slot gets left 360, top 969 (1920/1.98 =
                    // 969.7), right 36 and bottom 274, so it spans y 969..1646. The two slots
                    // overlap by 21 pixels vertically.
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 10, (int) (
                                    (float) screenHeight / 15.0F),
                            screenWidth / 5, (int) ((float) screenHeight / 2.063F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 3.0F),
                            (int) ((float) screenHeight / 1.98F),
                            (int) ((float) screenWidth / 30.0F), (int) ((float) screenHeight / 7.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 1:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2b);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) ((float) screenWidth / 35.0F),
                            screenHeight / 4,
                            (int) ((float) screenWidth / 1.89F), screenHeight / 10);
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 2.103F),
                            (int) ((float) screenHeight / 15.0F),
                            (int) ((float) screenWidth / 40.0F), (int) ((float) screenHeight / 3.4F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 2:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2c);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 10,
                            screenHeight / 12,
                            screenWidth / 4, (int) ((float) screenHeight / 2.03F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 3.5F),
                            (int) ((float) screenHeight / 2.002F),
                            (int) ((float) screenWidth / 27.0F), (int) ((float) screenHeight / 9.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 3:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2d);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) ((float) screenWidth / 30.0F),
                            screenHeight / 12,
                            (int) ((float) screenWidth / 2.025F), (int) ((float) screenHeight / 3.5F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 1.961F),
                            (int) ((float) screenHeight / 4.0F),
                            screenWidth / 35, screenHeight / 11);
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 4:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2e);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) ((float) screenWidth / 2.4F),
                            screenHeight / 15,
                            (int) ((float) screenWidth / 28.0F), (int) ((float) screenHeight / 2.015F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 50.0F),
                            (int) ((float) screenHeight / 2.025F),
                            (int) ((float) screenWidth / 2.4F), (int) ((float) screenHeight / 9.7F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 5:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2f);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) ((float) screenWidth / 26.0F),
                            (int) ((float) screenHeight / 15.0F),
                            (int) ((float) screenWidth / 3.5F), (int) ((float) screenHeight / 2.11F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 3.0F),
                            (int) ((float) screenHeight / 1.93F),
                            screenWidth / 20, screenHeight / 12);
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 6:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2g);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) ((float) screenWidth / 20.0F),
                            (int) ((float) screenHeight / 20.0F),
                            (int) ((float) screenWidth / 6.0F), (int) ((float) screenHeight / 1.97F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins(screenWidth / 5,
                            (int) ((float) screenHeight / 2.069F),
                            (int) ((float) screenWidth / 25.0F), (int) ((float) screenHeight / 12.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 7:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2h);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) ((float) screenWidth / 25.0F),
                            (int) ((float) screenHeight / 20.0F),
                            (int) ((float) screenWidth / 3.0F), (int) ((float) screenHeight / 1.965F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) ((float) screenWidth / 4.0F),
                            (int) ((float) screenHeight / 2.07F),
                            (int) ((float) screenWidth / 40.0F), (int) ((float) screenHeight / 15.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
            }

        } else {
            // frameId indexes resourceIds directly, so an id of 8 or more must be below
            // resourceIds.size(), or get throws IndexOutOfBoundsException. The frame is looked up
            // by the resource entry name, not by the id itself.
            String resource_id_name = getResources().getResourceEntryName(resourceIds.get(frameId));

            // Every path in imagePaths is checked. The one whose file name, without directory and
            // extension, equals the entry name is used. For example, "/x/y/doubleframe_9.png"
            // becomes "doubleframe_9". A file name without a dot makes lastIndexOf return -1, and
            // substring then throws StringIndexOutOfBoundsException. If several paths share the
            // name, the last match wins.
            for (int i = 0; i < imagePaths.size(); i++) {
                String outputFilename = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                String result = outputFilename.substring(0, outputFilename.lastIndexOf("."));

                // If nothing matches, or the name is not one of the listed cases, frameBitmap and
                // both slot layouts keep their previous values.
                if (resource_id_name.equals(result)) {

                    switch (result) {
                        case "doubleframe_9":
                            // decodeFile returns null if the file cannot be decoded. The null is
                            // then shown in the preview, but the slot layouts are still applied.
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) ((float) screenWidth / 30.0F), (int) ((float) screenHeight / 20.0F),
                                    (int) ((float) screenWidth / 4.5F), (int) ((float) screenHeight / 2.02F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) ((float) screenWidth / 4.0F),
                                    (int) ((float) screenHeight / 1.98F),
                                    screenWidth / 40, (int) ((float) screenHeight / 18.0F));
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_10":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) ((float) screenWidth / 2.9F),
                                    (int) ((float) screenHeight / 30.0F),
                                    (int) ((float) screenWidth / 30.0F), (int) ((float) screenHeight / 1.71F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) ((float) screenWidth / 50.0F),
                                    (int) ((float) screenHeight / 2.4F),
                                    (int) ((float) screenWidth / 4.0F), (int) ((float) screenHeight / 6.5F));
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_11":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 11,
                                    screenHeight / 22,
                                    screenWidth / 7, (int) ((float) screenHeight / 1.99F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) ((float) screenWidth / 10.0F),
                                    (int) ((float) screenHeight / 1.99F),
                                    screenWidth / 7, screenHeight / 20);
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_12":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) ((float) screenWidth / 28.0F),
                                    (int) ((float) screenHeight / 30.0F),
                                    (int) ((float) screenWidth / 4.0F), (int) ((float) screenHeight / 1.75F));
                            firstSlot.setLayoutParams(firstLayoutParams);

                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) ((float) screenWidth / 3.2F),
                                    (int) ((float) screenHeight / 2.38F),
                                    screenWidth / 80, screenHeight / 6);
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_13":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 9,
                                    (int) ((float) screenHeight / 17.0F),
                                    (int) ((float) screenWidth / 8.0F), (int) ((float) screenHeight / 1.99F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) ((float) screenWidth / 9.0F),
                                    (int) ((float) screenHeight / 2.04F),
                                    (int) ((float) screenWidth / 12.0F), (int) ((float) screenHeight / 16.0F));
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_14":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 23,
                                    screenHeight / 23,
                                    screenWidth / 6, (int) ((float) screenHeight / 2.01F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(screenWidth / 13,
                                    (int) ((float) screenHeight / 2.01F),
                                    (int) ((float) screenWidth / 35.0F), screenHeight / 23);
                            secondSlot.setLayoutParams(frame2Params);
                            break;

                        case "doubleframe_15":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 25,
                                    screenHeight / 19,
                                    (int) ((float) screenWidth / 2.6F), (int) ((float) screenHeight / 2.3F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) ((float) screenWidth / 2.4F),
                                    (int) ((float) screenHeight / 2.0F),
                                    screenWidth / 25, screenHeight / 20);
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_16":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 25,
                                    screenHeight / 28,
                                    screenWidth / 7, (int) ((float) screenHeight / 1.96F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(screenWidth / 10,
                                    (int) ((float) screenHeight / 2.07F),
                                    screenWidth / 30, screenHeight / 28);
                            secondSlot.setLayoutParams(frame2Params);
                            break;

                    }


                }
            }

        }

        // The preview is refreshed on every call, including the paths that left frameBitmap
        // unchanged. On a first call with no match it stays null.
        previewView.setImageBitmap(frameBitmap);
    }

}
