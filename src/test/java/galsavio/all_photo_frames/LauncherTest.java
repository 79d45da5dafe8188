package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import galsavio.all_photo_frames.exitpage.AdsFile;
import galsavio.all_photo_frames.exitpage.ExitActivity;
import galsavio.all_photo_frames.exitpage.ExitPageHelper;
import server.StaticFileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void exitPageShowsTheFetchedFeedAndItsButtonsWork() throws Exception {
        HttpServer server = StaticFileServer.start(0);
        System.setProperty("ads.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        AdsFile.filePath = new File(Environment.getExternalStorageDirectory(), "ads/ads.json").getPath();
        AdsFile.saved = false;
        ExitPageHelper.openAppSettings(null);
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
    public void exitPageWithoutFeedShowsNoTilesAndCloses() {
        AdsFile.filePath = new File(Environment.getExternalStorageDirectory(), "none/ads.json").getPath();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("", ((TextView) exit.findViewById(R.id.app_title_1)).getText().toString());
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }
}
