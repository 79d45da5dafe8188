package galsavio.all_photo_frames.stickerView_New;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private final List<String> events = new ArrayList<>();
    private StickerView view;

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setStickerListener(new StickerView.StickerListener() {
            public void onStickerAdded(Sticker s) { events.add("added"); }
            public void onStickerClicked(Sticker s) { events.add("clicked"); }
            public void onStickerDeleted(Sticker s) { events.add("deleted"); }
            public void onStickerDragged(Sticker s) { events.add("dragged"); }
            public void onStickerZoomed(Sticker s) { events.add("zoomed"); }
            public void onStickerFlipped(Sticker s) { events.add("flipped"); }
            public void onStickerRotated(Sticker s) { events.add("rotated"); }
        });
    }

    private boolean touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private boolean tap(float x, float y) {
        boolean down = touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return down;
    }

    /**
     * Draws the view and lists where each sticker bitmap's top-left pixel lands, the icons and the text runs
     * with their colour span (a legacy-graphics canvas draws no pixels, and its mirror scale is not seen here).
     */
    private List<String> draw() {
        List<String> drawn = new ArrayList<>();
        Matrix m = new Matrix();
        ArrayDeque<Matrix> saved = new ArrayDeque<>();
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            public int save() { saved.push(new Matrix(m)); return super.save(); }
            public void restore() { m.set(saved.pop()); super.restore(); }
            public void concat(Matrix matrix) { m.preConcat(matrix); }
            public void translate(float dx, float dy) { m.preTranslate(dx, dy); }
            public void scale(float sx, float sy) { m.preScale(sx, sy); }
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                float[] p = {left, top};
                m.mapPoints(p);
                drawn.add("bitmap " + Math.round(p[0]) + "," + Math.round(p[1]));
            }
            public void drawCircle(float x, float y, float radius, Paint paint) {
                if (radius >= 14) drawn.add("icon " + Math.round(x) + "," + Math.round(y));
            }
            public void drawTextRun(CharSequence text, int start, int end, int cs, int ce, float x, float y, boolean rtl, Paint paint) {
                int colour = ((Spanned) text).getSpans(start, end, ForegroundColorSpan.class)[0].getForegroundColor();
                drawn.add(text.subSequence(start, end) + " " + Integer.toHexString(colour));
            }
        });
        return drawn;
    }

    @Test
    public void dragMovesStickerAndTapOutsideClearsSelectionWithoutConsumingTouch() {
        view.addSticker(new BitmapSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(List.of("bitmap 150,150", "icon 150,150", "icon 250,150", "icon 250,250"), draw());
        assertTrue(touch(MotionEvent.ACTION_DOWN, 170, 200));
        touch(MotionEvent.ACTION_MOVE, 230, 200);
        touch(MotionEvent.ACTION_UP, 230, 200);
        assertFalse(tap(20, 20));
        assertEquals(List.of("bitmap 210,150"), draw());
        assertTrue(tap(260, 200));
        assertEquals(List.of("bitmap 210,150", "icon 210,150", "icon 310,150", "icon 310,250"), draw());
        assertEquals(List.of("added", "dragged", "clicked"), events);
    }

    @Test
    public void iconsFlipZoomAndDeleteTheSelectedSticker() {
        Sticker sticker = new BitmapSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.addSticker(sticker);
        tap(250, 150);
        assertTrue(sticker.flipped);
        touch(MotionEvent.ACTION_DOWN, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        view.clearSelection();
        assertEquals(List.of("bitmap 100,100"), draw());
        assertFalse(tap(90, 100));

        tap(200, 200);
        tap(90, 100);
        assertEquals(List.of(), draw());
        assertFalse(tap(200, 200));
        assertEquals(List.of("added", "flipped", "zoomed", "rotated", "clicked", "deleted"), events);
    }

    @Test
    public void textStickerDrawsEachCharacterInItsColour() {
        SpannableString text = new SpannableString("WW");
        text.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.BLUE), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextSticker sticker = new TextSticker(RuntimeEnvironment.getApplication());
        sticker.setText(text);
        sticker.setShadowLayer(2, 1, 1, Color.BLACK);
        sticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        view.addSticker(sticker);
        view.clearSelection();
        assertEquals(List.of("W ff00ff00", "W ff0000ff"), draw());
    }
}
