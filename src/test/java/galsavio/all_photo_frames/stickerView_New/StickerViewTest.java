package galsavio.all_photo_frames.stickerView_New;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    private static final int DELETE_ICON = 0xFFE53935;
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

    /** A 100x100 sticker, red on the left half and blue on the right; it lands on 150..250. */
    private void addRedBlueSticker() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        canvas.drawRect(50, 0, 100, 100, blue);
        view.addSticker(new BitmapSticker(bitmap));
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

    private Bitmap capture() {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void dragMovesStickerAndTapOutsideClearsSelectionWithoutConsumingTouch() {
        addRedBlueSticker();
        assertEquals(DELETE_ICON, capture().getPixel(138, 150));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 170, 200));
        touch(MotionEvent.ACTION_MOVE, 230, 200);
        touch(MotionEvent.ACTION_UP, 230, 200);
        Bitmap moved = capture();
        assertEquals(Color.RED, moved.getPixel(230, 200));
        assertEquals(Color.BLUE, moved.getPixel(300, 200));
        assertEquals(0, moved.getPixel(180, 200));

        assertFalse(tap(20, 20));
        assertEquals(0, capture().getPixel(198, 150));
        assertTrue(tap(260, 200));
        assertEquals(DELETE_ICON, capture().getPixel(198, 150));
        assertEquals(List.of("added", "dragged", "clicked"), events);
    }

    @Test
    public void iconsFlipZoomAndDeleteTheSelectedSticker() {
        addRedBlueSticker();
        tap(250, 150);
        assertEquals(Color.BLUE, capture().getPixel(170, 200));
        touch(MotionEvent.ACTION_DOWN, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        assertEquals(Color.BLUE, capture().getPixel(130, 200));
        view.clearSelection();
        assertEquals(0, capture().getPixel(90, 100));
        assertFalse(tap(90, 100));

        tap(200, 200);
        tap(90, 100);
        assertEquals(0, capture().getPixel(200, 200));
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
        Bitmap shot = capture();
        boolean green = false, blue = false;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                int p = shot.getPixel(x, y);
                green |= p == Color.GREEN && x < 200;
                blue |= p == Color.BLUE && x > 200;
            }
        }
        assertTrue(green && blue);
    }
}
