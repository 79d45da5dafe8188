/*
 * A View that draws a filled triangle pointing down, 12 dp wide and 7 dp tall, in the color last
 * given to setColor. Its size is fixed by those constants rather than by the layout.
 */
package galsavio.all_photo_frames.SeekbarSize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A simple triangular arrow.
 */
public class ArrowView extends View {

    private final int arrowWidth;
    private final int arrowHeight;
    private final Paint paint;
    private final Path arrowPath;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizes are converted to pixels once, because the path and the measured size are both
        // built from them.
        arrowWidth = DisplayUtils.dp2px(context, 12);
        arrowHeight = DisplayUtils.dp2px(context, 7);

        arrowPath = new Path();
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowWidth, 0);
        arrowPath.lineTo(arrowWidth / 2f, arrowHeight);
        arrowPath.close();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(arrowPath, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always reports exactly the arrow's pixel
        // size.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    /**
     * Redraws at once so the new color shows on the next frame.
     */
    void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
