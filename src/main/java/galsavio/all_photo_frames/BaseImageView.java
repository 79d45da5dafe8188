/*
 * Abstract image view for views that hand out bitmaps one at a time: subclasses implement getNext
 * and keep frameCount and count, which the getters expose. The three public matrices are left for
 * subclasses and callers to fill and share.
 */
package galsavio.all_photo_frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public abstract class BaseImageView extends ImageView {

    protected boolean consumeTouch;

    /**
     * Defaults to a single frame until a subclass changes it.
     */
    protected int frameCount = 1;
    public Matrix currentMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public Matrix movedMatrix = new Matrix();
    protected int count = 0;

    public int getCount() {
        return count;
    }

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public abstract Bitmap getNext();

    public int getNoOfFrames() {
        return frameCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Stores the flag for subclasses only; super.setEnabled is not called, so the framework's own
     * enabled state stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.consumeTouch = enabled;
    }

    public void setOpacity(float alpha) {
        this.setAlpha(alpha);
    }

}
