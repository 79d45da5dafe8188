/*
 * Crop screen. Shows the picture at the "image-path" extra with a frame of the aspectX:aspectY
 * ratio; dragging inside the frame moves it, dragging its lower right corner resizes it. Save
 * cuts the frame out, fits it to outputX x outputY ("scale" scales it to that size), writes it as
 * JPEG back to the same path and returns RESULT_OK with "image-path". Cancel returns
 * RESULT_CANCELED.
 */
package galsavio.all_photo_frames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

public class CropImage extends TaskHost {

    private String imagePath;
    private Bitmap bitmap;
    /** The chosen part in bitmap pixels. */
    private final RectF cropRect = new RectF();
    /**
     * Height over width of the frame. For example, aspectX 4 and aspectY 3 give 0.75, and the two
     * 1 defaults give a square.
     */
    private float aspect;
    /**
     * Both default to 0, which skips the fitting step in saveCrop.
     */
    private int outputX, outputY;
    private boolean scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        aspect = intent.getIntExtra("aspectY", 1) / (float) intent.getIntExtra("aspectX", 1);
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        scale = intent.getBooleanExtra("scale", true);
        // The file is decoded sampled down, so every later size is in the sampled bitmap's pixels.
        // A 4000x3000 photo gives side 4000; 4000/2 = 2000 is at least 1024, so inSampleSize
        // becomes 2; 4000/4 = 1000 is below 1024, so the loop stops and a 2000x1500 bitmap is
        // decoded. The saved crop has that resolution.
        bitmap = imagePath == null ? null : BitmapLoader.load(this, imagePath, 1024);
        if (bitmap == null) {
            // No result is set here, so the caller receives the activity's default
            // RESULT_CANCELED.
            finish();
            return;
        }
        // The first frame is the largest one of the ratio that fits, shrunk to 80% and centred.
        float w = Math.min(bitmap.getWidth(), bitmap.getHeight() / aspect) * 0.8f;
        float h = w * aspect;
        cropRect.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
                (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        // Height 0 with weight 1 lets the crop view take all the space the button row leaves.
        layout.addView(new CropView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        layout.addView(buttons);
        Button cancel = new Button(this);
        cancel.setId(R.id.crop_cancel);
        cancel.setText(R.string.crop_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button save = new Button(this);
        save.setId(R.id.crop_save);
        save.setText(R.string.crop_save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting another save while one is
                // running.
                v.setEnabled(false);
                saveCrop();
            }
        });
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(layout);
    }

    private void saveCrop() {
        // The outcome is posted through this main-looper handler, so setResult and finish run on
        // the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        ImageUtils.runWithProgress(this, null, getString(R.string.crop_saving), new Runnable() {
            public void run() {
                boolean saved = false;
                FileOutputStream out = null;
                try {
                    Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(cropRect.left), Math.round(cropRect.top),
                            Math.round(cropRect.width()), Math.round(cropRect.height()));
                    // Fitting happens only when both sizes are positive; otherwise the crop is
                    // saved at its own pixel size.
                    if (outputX > 0 && outputY > 0) {
                        cropped = ImageUtils.scaleAndCrop(new Matrix(), cropped, outputX, outputY, scale);
                    }
                    // The crop overwrites the source file at imagePath.
                    out = new FileOutputStream(imagePath);
                    // saved stays false if compress fails or anything above throws, and false
                    // leads to RESULT_CANCELED.
                    saved = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on both the success and the failure path.
                    ImageUtils.closeQuietly(out);
                }
                // The flag is copied into a final local so the posted Runnable can read it.
                final boolean ok = saved;
                handler.post(new Runnable() {
                    public void run() {
                        if (ok) {
                            setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }, handler);
    }

    /** Draws the picture fitted to the view with the frame on it, and moves or resizes the frame. */
    private class CropView extends View {

        private final Matrix matrix = new Matrix();
        private final Paint paint = new Paint();
        private float lastX, lastY;
        private boolean resizing;

        CropView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The picture is fitted whole and centred. For example, a 1080x1500 view and a
            // 2000x1500 bitmap give s = min(0.54, 1.0) = 0.54, so the picture is drawn 1080x810
            // and shifted down by 345.
            float s = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            matrix.setScale(s, s);
            matrix.postTranslate((w - bitmap.getWidth() * s) / 2, (h - bitmap.getHeight() * s) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            RectF frame = new RectF();
            // The frame is mapped from bitmap to view coordinates on every draw, so it follows
            // changes to the matrix.
            matrix.mapRect(frame, cropRect);
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            // The part outside the frame is dimmed.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x88000000);
            // These four strips, above, below, left and right of the frame, dim everything except
            // the frame.
            canvas.drawRect(image.left, image.top, image.right, frame.top, paint);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, paint);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            // The circle marks the corner that a touch must land near to resize the frame.
            canvas.drawCircle(frame.right, frame.bottom, 12, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches are mapped back through the inverse matrix, so cropRect is kept in bitmap
            // pixels whatever the view size.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch within 40 screen pixels of the lower right corner resizes.
                    float corner = 40 / matrix.mapRadius(1);
                    resizing = Math.abs(p[0] - cropRect.right) < corner && Math.abs(p[1] - cropRect.bottom) < corner;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        // The width is at least 32 bitmap pixels. It is then capped so that both
                        // the right edge and the aspect-derived bottom edge stay inside the
                        // bitmap, and the height always follows the width, which keeps the ratio.
                        float w = Math.max(32, p[0] - cropRect.left);
                        w = Math.min(w, Math.min(bitmap.getWidth() - cropRect.left, (bitmap.getHeight() - cropRect.top) / aspect));
                        cropRect.right = cropRect.left + w;
                        cropRect.bottom = cropRect.top + w * aspect;
                    } else {
                        // Each step is clamped so the frame can't leave the bitmap: dx can't go
                        // below -left or above the room left on the right, and dy is clamped the
                        // same way.
                        float dx = Math.max(-cropRect.left, Math.min(p[0] - lastX, bitmap.getWidth() - cropRect.right));
                        float dy = Math.max(-cropRect.top, Math.min(p[1] - lastY, bitmap.getHeight() - cropRect.bottom));
                        cropRect.offset(dx, dy);
                    }
                    invalidate();
                    break;
            }
            // The point is stored on every event, including ACTION_DOWN, so the first move is
            // measured from the touch-down point.
            lastX = p[0];
            lastY = p[1];
            // Returning true keeps the following events of the gesture coming to this view.
            return true;
        }
    }
}
