/*
 * A teardrop-shaped bubble with centered text, sized from the string passed at construction and
 * drawn with the text, colors and size of a SeekBarConfig. initBubble measures that string,
 * derives the bubble's width and height, and builds the outline. onMeasure reports that fixed
 * size, and onDraw fills the outline and then draws the text last passed to setText.
 */
package galsavio.all_photo_frames.SeekbarSize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A float bubble with text.
 */
class TextBubbleView extends View {

    private Context context;
    private String text;
    private int backgroundColor;
    private int textColor;
    private int textSize;
    private Paint paint;
    private Path bubblePath;
    private float bubbleWidth;
    private float bubbleHeight;
    private float textHeight;

    /**
     * The string s only sets the size; the drawn text comes from setText, and later texts never
     * change the size.
     */
    TextBubbleView(SeekBarConfig config, String s) {
        super(config.context, null, 0);
        this.context = config.context;
        this.textSize = config.textSize;
        this.textColor = config.textColor;
        this.backgroundColor = config.backgroundColor;
        initBubble(s);
    }

    /**
     * The arc runs 270° clockwise from the lower-left of a circle as wide as the bubble, around
     * the top, to the lower-right. Closing through the bottom-center point makes the downward tip.
     */
    private void buildPath() {
        bubblePath = new Path();
        RectF rectF = new RectF(0, 0, bubbleWidth, bubbleWidth);
        bubblePath.arcTo(rectF, 135, 270);
        bubblePath.lineTo(bubbleWidth / 2, bubbleHeight);
        bubblePath.close();
    }

    private void initBubble(String s) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);

        // At density 1, a 20 px wide text gives 24 px, which is raised to the 36 px minimum, so
        // the bubble is 36 by 43.2.
        bubbleWidth = rect.width() + DisplayUtils.dp2px(context, 4);
        int minWidth = DisplayUtils.dp2px(context, 36);
        if (bubbleWidth < minWidth) {
            bubbleWidth = minWidth;
        }
        textHeight = rect.height();
        bubbleHeight = 1.2f * bubbleWidth;
        buildPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawPath(bubblePath, paint);
        paint.setColor(textColor);
        // Drawing at half the height plus a quarter of the text height lowers the baseline so the
        // text sits near the center of the round part.
        canvas.drawText(text, bubbleWidth / 2, bubbleHeight / 2 + textHeight / 4, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) bubbleWidth, (int) bubbleHeight);
    }

    void setText(String s) {
        text = s;
        invalidate();
    }

}
