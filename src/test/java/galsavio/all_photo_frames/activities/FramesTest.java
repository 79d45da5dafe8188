/*
 * Checks the frame grid for a given frame count: the menu card that opens it, cells that open the
 * editor directly, and cells that must be downloaded first. Frames is started with
 * "selected_frames" and "isFrom" extras, which decide whether a picked frame goes back to the
 * caller or opens the editor. Downloads come from a local HttpServer whose address is handed over
 * in the frames.host system property. Real network work does not run on the paused looper, so
 * those tests poll up to 500 times, sleeping 20 ms and idling each time, for about 10 seconds in
 * all.
 */
package galsavio.all_photo_frames.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import server.StaticFileServer;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    private static Frames open(int count, String from) {
        Intent intent = new Intent().putExtra("selected_frames", count).putExtra("isFrom", from);
        Frames frames = Robolectric.buildActivity(Frames.class, intent).setup().get();
        // Runs the work posted while the activity starts, so the grid is populated.
        shadowOf(Looper.getMainLooper()).idle();
        return frames;
    }

    /**
     * Scrolls to the cell and idles so it is laid out; findViewHolderForAdapterPosition returns
     * null otherwise.
     */
    private static View cell(Frames frames, int position) {
        RecyclerView grid = frames.findViewById(R.id.all_frames_recycler_view);
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void frameCountCardOpensTheGridForThatCount() {
        MyFramesActivity menu = Robolectric.setupActivity(MyFramesActivity.class);
        menu.findViewById(R.id.triple_frame).performClick();
        // Two seconds of looper time covers any delay before the grid opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Frames.class.getName(), next.getComponent().getClassName());
        // The triple card asks for three photos per frame and marks the request as coming from the
        // frame menu.
        assertEquals(3, next.getIntExtra("selected_frames", 0));
        assertEquals("myframes", next.getStringExtra("isFrom"));
    }

    @Test
    public void builtInFrameOpensTheEditorAndDownloadableOnesShowTheIcon() {
        Frames frames = open(2, "myframes");
        // In the two-photo grid the cell at position 7 has no download icon and the cell at
        // position 8 has one.
        assertEquals(View.INVISIBLE, cell(frames, 7).findViewById(R.id.downloadIcon).getVisibility());
        assertEquals(View.VISIBLE, cell(frames, 8).findViewById(R.id.downloadIcon).getVisibility());

        cell(frames, 1).findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Clicked position 1 travels as frame_position, and the count travels under seltd_list.
        assertEquals(1, next.getIntExtra("frame_position", -1));
        assertEquals(2, next.getIntExtra("seltd_list", 0));
        ArrayList<Integer> all = next.getIntegerArrayListExtra("all_frames");
        // The editor gets the full list of 16 frame ids, with the preset ids at the start.
        assertEquals(16, all.size());
        assertEquals(AppResources.DOUBLE_PRESETS[1], (int) all.get(1));
    }

    @Test
    public void downloadableFrameIsFetchedFromTheHostAndReturnedOrOpenedInTheEditor() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the host address.
        HttpServer server = StaticFileServer.start(0);
        System.setProperty("frames.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Frames frames = open(3, "mainAct");
            // position 14 is tripleframes15, the one file name without an underscore
            cell(frames, 14).findViewById(R.id.image_view).performClick();
            // From "mainAct" the activity finishes once the download is done and the result is
            // set, so it is polled until finishing.
            for (int i = 0; i < 500 && !frames.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
            Intent result = shadowOf(frames).getResultIntent();
            File saved = new File(Environment.getExternalStorageDirectory(),
                    AppConstants.ROOT_DIR + "/" + AppConstants.FRAMES_DIR + "/3/tripleframes15.png");
            assertTrue(saved.length() > 0);
            assertEquals(saved.getAbsolutePath(), result.getStringArrayListExtra("downloaded_Frames").get(0));
            // Grid position 14 comes back as frame_position 8, and entry 8 of all_frames is that
            // same frame.
            assertEquals(8, result.getIntExtra("frame_position", -1));
            assertEquals(R.drawable.tripleframes15, (int) result.getIntegerArrayListExtra("all_frames").get(8));

            // from the frame menu the downloaded frame is previewed, and Use opens the editor with it
            frames = open(3, "myframes");
            cell(frames, 9).findViewById(R.id.image_view).performClick();
            View use = frames.findViewById(R.id.use);
            // The Use button gets its click listener only after the download, so its presence is
            // the wait condition.
            for (int i = 0; i < 500 && !use.hasOnClickListeners(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, frames.findViewById(R.id.dialog_layout1).getVisibility());
            use.performClick();
            Intent editor = shadowOf(frames).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(9, editor.getIntExtra("frame_position", -1));
            assertEquals(R.drawable.tripleframes_9, (int) editor.getIntegerArrayListExtra("all_frames").get(9));
            // Two downloaded file paths reach the editor.
            assertEquals(2, editor.getStringArrayListExtra("downloaded_Frames").size());
        } finally {
            server.stop(0);
            System.clearProperty("frames.host");
        }
    }

    @Test
    public void withoutNetworkTheDownloadIsNotStarted() {
        Frames frames = open(1, "myframes");
        ConnectivityManager cm = (ConnectivityManager) frames.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail before any download begins.
        shadowOf(cm).setActiveNetworkInfo(null);

        cell(frames, 9).findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // No file appears in the single-frame folder, so nothing was fetched.
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppConstants.ROOT_DIR + "/"
                + AppConstants.FRAMES_DIR + "/1/singleframe_10.png").exists());
    }

    @Test
    public void aFailedDownloadLeavesTheFramePending() throws Exception {
        // the host's port, closed again: the connection is refused
        HttpServer server = StaticFileServer.start(0);
        int port = server.getAddress().getPort();
        // The server is stopped before the property is set, so the finally block only has to clear
        // the property.
        server.stop(0);
        System.setProperty("frames.host", "http://127.0.0.1:" + port + "/");
        try {
            Frames frames = open(1, "myframes");
            cell(frames, 9).findViewById(R.id.image_view).performClick();
            View progress = frames.findViewById(R.id.progress_lyt);
            // Waits until the progress layout is no longer visible, which happens once the failed
            // request has been handled.
            for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, frames.findViewById(R.id.dialog_layout1).getVisibility());
            // The download icon is still shown, so the frame can be tapped again.
            assertEquals(View.VISIBLE, cell(frames, 9).findViewById(R.id.downloadIcon).getVisibility());
        } finally {
            System.clearProperty("frames.host");
        }
    }
}
