package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.BitmapSticker;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;

public class MainActivity extends Activity implements View.OnTouchListener,
        SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {

    private ImageButton previewBackButton;

    protected FrameImageView firstSlot;
    protected FrameImageView secondSlot;
    protected FrameImageView frame3View;
    protected FrameImageView backupSlotView;

    private RelativeLayout bottomLayout;
    private RelativeLayout frameLayout;
    private ImageButton doneButton;

    private int pendingSlot = 0;
    private boolean pickRequested;
    private String imagePath;

    private RelativeLayout container;
    private int screenWidth;
    private int screenHeight;


    private StickerView stickerView;
    private Dialog dialog;
    private RelativeLayout.LayoutParams firstLayoutParams;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * The sticker controls are hidden before drawing so they do not show in the captured image.
     * This returns null when the view is null or the capture fails.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            deselectSticker();
            if (view != null) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        System.gc();
        return bitmap;
    }

    private Bitmap decodeSampledBitmap(String path, int sampleSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError ex) {
            bitmap = decodeSampledBitmap(path, options.inSampleSize * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * The pending slot value picks which frame receives the photo: 1 to 4 map to the four slots,
     * and it is reset to 0 after use. A null bitmap or any other slot value leaves everything
     * unchanged.
     */
    private void setBitmapToSlot(Bitmap bm) {
        if (bm != null) {
            if (pendingSlot == 1) {
                firstSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                firstSlot.setImageBitmap(bm);
                firstSlot.invalidate();

                pendingSlot = 0;
                firstSlot.ready = true;

            } else if (pendingSlot == 2) {
                secondSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                secondSlot.setImageBitmap(bm);
                secondSlot.invalidate();
                secondSlot.ready = true;
                pendingSlot = 0;
            } else if (pendingSlot == 3) {
                frame3View.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame3View.setImageBitmap(bm);
                frame3View.invalidate();
                frame3View.ready = true;
                pendingSlot = 0;
            } else if (pendingSlot == 4) {
                backupSlotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                backupSlotView.setImageBitmap(bm);
                backupSlotView.ready = true;
                backupSlotView.invalidate();
                pendingSlot = 0;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void onStickerClick(int position) {

        // The dialog is closed before the chosen sticker is added, and the position indexes the
        // sticker image list.
        dialog.dismiss();
        stickerView.addSticker(new BitmapSticker(BitmapFactory.decodeResource(getResources(), AppResources.stickerImages[position])));
    }

    public class FrameImageView extends ImageView {
        private long firstTapTime;
        private long secondTapTime;
        private int tapCount;
        private int position;

        public FrameImageView(Context context, int number) {
            super(context);
            new Point();
            setFocusable(true);
            position = number;
            setScaleType(ScaleType.MATRIX);
            setEnabled(true);
            initPaints();
            setWillNotDraw(false);
            System.out.println("SCALETYPEEEEEEE " + getScaleType());
        }

        public void setPosition(int position) {

        }

        private float distance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        private float angleBetween(MotionEvent event) {
            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(deltaY, deltaX);
            return (float) Math.toDegrees(radians);
        }

        private void computeMidPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        Matrix imageMatrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        Matrix baseMatrix = new Matrix();
        int touchMode = 0;
        float startAngle = 0;
        PointF lastTouch = new PointF();
        PointF midPoint = new PointF();
        float startSpread = 1f;
        float[] touchCoords = null;
        float currentAngle = 0f;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The first touch on a slot that holds a photo copies the matrix produced by
                    // CENTER_CROP and switches to MATRIX, so dragging starts from where the image
                    // was shown and does not jump.
                    if (!matrixCaptured && ready == true) {
                        System.out.println("TOUCHEDDDDDDDDDD");
                        imageMatrix.set(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);

                        matrixCaptured = true;
                    }
                    if (tapCount == 0) {
                        firstTapTime = System.currentTimeMillis();
                    }
                    if (tapCount == 1) {
                        secondTapTime = System.currentTimeMillis();
                    }
                    tapCount++;
                    if (tapCount > 1) {
                        tapCount = 0;
                    }
                    // two taps within 300 ms count as a double tap
                    if (Math.abs(secondTapTime - firstTapTime) < 300) {
                        secondTapTime = 0;
                        firstTapTime = 0;
                        tapCount = 0;
                        // Two quick taps on a filled slot ask to remove the photo at this slot's
                        // position; the tap timestamps and count are cleared first so the next tap
                        // starts a fresh pair.
                        confirmRemove(position);
                    }
                    if (!pickRequested) {
                        imageMatrix.set(getImageMatrix());
                        pickRequested = true;
                    }
                    if (!showText && !locked) {
                        savedMatrix.set(imageMatrix);
                    }
                    lastTouch.set(event.getX(), event.getY());

                    touchMode = 1;
                    touchCoords = null;
                    if (stickerView != null) {
                        stickerView.setControlsVisible(false);
                        stickerView.clearSelection();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_1_DOWN:
                    startSpread = distance(event);
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = 2;
                    touchCoords = new float[4];
                    touchCoords[0] = event.getX(0);
                    touchCoords[1] = event.getX(1);
                    touchCoords[2] = event.getY(0);
                    touchCoords[3] = event.getY(1);
                    startAngle = angleBetween(event);
                    break;
                case MotionEvent.ACTION_POINTER_1_UP:
                    // When the second finger lifts, gestures stop until the next touch-down, so
                    // the remaining finger does not drag.
                    touchMode = 0;
                    touchCoords = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A one-finger drag rebuilds the matrix from the copy saved at touch-down plus
                    // the total offset, so small per-event moves never add up as drift.
                    if (touchMode == 1) {
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                        baseMatrix.set(imageMatrix);
                    } else if (touchMode == 2) {
                        // Pinch and rotate read pointers 0 and 1, so any move event with a
                        // different pointer count is skipped.
                        if (event.getPointerCount() != 2) {
                            break;
                        }
                        float distance = distance(event);
                        imageMatrix.set(savedMatrix);
                        // Below a 10 px finger spread the scale step is skipped, which stops tiny
                        // spreads from giving huge scale jumps. For example, a spread that starts
                        // at 200 px and grows to 300 px scales the image by 1.5 around the first
                        // midpoint.
                        if (distance > 10f) {
                            float scale = distance / startSpread;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (touchCoords != null) {
                            currentAngle = angleBetween(event);
                            float delta_angle = currentAngle - startAngle;
                            // The rotation pivot is the view's centre, not the finger midpoint,
                            // and the angle is the change since the second finger went down.
                            imageMatrix.postRotate(delta_angle, getMeasuredWidth() / 2,
                                    getMeasuredHeight() / 2);
                        }
                    }

                    break;
            }
            setImageMatrix(imageMatrix);
            invalidate();
            // This returns the enabled flag kept by the overridden setEnabled, not the state of
            // the base View.
            return enabled;
        }

        private boolean enabled;

        @Override
        public void setEnabled(boolean isEnabled) {
            this.enabled = isEnabled;
        }

        private Paint borderPaint;
        private Paint textPaint;

        void initPaints() {

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3f);
            borderPaint.setColor(Color.YELLOW);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            textPaint.setColor(textColor);
            textPaint.setTypeface(mTypeface);
            textPaint.setTextSize(mTextSize);
        }

        private Bitmap bitmap;

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            if (bm != null) {
                // A locked slot still shows the new bitmap, but it is not remembered here and the
                // slot is not marked ready.
                if (!locked) {
                    bitmap = bm;
                    ready = true;
                }
            }
        }

        Typeface mTypeface;
        private String mString;
        private boolean showText = false;
        public boolean matrixCaptured;

        @Override
        public void setImageResource(int resId) {
            super.setImageResource(resId);
            if (bitmap != null) {
                baseMatrix.set(imageMatrix);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (showText) {
                canvas.save();
                canvas.setMatrix(imageMatrix);
                // The text is drawn with the image matrix so it moves with the photo, and it is
                // centred using the stored bitmap's width, so that bitmap must be set whenever
                // showText is true.
                canvas.drawText(mString, (canvas.getWidth() / 2) - (bitmap.getWidth() / 2), canvas.getHeight() / 2, textPaint);
                canvas.restore();
            }
        }

        protected int textColor = Color.WHITE;
        protected boolean ready = false;
        private float mTextSize = 100;
        public boolean locked = false;
    }

    private void deselectSticker() {
        if (stickerView != null) {
            stickerView.setControlsVisible(false);
            stickerView.clearSelection();
        }
    }

    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        System.out.println("CHECK WIDTH " + width + " HEIGHT " + height);

        // Images that already fit keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            System.out.println("CHECK11 WIDTH " + width + " HEIGHT11 " + height);

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
                System.out.println("CHECK22 SAMPLE " + inSampleSize);

            }
        }

        return inSampleSize;
    }
}
