/*
 * One scrapbook photo: it covers the whole image layout but draws and takes touches only where its
 * picture lies. A touch on the picture selects it; one finger moves it, two fingers zoom it. The
 * picture (or its colour-effect version) is drawn with a border painted by the public paint, and
 * in edit mode a delete mark sits on its top right corner. setBitmap..setBitmap9 fill slot 1..10,
 * which also keeps the untouched picture in AppConstants.sourceBitmapN for the colour effects.
 */
package galsavio.all_photo_frames.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import galsavio.all_photo_frames.AppConstants;

public class PhotoFrameView extends View {
    private static final float DELETE_RADIUS = 24;

    public interface OperationListener {
        void onDelete();

        void onSelected(PhotoFrameView photoFrameView);

        void onEditCancelled(PhotoFrameView photoFrameView);
    }

    /** Border paint; its width and colour are set by the scrapbook. */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The colour-effect version of the picture, drawn instead of it when set. */
    public Bitmap effectBitmap;
    /** Slot 1..10 of this photo in the numbered AppConstants fields. */
    public int frameIndex;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean placed;
    private boolean inEdit;
    private OperationListener listener;
    private float lastX, lastY, lastSpan;

    public PhotoFrameView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(AppConstants.borderColor);
        deletePaint.setTextAlign(Paint.Align.CENTER);
        deletePaint.setTextSize(DELETE_RADIUS);
    }

    private void setPhoto(Bitmap bitmap, int frameIndex) {
        this.bitmap = bitmap;
        this.frameIndex = frameIndex;
    }

    public void setBitmap(Bitmap bitmap) {
        AppConstants.sourceBitmap1 = bitmap;
        setPhoto(bitmap, 1);
    }

    public void setBitmap1(Bitmap bitmap) {
        AppConstants.sourceBitmap2 = bitmap;
        setPhoto(bitmap, 2);
    }

    public void setBitmap2(Bitmap bitmap) {
        AppConstants.sourceBitmap3 = bitmap;
        setPhoto(bitmap, 3);
    }

    public void setBitmap3(Bitmap bitmap) {
        AppConstants.sourceBitmap4 = bitmap;
        setPhoto(bitmap, 4);
    }

    public void setBitmap4(Bitmap bitmap) {
        AppConstants.sourceBitmap5 = bitmap;
        setPhoto(bitmap, 5);
    }

    public void setBitmap5(Bitmap bitmap) {
        AppConstants.sourceBitmap6 = bitmap;
        setPhoto(bitmap, 6);
    }

    public void setBitmap6(Bitmap bitmap) {
        AppConstants.sourceBitmap7 = bitmap;
        setPhoto(bitmap, 7);
    }

    public void setBitmap7(Bitmap bitmap) {
        AppConstants.sourceBitmap8 = bitmap;
        setPhoto(bitmap, 8);
    }

    public void setBitmap8(Bitmap bitmap) {
        AppConstants.sourceBitmap9 = bitmap;
        setPhoto(bitmap, 9);
    }

    public void setBitmap9(Bitmap bitmap) {
        AppConstants.sourceBitmap10 = bitmap;
        setPhoto(bitmap, 10);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void flipHorizontal() {
        transform(-1, 1, 0);
    }

    public void flipVertical() {
        transform(1, -1, 0);
    }

    public void rotateLeft() {
        transform(1, 1, -90);
    }

    public void rotateRight() {
        transform(1, 1, 90);
    }

    /** Scales and turns the picture about its own centre. */
    private void transform(float scaleX, float scaleY, float degrees) {
        RectF bounds = pictureBounds();
        matrix.postScale(scaleX, scaleY, bounds.centerX(), bounds.centerY());
        matrix.postRotate(degrees, bounds.centerX(), bounds.centerY());
        invalidate();
    }

    private RectF pictureBounds() {
        if (!placed) {
            place();
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** Spreads the slots over the view: two columns, five rows, each picture fitted to a cell. */
    private void place() {
        int slot = frameIndex - 1;
        float scale = Math.min(getWidth() * 0.46f / bitmap.getWidth(), getHeight() * 0.3f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(getWidth() * (slot % 2 == 0 ? 0.27f : 0.73f) - bitmap.getWidth() * scale / 2,
                getHeight() * (0.17f + 0.165f * (slot / 2)) - bitmap.getHeight() * scale / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF bounds = pictureBounds();
        canvas.drawBitmap(effectBitmap != null ? effectBitmap : bitmap, matrix, null);
        // The stroke is centred on its line, so it is drawn half its width inside the picture.
        float inset = paint.getStrokeWidth() / 2;
        if (paint.getStrokeWidth() > 0) {
            canvas.drawRect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset, paint);
        }
        if (inEdit) {
            deletePaint.setColor(0xFFD32F2F);
            canvas.drawCircle(bounds.right, bounds.top, DELETE_RADIUS, deletePaint);
            deletePaint.setColor(Color.WHITE);
            canvas.drawText("X", bounds.right, bounds.top + DELETE_RADIUS / 3, deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = pictureBounds();
                if (inEdit && Math.hypot(event.getX() - bounds.right, event.getY() - bounds.top) <= DELETE_RADIUS) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (!bounds.contains(event.getX(), event.getY())) {
                    if (inEdit && listener != null) {
                        listener.onEditCancelled(this);
                    }
                    return false;
                }
                if (listener != null) {
                    listener.onSelected(this);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0) {
                        RectF centre = pictureBounds();
                        matrix.postScale(span / lastSpan, span / lastSpan, centre.centerX(), centre.centerY());
                    }
                    lastSpan = span;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the picture carries on moving it from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
