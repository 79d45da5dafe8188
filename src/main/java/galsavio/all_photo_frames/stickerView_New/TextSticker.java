package galsavio.all_photo_frames.stickerView_New;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker drawing styled text (typeface, shadow, shader, alignment and the text's own spans,
 * such as one ForegroundColorSpan per character). resizeText() measures the text and lays it
 * out; call it after the text and its styling are set.
 */
public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;
    private int padding;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        padding = (int) Math.ceil(radius + Math.max(Math.abs(dx), Math.abs(dy)));
    }

    public void setShader(Shader shader) {
        paint.setShader(shader);
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** Lays the text out at the width of its longest line. */
    public void resizeText() {
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment).setIncludePad(true).build();
    }

    @Override
    int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }
}
