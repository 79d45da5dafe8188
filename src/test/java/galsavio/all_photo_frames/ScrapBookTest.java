/*
 * Drives the scrapbook editor under Robolectric with JPEG photos written to external storage, each
 * made of two coloured halves. The first test taps the first photo and then flips it, widens and
 * recolours its border, applies a colour effect, adds text and saves. It then checks the recorded
 * canvas calls, pixels of the effect bitmap, the saved file and the share intent. The second test
 * checks what the editor says when no photo is chosen. Each helper idles the main looper after
 * acting, so posted work has run before any assertion.
 */
package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.activities.MyShareActivity;
import galsavio.all_photo_frames.activities.MyTextActivity;
import galsavio.all_photo_frames.activities.ShapesTest;
import galsavio.all_photo_frames.activities.ScrapBookActivity;
import galsavio.all_photo_frames.views.PhotoFrameView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScrapBookTest {
    /**
     * Opaque colour, alpha FF, put twice into the text colour list just before the text result is
     * delivered.
     */
    private static final int ORANGE = 0xFFFF8000;
    /**
     * Set by start; press and touch both use it, so each test calls start first.
     */
    private ScrapBookActivity activity;

    @Before
    public void setUp() {
        // Background work runs on the main looper after onCreate, as a worker thread would finish later.
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
        // These static fields outlive any one activity, so they are reset to known values before
        // each test. The border check later depends on the seekbar moving borderWidth1 from 4 to
        // 20.
        ScrapBookActivity.editState = 0;
        AppConstants.borderWidth1 = 4;
    }

    /** A 300x200 JPEG photo, its left half one colour and its right half another. */
    private static String photo(String name, int left, int right) throws Exception {
        // The whole bitmap is filled with the left colour, then setPixels overwrites columns 150
        // to 299 with the right colour. It uses offset 0, stride 150, x 150, y 0 and a 150x200
        // block, so pixel (75,100) has the left colour and (225,100) the right.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        int[] half = new int[150 * 200];
        Arrays.fill(half, right);
        bitmap.setPixels(half, 0, 150, 150, 0, 150, 200);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, which is why later pixel checks use ranges
            // instead of exact colours.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The photo paths travel as the "values" string list extra. setup() runs the activity through
     * create, start and resume before the looper is idled.
     */
    private void start(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapBookActivity.class)
                .putStringArrayListExtra("values", new ArrayList<>(Arrays.asList(paths)));
        activity = Robolectric.buildActivity(ScrapBookActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        // idleFor moves the paused looper's clock forward two seconds, so delayed runnables due in
        // that window also run, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * x and y are relative to the view. getLocationInWindow turns them into window coordinates,
     * because the events go to the decor view and are routed down the hierarchy as a real touch
     * would be.
     */
    private void touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same time and point makes a single tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
        }
        idle();
    }

    @Test
    public void editsTheChosenPhotosAndSavesThemForSharing() throws Exception {
        start(photo("a.jpg", Color.RED, Color.YELLOW), photo("b.jpg", Color.GREEN, Color.GREEN),
                photo("c.jpg", Color.BLUE, Color.BLUE));
        View images = activity.findViewById(R.id.ImageLayout);
        // One child view per path given to start.
        assertEquals(3, ((android.view.ViewGroup) images).getChildCount());
        PhotoFrameView first = (PhotoFrameView) ((android.view.ViewGroup) images).getChildAt(0);
        float w = images.getWidth(), h = images.getHeight();
        // A point 27% across and 17% down the image layout. Every later assertion on first relies
        // on this tap selecting that first child.
        touch(images, 0.27f * w, 0.17f * h);

        press(R.id.orientation);
        press(R.id.horizontal);
        press(R.id.border);
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(20);
        assertEquals(20, AppConstants.borderWidth1);
        assertEquals(20f, first.paint.getStrokeWidth(), 0);
        // The border colour dialog: Cancel keeps white, OK takes the colour tapped on its bar.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            press(R.id.border_color);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The same tap is made before each button, so only the button decides whether the
            // colour is kept.
            ShapesTest.tapColourBarToBlack(dialog);
            dialog.getButton(button).performClick();
            idle();
            // Cancel runs first, so white is checked before any OK has changed the colour.
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? Color.WHITE : Color.BLACK, first.paint.getColor());
        }
        activity.onBackPressed();
        idle();
        press(R.id.color_effects);
        RecyclerView effects = activity.findViewById(R.id.color_effects_recycle);
        assertEquals(30, effects.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled and idled before the holder is looked up.
        effects.scrollToPosition(4);
        idle();
        // Effect 5: grey, with red and blue raised.
        effects.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image_view).performClick();
        idle();
        assertTrue(first.effectBitmap != null);

        press(R.id.text);
        // The started intent is taken off the queue here; receiveResult needs that same intent to
        // route the result back to the activity.
        Intent askText = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTextActivity.class.getName(), askText.getComponent().getClassName());
        // The static text view and the two-entry colour list are filled before the result is
        // delivered, so the result handler finds text and colours to build the sticker from.
        MyTextActivity.textView = new TextView(activity);
        MyTextActivity.textView.setText("HI");
        AppResources.textColors.clear();
        AppResources.textColors.addAll(Arrays.asList(ORANGE, ORANGE));
        shadowOf(activity).receiveResult(askText, Activity.RESULT_OK,
                new Intent().putExtra("text_view_text", "HI"));
        idle();

        // Photo 1 is drawn flipped, as its colour-effect version (effect 5 raises the blue of the
        // red half and keeps the yellow half light), with a black border 20 wide.
        Canvas canvas = new Canvas(Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888));
        first.draw(canvas);
        String drawn = shadowOf(canvas).getDescription();
        // Robolectric's shadow canvas keeps a text description of each draw call; "scale -1.0 1.0"
        // is the horizontal mirror from the flip.
        assertTrue(drawn, drawn.contains("Bitmap (300 x 200) transformed by") && drawn.contains("scale -1.0 1.0"));
        // Pixel (75,100) lies in the originally red half and (225,100) in the yellow half, as laid
        // out by photo.
        int red = first.effectBitmap.getPixel(75, 100), yellow = first.effectBitmap.getPixel(225, 100);
        assertTrue(Color.green(red) < 120 && Color.blue(red) > 150);
        assertTrue(Color.green(yellow) > 180 && Color.blue(yellow) > 180);
        // The first rectangle drawn on the canvas is the border, so its paint carries the border
        // colour.
        assertEquals(Color.BLACK, shadowOf(canvas).getDrawnRect(0).paint.getColor());
        canvas = new Canvas(Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888));
        // The sticker layer is a separate view, so it is drawn onto its own fresh canvas.
        activity.findViewById(R.id.scarp_sticker_view).draw(canvas);
        assertTrue("the text sticker is on the sticker layer, selected", shadowOf(canvas).getLinePaintHistoryCount() > 0);

        press(R.id.option);
        // The save button writes into folderName under external storage; exactly one file must
        // exist there after a single save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getPath(), share.getStringExtra("imageSavedPath"));
        // The saved image keeps the width of the image layout.
        assertEquals((int) w, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // with a plain file where the folder should be, nothing is saved and no share screen opens
        File folder = saved[0].getParentFile();
        // The photo is deleted first because a directory can only be deleted once empty. A plain
        // file of the same name then takes the folder's place.
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        press(R.id.option);
        // null means no activity was started after the share intent was taken off the queue.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsOnAPhotoAskForOneFirst() throws Exception {
        // No touch is made here, so no photo is selected when the buttons are pressed.
        start(photo("a.jpg", Color.RED, Color.RED));
        press(R.id.horizontal);
        assertEquals("Please Select Your Image", ShadowToast.getTextOfLatestToast());
        press(R.id.border);
        assertEquals("Please select the photo to edit", ShadowToast.getTextOfLatestToast());
        // The border panel stays hidden when no photo is selected.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.border_layout).getVisibility());
    }
}
