/*
 * Tests the photo picker end to end against a fake MediaStore: album listing, per-album grids, the
 * ten-photo limit, removal from the selection and the hand-off to ScrapBookActivity. The Media
 * provider returns twelve images split into a Camera and a Download bucket, highest id first.
 * AsyncTask work runs inline on the calling thread, and the tall screen qualifier gives the lists
 * room to lay out every cell the test reaches with getChildAt.
 */
package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.activities.ScrapBookActivity;
import galsavio.all_photo_frames.customImageGallery.PhotoPickerActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PickerTest {
    /** MediaStore images, newest first, as the device's media provider would give them. */
    public static class Media extends ContentProvider {
        /**
         * Keeps the last cursor handed out, so the test can check that the picker closed it.
         */
        static Cursor last;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds i, the path, the bucket name's hash code as text, the bucket name and
            // i again, in the order of the picker's projection; MatrixCursor rejects a row whose
            // length differs from the projection's.
            MatrixCursor rows = new MatrixCursor(projection);
            for (int i = 12; i >= 1; i--) {
                // Ids 1 and 2 form Camera and 3 to 12 form Download; since i counts down, p12 is
                // the first row.
                String bucket = i <= 2 ? "Camera" : "Download";
                rows.addRow(new Object[]{i, "/sdcard/" + bucket + "/p" + i + ".jpg", bucket.hashCode() + "", bucket, i});
            }
            return last = rows;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Runnable::run executes AsyncTask work at once on the submitting thread, so loading needs
        // only a main-looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered under the authority "media", the authority that MediaStore URIs use.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksPhotosFromAlbumsAndHandsThemToTheScrapbook() {
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        idle();
        ListView albums = activity.findViewById(R.id.lv_albums);
        // Three rows: the All photos entry first, then the two buckets.
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("All photos", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_dir_name)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rv_photos);
        assertEquals(12, grid.getAdapter().getItemCount());
        // The picker must close the MediaStore cursor once it has read it.
        assertTrue(Media.last.isClosed());

        albums.getChildAt(2).performClick(); // Camera: p2, p1
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 1 is p1 and child 0 is p2, so the selection starts p1, p2.
        grid.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        albums.getChildAt(1).performClick(); // Download: p12..p3
        idle();
        // With two already chosen, the taps on p12 to p5 fill the selection to ten; the ninth tap,
        // on p4, is refused with the toast.
        for (int i = 0; i < 9; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_photo).performClick();
        }
        idle();
        RecyclerView selected = activity.findViewById(R.id.rv_selected);
        assertEquals(10, selected.getAdapter().getItemCount());
        assertEquals("Up to 10 photos", ShadowToast.getTextOfLatestToast());

        selected.getChildAt(1).findViewById(R.id.v_del).performClick(); // drops p2
        idle();
        assertEquals(9, selected.getAdapter().getItemCount());
        // Done sends the remaining paths in selection order, p1 then p12 down to p5, as the values
        // string list.
        activity.findViewById(R.id.btn_done).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrapBookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/Camera/p1.jpg", "/sdcard/Download/p12.jpg", "/sdcard/Download/p11.jpg",
                "/sdcard/Download/p10.jpg", "/sdcard/Download/p9.jpg", "/sdcard/Download/p8.jpg",
                "/sdcard/Download/p7.jpg", "/sdcard/Download/p6.jpg", "/sdcard/Download/p5.jpg"),
                started.getStringArrayListExtra("values"));
    }
}
