/*
 * Drives the frame-and-collage flow through Robolectric. It covers the colour effects of
 * FrameRenderer.applyFilter, picking a frame and a photo in CollageFrames, dragging and
 * recolouring the photo in FrameCropActivity, and adding text, backgrounds, stickers and a second
 * photo in CollageCreator. It then saves the collage for the share screen. AsyncTask work is
 * queued on a paused executor installed before each test, so every test calls idle() after each
 * action to drain that queue and then advance the main looper. Photos reach the screens as the PNG
 * written by photoFile(), either directly as a path or through the Photos provider, which answers
 * any query with that path.
 */
package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.activities.CollageCreator;
import galsavio.all_photo_frames.activities.CollageFrames;
import galsavio.all_photo_frames.activities.FrameCropActivity;
import galsavio.all_photo_frames.activities.MyShareActivity;
import galsavio.all_photo_frames.activities.MyTextActivity;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.TextSticker;
import galsavio.all_photo_frames.views.MyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /**
     * Collects work submitted to AsyncTask's executor without running it; only idle() drains it
     * with runAll, so each test decides when background steps complete.
     */
    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void runBackgroundTasksOnIdle() {
        // Installed before any activity is built, so tasks started during activity setup also land
        // in the paused queue.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    @Test
    public void everyColourEffectChangesThePicture() {
        // Effect 1 is a plain copy; every other one recolours the photo's pixels or draws it through a colour matrix.
        for (int id = 2; id <= 30; id++) {
            // A fresh sample() is built for the comparison, so the check holds whether or not the
            // filter writes into the bitmap it was given.
            Bitmap out = FrameRenderer.applyFilter(id, sample());
            // A change counts either as differing pixels or as the shadow bitmap's description
            // recording a draw through a ColorMatrixColorFilter.
            assertTrue("effect " + id, !out.sameAs(sample()) || shadowOf(out).getDescription().contains("with ColorMatrixColorFilter"));
        }
    }

    @Test
    public void tappedFrameAndPickedPhotoOpenTheCropScreen() throws Exception {
        // Photos.path is static, so the provider registered later answers with this file; the same
        // string is kept to compare with the crop intent's path.
        String photo = Photos.path = photoFile();
        CollageFrames frames = Robolectric.setupActivity(CollageFrames.class);
        // Lets the frame grid load and lay out, so the view holder at position 2 exists for the
        // click below.
        idle();
        RecyclerView grid = frames.findViewById(R.id.oneframe);
        // Tapping the third frame (position 2) is expected to start the gallery pick for result
        // with request code 123; the position reappears later as an extra of the crop intent.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_gridview_item).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(123, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Robolectric.setupContentProvider(Photos.class, "photos");
        // Feeding the pick result back makes CollageFrames resolve the URI's _data column to the
        // file path and start the crop screen with a plain start, not for result.
        shadowOf(frames).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos/1")));
        Intent crop = shadowOf(frames).getNextStartedActivity();
        assertEquals(FrameCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent must carry the frame position, the resolved file path and the caller tag
        // collage_frames; the next test builds FrameCropActivity with the same three extras.
        assertEquals(2, crop.getIntExtra("seltd_frame_pos", -1));
        assertEquals(photo, crop.getStringExtra("seltd_img_path"));
        assertEquals("collage_frames", crop.getStringExtra("from_activity"));
    }

    @Test
    public void movedPhotoWithEffectIsWrittenOnOkAndOpensTheCollage() throws Exception {
        String photo = photoFile();
        // Builds the crop screen with the extras CollageFrames sends, for frame 0.
        FrameCropActivity crop = Robolectric.buildActivity(FrameCropActivity.class, new Intent()
                .putExtra("seltd_frame_pos", 0).putExtra("seltd_img_path", photo)
                .putExtra("from_activity", "collage_frames")).setup().get();
        idle();
        MyView preview = crop.findViewById(R.id.gallery_my_view);
        float[] before = new float[9], after = new float[9];
        preview.getImageMatrix().getValues(before);
        // Touches are sent through the decor view, so they reach MyView by normal dispatch and use
        // window coordinates.
        View window = crop.getWindow().getDecorView();
        int[] at = new int[2];
        // Window position of the preview; every gesture starts 50 px inside its top-left corner.
        preview.getLocationInWindow(at);
        // Down at (x+50, y+50), then move and up at (x+80, y+80): a 30 px drag on each axis, which
        // the image matrix translation must match within half a pixel.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_UP, 30}})
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], at[0] + 50 + step[1], at[1] + 50 + step[1], 0));
        preview.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.5f);
        crop.findViewById(R.id.preview_color_effect).performClick();
        idle();
        RecyclerView effects = crop.findViewById(R.id.color_effects_recycle);
        assertEquals(30, effects.getAdapter().getItemCount());
        // Position 1 is the second effect in the strip; tapping it must change the bitmap MyView
        // returns from getNext.
        effects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view).performClick();
        idle();
        // Compared with a fresh decode of the source file, so the preview must hold recoloured
        // pixels and not just the moved original.
        assertFalse(preview.getNext().sameAs(BitmapFactory.decodeFile(photo)));
        // OK is expected to write final_crop_result.png to the cache dir and, for the
        // collage_frames caller, open CollageCreator with that path and finish the crop screen.
        crop.findViewById(R.id.preview_ok).performClick();
        idle();
        File out = new File(crop.getCacheDir(), "final_crop_result.png");
        assertTrue(out.exists());
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(CollageCreator.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getAbsolutePath(), next.getStringExtra("crop_bitmap"));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void doneSavesTheCollageAndOpensTheShareScreen() throws Exception {
        // Starts the collage the way the crop screen's OK does, with the photo's file path in
        // crop_bitmap.
        CollageCreator collage = Robolectric.buildActivity(CollageCreator.class, new Intent()
                .putExtra("check_ok_cancel", "from_ok").putExtra("crop_bitmap", photoFile())).setup().get();
        idle();
        // A text from the text screen (request 319) is added to the collage as a text sticker.
        collage.findViewById(R.id.text).performClick();
        idle();
        ShadowActivity.IntentForResult textRequest = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(319, textRequest.requestCode);
        // Records the stickers passed to onStickerAdded; the dynamic proxy implements the listener
        // interface without a concrete class, and only that callback is acted on.
        ArrayList<Object> added = new ArrayList<>();
        ((StickerView) collage.findViewById(R.id.frame_sticker_view)).setStickerListener((StickerView.StickerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.StickerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onStickerAdded")) added.add(args[0]);
                    return null;
                }));
        // The text screen is built from the exact intent the collage sent for request 319, so its
        // result can be delivered back to that request.
        MyTextActivity text = Robolectric.buildActivity(MyTextActivity.class, textRequest.intent).setup().get();
        ((EditText) text.findViewById(R.id.et_text)).setText("Hi");
        text.findViewById(R.id.img_btn_done).performClick();
        idle();
        // The result code and intent MyTextActivity set on Done are passed back unchanged, as the
        // system would deliver them.
        shadowOf(collage).receiveResult(textRequest.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        assertTrue(added.get(0) instanceof TextSticker);

        collage.findViewById(R.id.done).performClick();
        idle();
        // The collage must be saved under AppConstants.folderName in external storage as exactly
        // one file, named ending in image.jpg, that decodes to a bitmap of positive width.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("image.jpg"));
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("imageSavedPath"));
        // The extra is read with a default of true, so false here means the collage put false
        // explicitly.
        assertFalse(share.getBooleanExtra("isfrom", true));
        // the media scanner is told the file itself
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked; its data must be the file URI of the saved image.
        assertEquals(Uri.fromFile(saved[0]), sent.get(sent.size() - 1).getData());

        // with a plain file where the folder should be, nothing is saved and no share screen opens
        File folder = saved[0].getParentFile();
        // Replacing the folder with a plain file of the same name makes the folder path unusable
        // for the second save.
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        // Clears the share intent from the first save, so any intent found below would come from
        // the second Done.
        shadowOf(collage).clearNextStartedActivities();
        collage.findViewById(R.id.done).performClick();
        idle();
        assertEquals(null, shadowOf(collage).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundStickerAndPreviewReachTheCollage() throws Exception {
        CollageCreator collage = Robolectric.buildActivity(CollageCreator.class, new Intent()
                .putExtra("check_ok_cancel", "from_ok").putExtra("crop_bitmap", photoFile())).setup().get();
        // Opens the background strip; tapping its position 2 must put a drawable on bg_image
        // straight away, without idle().
        collage.findViewById(R.id.back_grounds).performClick();
        idle();
        RecyclerView backgrounds = collage.findViewById(R.id.bgs_recycle);
        backgrounds.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_view).performClick();
        assertTrue(((ImageView) collage.findViewById(R.id.bg_image)).getDrawable() != null);
        // The open strip slides away before the sticker dialog opens.
        collage.findViewById(R.id.stickers).performClick();
        idle();
        // idle() advances the main looper two seconds before this check, so the strip is inspected
        // after its slide has had time to run.
        assertEquals(View.INVISIBLE, collage.findViewById(R.id.bgs_recycle_rel_layout).getVisibility());
        // The latest dialog is the one the sticker button just opened; picking position 1 in its
        // grid must dismiss it.
        Dialog stickers = ShadowDialog.getLatestDialog();
        RecyclerView grid = stickers.findViewById(R.id.sticker_recycle_view);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view).performClick();
        assertFalse(stickers.isShowing());
        // Preview must show its layout with a rendered image in img_view_preview.
        collage.findViewById(R.id.preview).performClick();
        idle();
        assertEquals(View.VISIBLE, collage.findViewById(R.id.preview_rel_layout).getVisibility());
        assertTrue(((ImageView) collage.findViewById(R.id.img_view_preview)).getDrawable() != null);
    }

    @Test
    public void addedPhotoIsCroppedAndHandedBack() throws Exception {
        // Set before the collage starts, so one file serves both as the base photo and as the
        // photo added through the gallery.
        Photos.path = photoFile();
        CollageCreator collage = Robolectric.buildActivity(CollageCreator.class, new Intent()
                .putExtra("check_ok_cancel", "from_ok").putExtra("crop_bitmap", Photos.path)).setup().get();
        collage.findViewById(R.id.photo).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        // 2345 is the extra-photo pick; its result must start the crop screen for result with code
        // 619 and caller tag collage_creator.
        assertEquals(2345, pick.requestCode);
        Robolectric.setupContentProvider(Photos.class, "photos");
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos/1")));
        ShadowActivity.IntentForResult cropStart = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(619, cropStart.requestCode);
        assertEquals("collage_creator", cropStart.intent.getStringExtra("from_activity"));
        FrameCropActivity crop = Robolectric.buildActivity(FrameCropActivity.class, cropStart.intent).setup().get();
        idle();
        // For the collage_creator caller, OK must return the cropped file path as second_crop_bit
        // with RESULT_OK and finish the screen, rather than opening CollageCreator.
        crop.findViewById(R.id.preview_ok).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(new File(crop.getCacheDir(), "final_crop_result.png").getAbsolutePath(),
                shadowOf(crop).getResultIntent().getStringExtra("second_crop_bit"));
        assertTrue(crop.isFinishing());
    }

    /** The gallery: one picked photo, whose file path is its _data column. */
    public static class Photos extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; it stays null until
         * a test assigns it.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * Uri, projection, selection and order are all ignored: every query gets one row whose
         * _data column is path.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return "image/png"; }
        /**
         * The tests never write to the provider, so writes do nothing and report no rows changed.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static Bitmap sample() {
        // Every pixel differs from its neighbours, so a recolouring shows up: red is x*16, green
        // is y*16, blue is x*y (at most 225, so % 256 never wraps), alpha is opaque; for example
        // pixel (3,5) is 0xff30500f.
        Bitmap sample = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                sample.setPixel(x, y, 0xff000000 | (x * 16 << 16) | (y * 16 << 8) | (x * y % 256));
        return sample;
    }

    private static String photoFile() throws Exception {
        // The same cache file on each call, overwritten with a lossless PNG of sample(), so
        // decoding it returns exactly those pixels.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sample().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private void idle() {
        // Background tasks run first so their completion callbacks are posted to the main looper,
        // then the looper advances two seconds to run them and any delayed UI work; tasks those
        // callbacks start stay queued until the next idle().
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
