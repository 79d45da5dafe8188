/*
 * Lets the user place a photo inside a chosen frame, optionally apply a colour effect, and export
 * the framed square as a PNG. The photo is decoded downsampled into originalBitmap and shown in a
 * MyView. A frame image and a generated mask are stacked over it, and the mask is built at
 * cropSize once the root layout has been measured. Two sliding panels list frames and effect
 * thumbnails. Button taps are acted on only when the press animation ends, routed through
 * pendingAction, and through clickStep when an open panel must slide down first. saveCrop redraws
 * currentBitmap with the preview's image matrix, cuts it with the mask, overlays the frame, writes
 * it to the cache directory, and then either opens CollageCreator or returns the file path to the
 * caller.
 */
package galsavio.all_photo_frames.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.FrameRenderer;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import galsavio.all_photo_frames.views.MyView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FrameCropActivity extends AppCompatActivity implements
        FrameGridAdapter.OnFrameChangeClickListener,
        FrameGridAdapter.OnColorEffectClickListener {

    /**
     * totalLayout is the square holding the preview and its overlays. processing is the overlay
     * shown while an effect is being applied; it swallows every touch while it is visible.
     */
    private RelativeLayout totalLayout, framesLayout, colorLayout, processing;
    private ImageButton frameButton, colorButton, imageButton, okButton;
    /**
     * selectedFrame indexes AppResources.frames and AppResources.masks. cropSize is the side of
     * the square preview in pixels; it stays 0 until the first layout pass sets it, so the mask
     * can only be built after that pass.
     */
    private int selectedFrame, cropSize;
    private Animation buttonAnim, slideUpAnim, slideDownAnim;
    /**
     * pendingAction holds the code of the last tapped button (201, 203, 205 or 207) and is read
     * when buttonAnim ends. pickImageRequest is the request code that onActivityResult matches.
     */
    private int pendingAction, pickImageRequest = 310;
    private ImageView frameView, maskView;
    private MyView previewView;
    /**
     * A cropSize square that is white except where the frame's mask cuts it away; the preview
     * overlay and saveCrop both use it.
     */
    private Bitmap maskBitmap;
    /**
     * Backing list for colorAdapter, filled by LoadEffectThumbnailsTask; the thumbnail at index p
     * shows effect id p + 1.
     */
    private ArrayList<Bitmap> colorBitmaps = new ArrayList<>();
    private FrameGridAdapter colorAdapter;
    private RecyclerView colorList;
    /**
     * Set just before a panel starts sliding down, and read when slideDownAnim ends to decide what
     * happens next.
     */
    private ClickStep clickStep;
    private Bitmap colorSource;
    private String fromActivity;
    /**
     * The photo as decoded, with no effect; every new effect starts again from this bitmap.
     */
    private Bitmap originalBitmap;
    /**
     * The bitmap the preview shows and saveCrop draws, either originalBitmap or a filtered copy of
     * it.
     */
    private Bitmap currentBitmap;
    /**
     * True from ApplyEffectTask's onPreExecute to its onPostExecute; onBackPressed reads it.
     */
    private boolean processingActive;

    /**
     * Renders every colour effect on the bundled sample image colorSource, not on the user's
     * photo, so the effects list has a preview for each one.
     */
    public class LoadEffectThumbnailsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        // Builds one preview bitmap per colour effect for the effects list.
        @Override
        protected Void doInBackground(Void... params) {
            final ArrayList<Bitmap> bitmaps = new ArrayList<>();
            // Effect ids run from 1 to 30, giving 30 thumbnails; list position 0 holds effect 1.
            for (int i = 1; i < 31; i++) {
                Bitmap b = FrameRenderer.applyFilter(i, colorSource);
                bitmaps.add(b);
            }
            // The thumbnails are built on the worker thread and handed to the adapter's list on
            // the UI thread, which is refreshed here and again in onPostExecute.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            colorBitmaps.addAll(bitmaps);
                            colorAdapter.notifyDataSetChanged();
                        }
                    });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            colorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // One transition per press: close an open panel first.
        if (colorLayout.getVisibility() == View.VISIBLE && !processingActive) {
            // Colour panel is open → slide it down, show base screen
            clickStep = ClickStep.CLICK_11;
            colorLayout.startAnimation(slideDownAnim);
            return; // onAnimationEnd will set it INVISIBLE
        }
        // When the colour panel is open but an effect is still running, the first test fails and
        // control falls through to here; with the frames panel closed it reaches the processing
        // check, and Back is ignored.
        if (framesLayout.getVisibility() == View.VISIBLE) {
            // Frames panel is open → slide it down, show base screen
            clickStep = ClickStep.CLICK_12;
            framesLayout.startAnimation(slideDownAnim);
            return;
        }
        // Reached only when neither panel is visible. Back is swallowed until ApplyEffectTask
        // finishes.
        if (processingActive) {
            // Processing is running → keep the overlay shown and ignore Back
            processing.setVisibility(View.VISIBLE);
            return;
        }
        // Base screen: hand off to super (pops the activity)
        super.onBackPressed();
    }

    /**
     * Reads the frame index, image path and caller tag from the intent, wires the views, adapters
     * and listeners, and leaves frame drawing until the root layout has been measured.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_frame_crop);
        Intent intent = getIntent();
        colorSource = BitmapFactory.decodeResource(getResources(), R.drawable.color_effect1)
        ;
        // The task posts its list update to the UI thread, which is still busy running this
        // onCreate, so colorAdapter, assigned further down, exists by the time that update runs.
        new LoadEffectThumbnailsTask().execute();
        // Defaults to -1 when the extra is absent; the layout listener below also captures this
        // value for the first showFrame call.
        int selectedFramePos = intent.getIntExtra("seltd_frame_pos", -1);
        String imgPath = intent.getStringExtra("seltd_img_path");
        fromActivity = intent.getStringExtra("from_activity");
        this.selectedFrame = selectedFramePos;

        frameButton = (ImageButton) findViewById(R.id.preview_change_frame);
        colorButton = (ImageButton) findViewById(R.id.preview_color_effect);
        imageButton = (ImageButton) findViewById(R.id.preview_change_image);
        okButton = (ImageButton) findViewById(R.id.preview_ok);

        totalLayout = (RelativeLayout) findViewById(R.id.total_rel_layout);
        framesLayout = (RelativeLayout) findViewById(R.id.frames_recycle_rel_layout);
        colorLayout = (RelativeLayout) findViewById(R.id.color_recycle_rel_layout);

        previewView = (MyView) findViewById(R.id.gallery_my_view);

        // Frame overlays: the mask and the frame art are stacked on top of the photo view.
        maskView = (ImageView) findViewById(R.id.image_view_mask);
        frameView = (ImageView) findViewById(R.id.image_view_frame);

        colorList = (RecyclerView) findViewById(R.id.color_effects_recycle);
        RecyclerView framesList = (RecyclerView) findViewById(
                R.id.frames_recycle);
        processing = (RelativeLayout) findViewById(R.id.progress_lyt);
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.button_anim);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);

        framesList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false)
        );
        LinearLayoutManager colorManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(colorManager);
        // Both adapters report taps back to this activity through the two listener interfaces it
        // implements.
        framesList.setAdapter(new FrameGridAdapter(this, AppResources.frameThumbs,
                AppConstants.GalleryKind.CHANGE_FRAME));
        colorAdapter = new FrameGridAdapter(this, colorBitmaps,
                AppConstants.GalleryKind.COLOR_EFFECTS);
        colorList.setNestedScrollingEnabled(false);
        colorList.setAdapter(colorAdapter);

        originalBitmap = loadScaledBitmap(imgPath);
        previewView.setImageBitmap(originalBitmap);
        currentBitmap = originalBitmap;

        // Each button only records its action code and starts buttonAnim; the real work runs in
        // buttonAnim's onAnimationEnd, so the press animation plays out first. All four buttons
        // share one animation and one pendingAction, so a second tap before the animation ends
        // replaces the first code.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 201;
                frameButton.startAnimation(buttonAnim);
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 205;
                imageButton.startAnimation(buttonAnim);
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 203;
                colorButton.startAnimation(buttonAnim);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 207;
                okButton.startAnimation(buttonAnim);
            }
        });

        // Waits for the first layout pass to learn the available size, then removes itself so it
        // runs only once. For example, 1080 by 1500 gives cropSize 1080, and totalLayout becomes a
        // centred 1080 square before the initial frame is drawn.
        totalLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int w = totalLayout.getWidth();
                        int h = totalLayout.getHeight();
                        totalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                        cropSize = Math.min(w, h);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                cropSize, cropSize);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        totalLayout.setLayoutParams(lp);
                        totalLayout.invalidate();
                        showFrame(selectedFramePos);
                    }
                });

        buttonAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // For the frames and colour buttons: if the other panel is open, it slides down
                // first and the step value opens this one afterwards; if neither is open, this
                // panel slides up; if this panel is open, it slides down. The change-image and OK
                // buttons first close whichever panel is open and continue in slideDownAnim's end
                // handler; otherwise they act at once.
                switch (pendingAction) {
                    case 201: // FRAMES button
                        if (framesLayout.getVisibility() == View.INVISIBLE) {
                            if (colorLayout.getVisibility() == View.VISIBLE) {
                                clickStep = ClickStep.CLICK_1;
                                colorLayout.startAnimation(slideDownAnim);
                            } else {
                                framesLayout.startAnimation(slideUpAnim);
                                framesLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            clickStep = ClickStep.CLICK_2;
                            framesLayout.startAnimation(slideDownAnim);
                        }
                        break;

                    case 203: // COLOR button
                        if (colorLayout.getVisibility() == View.INVISIBLE) {
                            if (framesLayout.getVisibility() == View.VISIBLE) {
                                clickStep = ClickStep.CLICK_3;
                                framesLayout.startAnimation(slideDownAnim);
                            } else {
                                colorLayout.startAnimation(slideUpAnim);
                                colorLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            clickStep = ClickStep.CLICK_4;
                            colorLayout.startAnimation(slideDownAnim);
                        }
                        break;

                    case 205: // CHANGE IMAGE button
                        if (framesLayout.getVisibility() == View.VISIBLE) {
                            clickStep = ClickStep.CLICK_9;
                            framesLayout.startAnimation(slideDownAnim);
                        } else if (colorLayout.getVisibility() == View.VISIBLE) {
                            clickStep = ClickStep.CLICK_10;
                            colorLayout.startAnimation(slideDownAnim);
                        } else {
                            pickImage();
                        }
                        break;

                    case 207: // OK button
                        if (framesLayout.getVisibility() == View.VISIBLE) {
                            clickStep = ClickStep.CLICK_5;
                            framesLayout.startAnimation(slideDownAnim);
                        } else if (colorLayout.getVisibility() == View.VISIBLE) {
                            clickStep = ClickStep.CLICK_6;
                            colorLayout.startAnimation(slideDownAnim);
                        } else {
                            saveCrop();
                        }
                        break;
                }
            }
        });

        // Returning true consumes every touch on the overlay, so the controls beneath cannot be
        // used while an effect is being applied.
        processing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // One slideDownAnim serves both panels. startAnimation does not change visibility, so a
        // closing panel counts as VISIBLE until this handler hides it, and clickStep picks the
        // follow-up.
        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                switch (clickStep) {
                    case CLICK_1:
                        colorLayout.setVisibility(View.INVISIBLE);
                        framesLayout.startAnimation(slideUpAnim);
                        framesLayout.setVisibility(View.VISIBLE);
                        break;

                    case CLICK_3:
                        framesLayout.setVisibility(View.INVISIBLE);
                        colorLayout.startAnimation(slideUpAnim);
                        colorLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLICK_5:
                        framesLayout.setVisibility(View.INVISIBLE);
                        saveCrop();
                        break;
                    case CLICK_6:
                        colorLayout.setVisibility(View.INVISIBLE);
                        saveCrop();
                        break;
                    case CLICK_9:
                        framesLayout.setVisibility(View.INVISIBLE);
                        pickImage();
                        break;
                    case CLICK_10:
                        colorLayout.setVisibility(View.INVISIBLE);
                        pickImage();
                        break;
                    // clickSteps 2,4,11,12: panel was closing (back button / forward toggle).
                    // Just hide it — do NOT trigger any further transition.
                    case CLICK_2:
                        framesLayout.setVisibility(View.INVISIBLE);
                        break;
                    case CLICK_4:
                        colorLayout.setVisibility(View.INVISIBLE);
                        break;
                    case CLICK_11:
                        colorLayout.setVisibility(View.INVISIBLE);
                        break;
                    case CLICK_12:
                        framesLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Each value names the follow-up for one kind of panel close; callers set it just before
     * starting slideDownAnim.
     */
    private enum ClickStep {
        CLICK_1,
        CLICK_2,
        CLICK_3,
        CLICK_4,
        CLICK_5,
        CLICK_6,
        CLICK_9,
        CLICK_10,
        CLICK_11,
        CLICK_12
    }

    /**
     * Handles the gallery pick. The chosen URI is resolved to a file path through the MediaStore
     * DATA column and decoded with loadScaledBitmap. The new image replaces both originalBitmap
     * and currentBitmap, so any effect applied earlier is dropped.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves everything as it was.
        if (resultCode != RESULT_OK)
            return ;

        try {
            if (requestCode == pickImageRequest) {
                Uri uri = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                android.database.Cursor cursor = getContentResolver().query(uri,
                        filePathColumn, null, null, null);
                // A null cursor ends the whole activity rather than keeping the old photo.
                if (cursor == null) {
                    finish();
                    return;
                }
                String imgPath;
                try {
                    // Only the first row is read; its DATA column holds the file path.
                    cursor.moveToFirst();
                    imgPath = cursor.getString(cursor.getColumnIndex(
                            filePathColumn[0]));
                } finally {
                    cursor.close();
                }
                originalBitmap = loadScaledBitmap(imgPath);
                previewView.setImageBitmap(originalBitmap);
                // The new image is shown center-cropped, and these MyView fields are reset for it.
                previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                previewView.scaleEnabled = false; // lock zoom
                previewView.matrixSaved = false;
                currentBitmap = originalBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-layer frame system:
     *   Layer 1 — frameView: the frame art, CENTER_CROP.
     *   Layer 2 — maskView:  white square with the frame's mask cut out (DST_OUT).
     */
    private void showFrame(int frameIndex) {
        frameView.setImageResource(AppResources.frames[frameIndex]);
        Bitmap maskART = BitmapFactory.decodeResource(
                getResources(), AppResources.masks[frameIndex]);
        // The mask is drawn at cropSize, not at the mask art's own size. The square is filled
        // white, and DST_OUT keeps the destination scaled by one minus the source alpha. A fully
        // opaque mask pixel therefore erases the white, leaving a hole where the photo shows
        // through, while a transparent one leaves the white in place.
        maskBitmap = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(maskBitmap);
        android.graphics.Paint paint = new android.graphics.Paint(
                android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawColor(android.graphics.Color.WHITE);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(
                android.graphics.PorterDuff.Mode.DST_OUT));
        // The mask art is stretched to the full square whatever its aspect ratio.
        Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(maskART, null, dst, paint);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        maskView.setImageBitmap(maskBitmap);
        frameView.invalidate();
        maskView.invalidate();
    }

    /**
     * Builds the final image at the mask's size and hands it on. The photo is drawn with the
     * preview's current matrix, the mask removes it wherever the mask is still white, and the
     * frame art is then stretched over the result.
     */
    private void saveCrop() {
        Bitmap frameBitmap = BitmapFactory.decodeResource(
                getResources(), AppResources.frames[selectedFrame]);
        Bitmap photoComposed = Bitmap.createBitmap(
                maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas photoCanvas = new android.graphics.Canvas(photoComposed);

        // Get current bitmap (after color effect) and its transform
        Bitmap sourceBitmap = currentBitmap;
        // Uses the matrix the preview is drawing with, so the pan and zoom seen on screen carry
        // into the saved image.
        android.graphics.Matrix photoMatrix = previewView.getImageMatrix();

        // Draw photo using exact same matrix as preview
        photoCanvas.drawBitmap(sourceBitmap, photoMatrix, null);

        // Apply mask (DST_OUT)
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setXfermode(new android.graphics.PorterDuffXfermode(
                android.graphics.PorterDuff.Mode.DST_OUT));
        Rect maskDst = new Rect(0, 0,
                photoComposed.getWidth(), photoComposed.getHeight());
        // DST_OUT with the mask erases the photo under the white area and keeps it inside the
        // hole.
        photoCanvas.drawBitmap(maskBitmap, null, maskDst, paint);

        // Flatten with frame into a separate destination buffer.
        Bitmap flatBitmap = Bitmap.createBitmap(
                photoComposed.getWidth(), photoComposed.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas flatCanvas = new android.graphics.Canvas(flatBitmap);
        flatCanvas.drawBitmap(photoComposed, 0, 0, null);
        Rect flatDst = new Rect(0, 0,
                photoComposed.getWidth(), photoComposed.getHeight());
        flatCanvas.drawBitmap(frameBitmap, null, flatDst, null);

        // A fixed name in the cache directory, so each save overwrites the previous result; only
        // the path is passed on.
        File output = new File(getApplicationContext().getCacheDir(),
                "final_crop_result.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(output);
            flatBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is passed on when the file could not be written.
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        // A caller tagged "collage_frames" gets a new CollageCreator with the path. Any other
        // caller receives the path as a RESULT_OK extra. The activity finishes either way.
        if (fromActivity.equals("collage_frames")) {
            Intent collageIntent = new Intent(this, CollageCreator.class);
            collageIntent.putExtra("check_ok_cancel", "from_ok");
            collageIntent.putExtra("crop_bitmap",
                    output.getAbsolutePath());
            startActivity(collageIntent);
        } else {
            Intent result = new Intent();
            result.putExtra("second_crop_bit", output.getAbsolutePath());
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * Opens the system image picker; the choice comes back to onActivityResult under
     * pickImageRequest.
     */
    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, pickImageRequest);
    }

    /**
     * Records the index for saveCrop and rebuilds the mask and frame overlays for it.
     */
    @Override
    public void onFrameChangeClick(int position) {
        selectedFrame = position;
        showFrame(position);
    }

    /**
     * Starting from originalBitmap keeps effects from stacking. The list position is shifted by
     * one to match the ids used for the thumbnails, so tapping the first thumbnail applies effect
     * 1.
     */
    @Override
    public void onColorEffectClick(int position) {
        currentBitmap = originalBitmap;
        new ApplyEffectTask(position + 1, currentBitmap).execute();
    }

    // Decodes the image downsampled so its longer side stays around 1000 px.
    private Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int imgW = opts.outWidth;
        int imgH = opts.outHeight;

        opts.inJustDecodeBounds = false;
        // For example, 4000 by 3000 gives 4000 / 1000 = 4, and 4000 / 4 = 1000 is not above 1000,
        // so the sample size stays 4 and the image decodes at about 1000 by 750. 2500 by 1800
        // gives 2, then 1250 is above 1000, so it becomes 3. The decoder may round a sample size
        // that is not a power of two down, so the result can end up larger than 1000 px. Images of
        // 1000 px or less decode at full size.
        if (Math.max(imgW, imgH) > 1000) {
            opts.inSampleSize = Math.max(imgW, imgH) / 1000;
            if (Math.max(imgW, imgH) / opts.inSampleSize > 1000)
                opts.inSampleSize++;
        } else {
            opts.inSampleSize = 1;
        }
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Applies one effect off the UI thread and swaps the preview to the result, showing the
     * processing overlay for as long as the work runs.
     */
    private class ApplyEffectTask
            extends AsyncTask<Bitmap, Bitmap, Bitmap> {
        int effectId;
        Bitmap src;

        @Override
        protected void onPreExecute() {
            // The overlay and the flag are set before the work starts, so touches and Back are
            // blocked from the first moment.
            processing.setVisibility(View.VISIBLE);
            processingActive = true;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // The shared field is written from the worker thread; the preview is only updated from
            // it in onPostExecute on the UI thread.
            currentBitmap =
                    FrameRenderer.applyFilter(effectId, src);
            return currentBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            previewView.setImageBitmap(currentBitmap);
            processing.setVisibility(View.INVISIBLE);
            processingActive = false;
        }

        /**
         * The effect id and source bitmap are fixed here, which is why execute() is called with no
         * arguments.
         */
        ApplyEffectTask(int effectId,
                              Bitmap src) {
            this.effectId =
                    effectId;
            this.src = src;
        }
    }
}
