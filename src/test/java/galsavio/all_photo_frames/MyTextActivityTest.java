/*
 * Exercises the text-styling screen: typing, the colour, font, shader, gradient and shadow tabs,
 * the multi-colour button, and Done. The styled preview is read through the static
 * MyTextActivity.textView and the per-letter colours through the static AppResources.textColors,
 * not through the activity instance. tap() clicks a view and then advances the main looper one
 * second, so tab animations settle before visibility is checked.
 */
package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.activities.MyTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyTextActivityTest {

    private MyTextActivity activity;

    @Before
    public void setUp() {
        // Idling after setup runs posted layout work, so the RecyclerView items item() looks up
        // exist.
        activity = Robolectric.buildActivity(MyTextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View item(View list, int position) {
        // Fails with a NullPointerException when the position has no laid-out view holder.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void pickColour(int position) {
        tap(R.id.tab_color);
        // The colour tab is opened first, so its list is showing when the swatch is clicked.
        item(activity.findViewById(R.id.colors_recycle_view), position).performClick();
    }

    @Test
    public void styledTextGoesBackOnDone() {
        ((EditText) activity.findViewById(R.id.et_text)).setText("Hi");
        // Typing is mirrored to the preview at once, without any tap or idle.
        assertEquals("Hi", MyTextActivity.textView.getText().toString());

        pickColour(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_card_view).getVisibility());
        // Swatch position 2 holds my_color_3, which the later textColors check treats as red.
        int red = ContextCompat.getColor(activity, R.color.my_color_3);
        // Each swatch shows its own colour: black, white, red.
        int[] swatches = {R.color.my_color_1, R.color.my_color_2, R.color.my_color_3};
        for (int i = 0; i < swatches.length; i++) {
            ImageView swatch = (ImageView) item(activity.findViewById(R.id.colors_recycle_view), i);
            // Each swatch must be tinted with its own colour in MULTIPLY mode; the expected filter
            // is built fresh and compared by value.
            assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, swatches[i]), PorterDuff.Mode.MULTIPLY),
                    swatch.getDrawable().getColorFilter());
        }

        tap(R.id.tab_font);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.color_card_view).getVisibility());
        Typeface before = MyTextActivity.textView.getTypeface();
        item(activity.findViewById(R.id.font_recycler_view), 3).performClick();
        Typeface font = MyTextActivity.textView.getTypeface();
        // Position 3 must install a different Typeface object; it is kept to check that Done
        // leaves it on the preview.
        assertNotSame(before, font);

        tap(R.id.tab_shaders);
        View shaders = activity.getSupportFragmentManager().getFragments().get(0).getView();
        item(shaders, 1).findViewById(R.id.shaders_img_view).performClick();
        assertTrue(MyTextActivity.textView.getPaint().getShader() instanceof BitmapShader);

        tap(R.id.tab_gradient);
        item(activity.findViewById(R.id.gradients_recycler_view), 1).findViewById(R.id.gradient_touch_view).performClick();
        assertTrue(MyTextActivity.textView.getPaint().getShader() instanceof LinearGradient);

        tap(R.id.tab_shadow);
        View blur = activity.findViewById(R.id.seek_bar_intencity);
        long now = SystemClock.uptimeMillis();
        // Down and up at the right edge push the intensity bar to its end, which must set a shadow
        // radius of exactly 25.
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, blur.getWidth() - 1, blur.getHeight() / 2f, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, blur.getWidth() - 1, blur.getHeight() / 2f, 0));
        assertEquals(25f, MyTextActivity.textView.getShadowRadius(), 0f);
        // A second tap on the open shadow tab closes its card.
        tap(R.id.tab_shadow);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.shadow_card_view).getVisibility());

        tap(R.id.img_btn_done);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Hi", shadowOf(activity).getResultIntent().getStringExtra("text_view_text"));
        // Two entries for the two letters of "Hi", each the red picked earlier, so the font,
        // shader, gradient and shadow steps left the stored colours alone.
        assertEquals(Arrays.asList(red, red), AppResources.textColors);
        assertEquals(font, MyTextActivity.textView.getTypeface());
    }

    @Test
    public void emptyTextIsRefused() {
        tap(R.id.img_btn_done);
        // Done with no text only shows this toast and keeps the screen open.
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void textColorsFollowTheTextAndItsColours() {
        EditText input = activity.findViewById(R.id.et_text);
        input.setText("Hi");
        pickColour(4);
        int colour = ContextCompat.getColor(activity, R.color.my_color_5);
        // After the colour pick, growing the text to five letters grows textColors to five entries
        // of that colour, so the list follows the text's length.
        input.setText("Hello");
        assertEquals(Arrays.asList(colour, colour, colour, colour, colour), AppResources.textColors);

        // Multi-colour must lay one ForegroundColorSpan per letter over the preview, each with the
        // textColors entry at the same index.
        tap(R.id.img_btn_multi_color);
        Spanned shown = (Spanned) MyTextActivity.textView.getText();
        ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(5, spans.length);
        for (int i = 0; i < 5; i++) {
            assertEquals(spans[i].getForegroundColor(), (int) AppResources.textColors.get(i));
        }
    }
}
