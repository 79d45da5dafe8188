package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.activities.CollageCreator;
import galsavio.all_photo_frames.activities.CollageFrames;
import galsavio.all_photo_frames.activities.FrameCropActivity;
import galsavio.all_photo_frames.activities.MyShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Test
    public void everyColourEffectChangesThePicture() {
        // Effect 1 is a plain copy; every other one recolours the photo.
        for (int id = 2; id <= 30; id++)
            assertFalse("effect " + id, FrameRenderer.applyFilter(id, sample()).sameAs(sample()));
    }

    @Test
    public void tappedFrameAndPickedPhotoOpenTheCropScreen() throws Exception {
        String photo = Photos.path = photoFile();
        CollageFrames frames = Robolectric.setupActivity(CollageFrames.class);
        idle();
        RecyclerView grid = frames.findViewById(R.id.oneframe);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_gridview_item).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(123, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Robolectric.setupContentProvider(Photos.class, "photos");
        shadowOf(frames).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos/1")));
        Intent crop = shadowOf(frames).getNextStartedActivity();
        assertEquals(FrameCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(2, crop.getIntExtra("seltd_frame_pos", -1));
        assertEquals(photo, crop.getStringExtra("seltd_img_path"));
        assertEquals("collage_frames", crop.getStringExtra("from_activity"));
    }

    @Test
    public void okWritesTheFramedPhotoAndOpensTheCollage() throws Exception {
        FrameCropActivity crop = Robolectric.buildActivity(FrameCropActivity.class, new Intent()
                .putExtra("seltd_frame_pos", 0).putExtra("seltd_img_path", photoFile())
                .putExtra("from_activity", "collage_frames")).setup().get();
        idle();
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
        CollageCreator collage = Robolectric.buildActivity(CollageCreator.class, new Intent()
                .putExtra("check_ok_cancel", "from_ok").putExtra("crop_bitmap", photoFile())).setup().get();
        idle();
        collage.findViewById(R.id.done).performClick();
        idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("image.jpg"));
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("imageSavedPath"));
        assertFalse(share.getBooleanExtra("isfrom", true));
    }

    /** The gallery: one picked photo, whose file path is its _data column. */
    public static class Photos extends ContentProvider {
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static Bitmap sample() {
        Bitmap sample = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                sample.setPixel(x, y, 0xff000000 | (x * 16 << 16) | (y * 16 << 8) | (x * y % 256));
        return sample;
    }

    private static String photoFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sample().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
