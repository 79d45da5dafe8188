/*
 * Static bitmap and UI helpers. scaleAndCrop fits a bitmap to an exact target size, either by
 * scaling and center-cropping or by centering it on a new canvas. rotateBitmap and
 * getDisplayRotation handle orientation, and closeQuietly closes streams. runWithProgress shows a
 * modal dialog, runs work on a new thread, and lets ProgressTask dismiss the dialog afterwards,
 * either through a posted runnable or through the TaskHost finish callback.
 */
package galsavio.all_photo_frames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;
import android.view.WindowManager;

import java.io.Closeable;

public class ImageUtils {

    /**
     * Always returns a new bitmap of exactly screenWidth by screenHeight and never recycles
     * fullBitmap. When the first branch scales, it overwrites the caller's matrix with the scale.
     */
    public static Bitmap scaleAndCrop(Matrix matrix, Bitmap fullBitmap, int screenWidth, int screenHeight, boolean scaleOnly) {
        int rw = screenWidth, rh = screenHeight;
        int extX = fullBitmap.getWidth() - rw;
        int extY = fullBitmap.getHeight() - rh;
        if (scaleOnly || (extX >= 0 && extY >= 0)) {
            float bitmapWidth = fullBitmap.getWidth();
            float bitmapHeight = fullBitmap.getHeight();
            // Scale so that the bitmap covers the target size on both axes
            float scaleFactor;
            // Picks the factor that makes one axis match the target and lets the other overflow.
            // For example, 1200x800 into 600x600 is wider (1.5 > 1), so the factor is 600/800 =
            // 0.75, giving 900x600, which is then cropped 150 px from each side.
            if (bitmapWidth / bitmapHeight > rw / (float) rh) {
                scaleFactor = rh / bitmapHeight;
            } else {
                scaleFactor = rw / bitmapWidth;
            }
            // For factors from 0.9 to 1.0 the source is already at least the target size, so
            // scaling is skipped and the crop is taken straight from fullBitmap.
            if (scaleFactor < 0.9f || scaleFactor > 1.0f) {
                matrix.setScale(scaleFactor, scaleFactor);
            } else {
                matrix = null;
            }
            Bitmap scaledBitmap = fullBitmap;
            if (matrix != null) {
                scaledBitmap = Bitmap.createBitmap(fullBitmap, 0, 0, fullBitmap.getWidth(), fullBitmap.getHeight(),
                        matrix, true);
            }
            int xoffset = Math.max(0, scaledBitmap.getWidth() - rw);
            int yoffset = Math.max(0, scaledBitmap.getHeight() - rh);
            xoffset /= 2;
            yoffset /= 2;
            Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, xoffset, yoffset, rw, rh);
            // Only the intermediate scaled copy is freed; the caller still owns fullBitmap.
            if (scaledBitmap != fullBitmap) {
                scaledBitmap.recycle();
            }
            return croppedBitmap;
        } else {
            // Create a new bitmap of the target size with the source centered in it

            Bitmap centeredBitmap = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(centeredBitmap);

            // On an axis where the source is larger, a centered slice is taken; on a smaller axis,
            // the whole length is used and centered in the output. For example, 400x800 into
            // 600x600 gives src (0,100,400,700) and dst (100,0,500,600), leaving a 100 px band
            // uncovered on each side.
            int xOffset = Math.max(0, extX / 2);
            int yOffset = Math.max(0, extY / 2);
            Rect src = new Rect(xOffset, yOffset, Math.min(rw, fullBitmap.getWidth()) + xOffset,
                    Math.min(rh, fullBitmap.getHeight()) + yOffset);
            int left = (rw - src.width()) / 2;
            int top = (rh - src.height()) / 2;
            Rect dst = new Rect(left, top, rw - left, rh - top);
            canvas.drawBitmap(fullBitmap, src, dst, null);
            return centeredBitmap;
        }

    }

    /**
     * Null is ignored, and any Throwable from close is printed instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers itself with the host on construction and unregisters in finishRunnable. run
     * executes the task off the caller's thread, and the host callbacks show, hide or finish the
     * dialog.
     */
    private static class ProgressTask extends TaskHost.TaskListener implements Runnable {

        private final TaskHost host;
        private final ProgressDialog dialog;
        private final Runnable task;
        private final Handler handler;

        public ProgressTask(final TaskHost host, final Runnable task, final ProgressDialog dialog,
                            final Handler handler) {
            this.host = host;
            this.dialog = dialog;
            this.task = task;
            this.host.addTaskListener(this);
            this.handler = handler;
        }

        @Override
        public void onShow(final TaskHost host) {
            dialog.show();
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // The finish step is posted even if the task throws, so the dialog is always
                // scheduled to close.
                handler.post(finishRunnable);
            }
        }

        @Override
        public void onFinish(final TaskHost host) {
            // Finishes at once and drops any copy still queued on the handler, so no second finish
            // runs later.
            finishRunnable.run();
            handler.removeCallbacks(finishRunnable);
        }

        @Override
        public void onHide(final TaskHost host) {
            dialog.hide();
        }

        private final Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                host.removeTaskListener(ProgressTask.this);
                if (dialog.getWindow() == null) {
                    return;
                }
                dialog.dismiss();
            }
        };

    }

    public static void runWithProgress(final TaskHost host, final String title, final String message,
                                       final Runnable runnable, final Handler handler) {
        // The dialog is indeterminate and cannot be cancelled, and each call starts a new thread.
        final ProgressDialog dialog = ProgressDialog.show(host, title, message, true, false);
        final ProgressTask progressTask = new ProgressTask(host, runnable, dialog, handler);
        Thread thread = new Thread(progressTask);
        thread.start();
    }

    /**
     * Returns a new bitmap and leaves the input untouched.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Converts the Surface rotation constant to degrees; any other value maps to 0.
     */
    public static int getDisplayRotation(final Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }


}
