package galsavio.all_photo_frames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** The media store: records the rows deleted by path. */
    public static class MediaProvider extends ContentProvider {
        static final List<String> deleted = new ArrayList<>();

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri u, String s, String[] a) { deleted.add(a[0]); return 1; }
    }

    private final File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME);

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read first, but every test has its own external storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        MediaProvider.deleted.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private File saveJpeg(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private MyShareActivity openShare(File image, boolean fromCreations) {
        Intent intent = new Intent().putExtra("imageSavedPath", image.getAbsolutePath()).putExtra("isfrom", fromCreations);
        return Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
    }

    @Test
    public void creationsListNewestFirstAndDropDeletedImage() throws Exception {
        saveJpeg("1000image.jpg");
        saveJpeg("3000image.jpg");
        saveJpeg("2000image.jpg");
        MyCreationsActivity creations = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        GridView grid = creations.findViewById(R.id.creations_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("3000image.jpg", grid.getAdapter().getItem(0));
        assertEquals("1000image.jpg", grid.getAdapter().getItem(2));

        idle();
        grid.getChildAt(1).findViewById(R.id.rl_griditem_creation1).performClick();
        idle();
        Intent open = shadowOf(creations).getNextStartedActivityForResult().intent;
        assertEquals(MyShareActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isfrom", false));

        // delete it on the share screen and confirm in the dialog
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, open).setup().get();
        tap(share.findViewById(R.id.delete_lyt));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
        assertFalse(new File(folder, "2000image.jpg").exists());
        assertEquals(new File(folder, "2000image.jpg").getCanonicalPath(), MediaProvider.deleted.get(0));
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        shadowOf(creations).receiveResult(open, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("1000image.jpg", grid.getAdapter().getItem(1));
    }

    @Test
    public void emptyFolderShowsNoCreations() throws Exception {
        MyCreationsActivity creations = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.noImage).getVisibility());
        assertEquals("You don't have any Creations", ShadowToast.getTextOfLatestToast());

        // a folder that cannot be listed (here a plain file in its place) shows as empty too
        assertTrue(folder.delete() && folder.createNewFile());
        creations = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.noImage).getVisibility());
    }

    @Test
    public void setWallpaperCopiesImageAndAsksForTheLiveWallpaper() throws Exception {
        File image = saveJpeg("5000image.jpg");
        MyShareActivity share = openShare(image, false);
        assertEquals(View.INVISIBLE, share.findViewById(R.id.delete_lyt).getVisibility());

        tap(share.findViewById(R.id.setWall_lyt));
        File wall = new File(folder, ".wallpaper/wallpaper.png");
        assertEquals(image.length(), wall.length());
        assertEquals(wall.getAbsolutePath(), PreferenceManager.getDefaultSharedPreferences(share).getString("wall", null));
        Intent change = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", change.getAction());
        assertEquals(new ComponentName(share, "galsavio.all_photo_frames.SunsetClock"),
                change.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        tap(share.findViewById(R.id.home_lyt));
        assertEquals("galsavio.all_photo_frames.activities.LunchSettings", shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareGoesOnlyToInstalledApps() throws Exception {
        MyShareActivity share = openShare(saveJpeg("6000image.jpg"), false);
        share.findViewById(R.id.facebook).performClick();
        idle();
        assertEquals("Facebook is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp).performClick();
        idle();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("galsavio.all_photo_frames.provider", stream.getAuthority());
    }
}
