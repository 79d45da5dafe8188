/*
 * Opens the photo editor the way the frame grid does, with frame position, photos per frame and
 * the downloaded and full frame lists. It checks slot layout, gallery picks, dragging, removing a
 * photo by double tap, changing the frame, preview and saving. Gallery picks are answered with a
 * RoboCursor registered for a fixed content URI, so the editor reads a real temp PNG path through
 * the content resolver. Touches go straight to the slot view with view-local coordinates. Real
 * sleeps keep separate gestures apart in time, so they are not read as double taps.
 */
package galsavio.all_photo_frames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.stickerView_New.Sticker;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final Uri PHOTO = Uri.parse("content://picked.photos/7");
    /**
     * Index count - 1 picks the preset ids for 1 to 4 photos per frame.
     */
    private static final int[][] PRESETS = {AppResources.SINGLE_PRESETS, AppResources.DOUBLE_PRESETS,
            AppResources.TRIPLE_PRESETS, AppResources.FOUR_PRESETS};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the editor as Frames does: frame position, photos per frame and the two frame lists. */
    private static MainActivity open(int count, int position, ArrayList<String> downloaded, ArrayList<Integer> all) {
        ArrayList<Integer> presets = new ArrayList<>();
        for (int id : PRESETS[count - 1]) presets.add(id);
        // The preset ids are put in front of the caller's list, which is changed in place, so any
        // ids passed in follow the presets. The caller's list therefore also holds the presets
        // afterwards.
        all.addAll(0, presets);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("frame_position", position).putExtra("seltd_list", count)
                .putStringArrayListExtra("downloaded_Frames", downloaded).putIntegerArrayListExtra("all_frames", all);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static MainActivity.FrameSlotView slot(MainActivity editor, int index) {
        // The workspace children are the frame slots, in order.
        return (MainActivity.FrameSlotView) ((RelativeLayout) editor.findViewById(R.id.workspace)).getChildAt(index);
    }

    /** Taps the slot and answers the gallery pick with a MediaStore row for a photo of one colour. */
    private static void pickPhoto(MainActivity editor, MainActivity.FrameSlotView slot, int colour) throws Exception {
        slot.performClick();
        // A slot tap must start ACTION_PICK with request code 2; the returned record carries the
        // intent needed to send the result back.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        File photo = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RoboCursor row = new RoboCursor();
        // A single row with only the DATA column, holding the temp file's path.
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{photo.getPath()}});
        // The cursor is registered before the result is delivered, because the result handler
        // queries this URI to find the file.
        shadowOf(editor.getContentResolver()).setCursor(PHOTO, row);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
    }

    private static void touch(ImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sent to the view directly, so x and y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static float[] dragBy(ImageView view, float dx, float dy) throws Exception {
        Thread.sleep(350); // apart from any earlier touch, so it is no double tap
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        // The matrix is read after DOWN so the delta covers only the move.
        float[] before = new float[9];
        view.getImageMatrix().getValues(before);
        touch(view, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy);
        touch(view, MotionEvent.ACTION_UP, 20 + dx, 20 + dy);
        float[] after = new float[9];
        view.getImageMatrix().getValues(after);
        // Difference in the matrix translation; a drag of (30,20) that moves the photo one to one
        // returns {30, 20}.
        return new float[]{after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y]};
    }

    @Test
    public void eachFrameCountPlacesItsSlotsInTheFrameAndAPickedPhotoFillsTheTappedSlot() throws Exception {
        // Runs the same checks for one to four photos per frame, each with a new editor.
        for (int count = 1; count <= 4; count++) {
            MainActivity editor = open(count, 0, new ArrayList<String>(), new ArrayList<Integer>());
            assertEquals(count, ((RelativeLayout) editor.findViewById(R.id.workspace)).getChildCount());
            assertTrue(((ImageView) editor.findViewById(R.id.framebackground)).getDrawable() instanceof BitmapDrawable);

            MainActivity.FrameSlotView last = slot(editor, count - 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) last.getLayoutParams();
            // The last slot has a positive width and sits inside the frame, away from the top-left
            // corner.
            assertTrue(params.width > 0 && params.leftMargin > 0 && params.topMargin > 0);
            pickPhoto(editor, last, Color.YELLOW);
            assertTrue(last.ready);
            // Pixel (5,5) of the slot's drawable comes from the picked 60x60 yellow photo.
            assertEquals(Color.YELLOW, ((BitmapDrawable) last.getDrawable()).getBitmap().getPixel(5, 5));
        }
    }

    @Test
    public void downloadedFrameShowsAndChangingTheFrameMovesTheSlots() throws Exception {
        // The file keeps the name doubleframe_9.png, copied from the server's files folder into a
        // fresh temp directory.
        File file = new File(Files.createTempDirectory("frames").toFile(), "doubleframe_9.png");
        Files.copy(new File("stubs/server/files/doubleframes/doubleframe_9.png").toPath(), file.toPath());
        ArrayList<String> downloaded = new ArrayList<>(Arrays.asList(file.getPath()));
        ArrayList<Integer> all = new ArrayList<>(Arrays.asList(R.drawable.doubleframe_9, R.drawable.doubleframe_10));
        // Position 8 is given together with one downloaded file and two ids after the presets.
        MainActivity editor = open(2, 8, downloaded, all);
        ImageView frameView = editor.findViewById(R.id.framebackground);
        // The frame shown is told apart by bitmap width: 48 for the downloaded file, 150 after
        // switching to position 1.
        assertEquals(48, ((BitmapDrawable) frameView.getDrawable()).getBitmap().getWidth());
        int before = ((RelativeLayout.LayoutParams) slot(editor, 1).getLayoutParams()).leftMargin;

        editor.findViewById(R.id.frames).performClick();
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Frames.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(2, chooser.intent.getIntExtra("selected_frames", 0));
        assertEquals(8154, chooser.requestCode);
        // Returns frame_position 1 with the same lists, as the grid would.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("frame_position", 1)
                .putStringArrayListExtra("downloaded_Frames", downloaded).putIntegerArrayListExtra("all_frames", all));

        assertEquals(2, ((RelativeLayout) editor.findViewById(R.id.workspace)).getChildCount());
        // The second slot's left margin changes, so the slots were placed anew for the new frame.
        assertNotEquals(before, ((RelativeLayout.LayoutParams) slot(editor, 1).getLayoutParams()).leftMargin);
        assertEquals(150, ((BitmapDrawable) frameView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aPhotoIsMovedRemovedByDoubleTapAndAddedAgain() throws Exception {
        MainActivity editor = open(3, 0, new ArrayList<String>(), new ArrayList<Integer>());
        MainActivity.FrameSlotView slot = slot(editor, 1);
        pickPhoto(editor, slot, Color.YELLOW);
        // Picking a photo makes the slot drag its image by changing the image matrix.
        assertTrue(Arrays.equals(new float[]{30, 20}, dragBy(slot, 30, 20)));
        assertEquals(ImageView.ScaleType.MATRIX, slot.getScaleType());

        // Waits long enough after the drag's taps that the next two taps form a double tap only
        // with each other.
        Thread.sleep(350);
        touch(slot, MotionEvent.ACTION_DOWN, 20, 20);
        touch(slot, MotionEvent.ACTION_UP, 20, 20);
        touch(slot, MotionEvent.ACTION_DOWN, 20, 20);
        touch(slot, MotionEvent.ACTION_UP, 20, 20);
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", confirm.getTitleText());
        confirm.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
        // Confirming the dialog empties the slot.
        assertFalse(slot.ready);
        assertFalse(confirm.isShowing());

        // An emptied slot takes a new pick, and dragging works again.
        pickPhoto(editor, slot, Color.BLUE);
        assertTrue(slot.ready);
        assertTrue(Arrays.equals(new float[]{-10, 15}, dragBy(slot, -10, 15)));
    }

    @Test
    public void previewThenDoneSavesAJpegOfFramePhotoStickerAndTextAndOpensTheShareScreen() throws Exception {
        MainActivity editor = open(1, 0, new ArrayList<String>(), new ArrayList<Integer>());
        pickPhoto(editor, slot(editor, 0), Color.YELLOW);

        editor.findViewById(R.id.stickers).performClick();
        idle();
        Dialog stickers = ShadowDialog.getLatestDialog();
        RecyclerView grid = stickers.findViewById(R.id.sticker_recycle_view);
        // Picking the first sticker closes the dialog.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view).performClick();
        assertFalse(stickers.isShowing());

        editor.findViewById(R.id.text).performClick();
        idle();
        ShadowActivity.IntentForResult textRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MyTextActivity.class.getName(), textRequest.intent.getComponent().getClassName());
        ArrayList<Sticker> added = new ArrayList<>();
        ((StickerView) editor.findViewById(R.id.collague_sticker_view)).setStickerListener((StickerView.StickerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.StickerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onStickerAdded")) added.add((Sticker) args[0]);
                    return null;
                }));
        // The text and its two colours are set before the result arrives, because the result
        // handler builds a TextSticker from them.
        MyTextActivity.textView = new TextView(editor);
        MyTextActivity.textView.setText("WW");
        AppResources.textColors.clear();
        AppResources.textColors.addAll(Arrays.asList(Color.BLUE, Color.BLUE));
        shadowOf(editor).receiveResult(textRequest.intent, Activity.RESULT_OK, new Intent());
        assertTrue(added.get(0) instanceof TextSticker);

        editor.findViewById(R.id.preview).performClick();
        idle();
        View preview = editor.findViewById(R.id.collague_preview_rel_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // the capture draws the photo, then the frame over it, then the sticker
        Bitmap captured = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.collague_img_view_preview)).getDrawable()).getBitmap();
        String drawn = shadowOf(captured).getDescription();
        // The regex checks the order of the recorded draws: the picked file, then the frame
        // mipmap, then the sticker drawable.
        assertTrue(drawn, drawn.matches("(?s).*file:.*mipmap/frame_1a.*drawable/sticker_1.*"));
        editor.onBackPressed();
        // Back hides the preview layout again instead of leaving the activity.
        assertEquals(View.INVISIBLE, preview.getVisibility());

        editor.findViewById(R.id.done).performClick();
        idle();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imageSavedPath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME), saved.getParentFile());
        assertTrue(saved.getName().endsWith("image.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(saved.length() > 0);
        // The saved JPEG has the same size as the captured preview bitmap.
        assertEquals(captured.getWidth(), image.getWidth());
        assertEquals(captured.getHeight(), image.getHeight());
        // the media scanner is told the file itself
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the saved file's URI.
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
    }
}
