/*
 * Checks the launcher's six cards, its storage-permission handling and the exit page. CARDS and
 * SCREENS are parallel arrays: the card at index i must start the screen at index i. tap() clicks
 * a card and advances the main looper 500 ms before reading what was started. The exit-page tests
 * fill the file named by AdsFile.filePath from a local StaticFileServer, then build ExitActivity
 * against that file, a missing file or a feed with an unusable link.
 */
package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import galsavio.all_photo_frames.activities.CollageFrames;
import galsavio.all_photo_frames.activities.LunchSettings;
import galsavio.all_photo_frames.activities.MyCreationsActivity;
import galsavio.all_photo_frames.activities.MyFramesActivity;
import galsavio.all_photo_frames.activities.Shapes;
import galsavio.all_photo_frames.customImageGallery.PhotoPickerActivity;

import galsavio.all_photo_frames.exitpage.AdsFile;
import galsavio.all_photo_frames.exitpage.ExitActivity;
import galsavio.all_photo_frames.exitpage.ExitPageHelper;
import server.StaticFileServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The moreapps card is paired with PhotoSettings in SCREENS.
     */
    private static final int[] CARDS = {R.id.classic, R.id.photoframes, R.id.collage, R.id.shapes, R.id.creations, R.id.moreapps};
    private static final Class<?>[] SCREENS = {MyFramesActivity.class, CollageFrames.class, PhotoPickerActivity.class,
            Shapes.class, MyCreationsActivity.class, PhotoSettings.class};

    /** Taps a card and lets its animation end; returns what was started (a screen or the permission prompt). */
    private static Intent tap(LunchSettings launcher, int card) {
        launcher.findViewById(card).performClick();
        // Gives the card's animation 500 ms to end; when storage is not granted, the started
        // intent is the permission prompt, whose component is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void eachCardOpensItsScreenWhenStorageIsGranted() {
        // Granted before the launcher is built, so every tap goes straight to its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        LunchSettings launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
        for (int i = 0; i < CARDS.length; i++) {
            Intent screen = tap(launcher, CARDS[i]);
            assertEquals(SCREENS[i].getName(), screen.getComponent().getClassName());
            // Each started screen is also built from the launcher's intent and must not finish
            // itself during setup with the extras it was given.
            assertFalse(Robolectric.buildActivity(SCREENS[i].asSubclass(Activity.class), screen).setup().get().isFinishing());
        }
    }

    @Test
    public void permissionRefusedStaysOnTheLauncherAndGrantedOpensTheTappedCard() {
        // A later run: the first-run request is over, storage is still not granted. Cards 1-3 are
        // the ones whose grant path had crossed screens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_time", false).commit();
        // A fresh launcher per card, so the started-activity queue and the last permission request
        // belong to that card alone.
        for (int i = 0; i < 3; i++) {
            LunchSettings launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
            assertNull(tap(launcher, CARDS[i]).getComponent());
            ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
            // 33 is the request code every storage prompt from these cards must use; the three
            // results below are all sent with it.
            assertEquals(33, request.requestCode);
            // an interrupted request answers with empty arrays and leaves the launcher as it is
            launcher.onRequestPermissionsResult(33, new String[0], new int[0]);
            // A denial starts nothing and keeps the launcher as it is.
            launcher.onRequestPermissionsResult(33, request.requestedPermissions, new int[] {PERMISSION_DENIED});
            assertNull(shadowOf(launcher).getNextStartedActivity());
            // The grant must open the card tapped before the prompt, so the launcher has to
            // remember which card asked.
            launcher.onRequestPermissionsResult(33, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
            assertEquals(SCREENS[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backOpensTheExitPageWhoseExitClosesTheLauncher() {
        LunchSettings launcher = Robolectric.buildActivity(LunchSettings.class).setup().get();
        // Back starts ExitActivity for result with code 40 instead of finishing; only RESULT_OK
        // from it finishes the launcher.
        launcher.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(40, exit.requestCode);
        shadowOf(launcher).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(launcher.isFinishing());
        shadowOf(launcher).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void exitPageShowsTheFetchedFeedAndItsButtonsWork() throws Exception {
        // Started on port 0, and the port actually bound is read back from the server to build
        // ads.host.
        HttpServer server = StaticFileServer.start(0);
        System.setProperty("ads.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // AdsFile.filePath and AdsFile.saved are static, so they are set here before the fetch
        // writes the feed.
        AdsFile.filePath = new File(Environment.getExternalStorageDirectory(), "ads/ads.json").getPath();
        AdsFile.saved = false;
        // The fetch runs without blocking; the loop polls AdsFile.saved every 100 ms for about ten
        // seconds at most and continues whether or not it became true.
        ExitPageHelper.fetchAds(null);
        for (int i = 0; i < 100 && !AdsFile.saved; i++) Thread.sleep(100);
        server.stop(0);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("App 6", ((TextView) exit.findViewById(R.id.app_title_6)).getText().toString());
        ImageView tile = exit.findViewById(R.id.app_image_1);
        assertNotNull(tile.getDrawable());
        tile.performClick();
        Intent link = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=example.app1", link.getDataString());

        // Rate us finishes the page with RESULT_CANCELED, so the launcher stays open; Exit below
        // returns RESULT_OK instead.
        exit.findViewById(R.id.rateus).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());

        // Back stacks another exit page; its Exit closes this one with OK too.
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.onBackPressed();
        ShadowActivity.IntentForResult nested = shadowOf(exit).getNextStartedActivityForResult();
        assertEquals(40, nested.requestCode);
        shadowOf(exit).receiveResult(nested.intent, Activity.RESULT_OK, null);
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }

    @Test
    public void exitPageWithoutFeedShowsNoTilesAndCloses() throws Exception {
        // A path under a folder that does not exist, so there is no feed: titles stay empty and
        // the page finishes itself at once with RESULT_OK.
        AdsFile.filePath = new File(Environment.getExternalStorageDirectory(), "none/ads.json").getPath();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("", ((TextView) exit.findViewById(R.id.app_title_1)).getText().toString());
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());

        // a feed whose only link is too short to hold a package name has nothing to show either
        File feed = new File(Environment.getExternalStorageDirectory(), "short/ads.json");
        // Files.write does not create missing directories, so the parent folder is made first.
        feed.getParentFile().mkdirs();
        Files.write(feed.toPath(), "{\"data\":[{\"app_link\":\"x\",\"app_name\":\"A\",\"local_url\":\"\",\"app_icon\":\"\",\"version\":1}]}".getBytes());
        AdsFile.filePath = feed.getPath();
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }
}
