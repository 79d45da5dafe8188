/*
 * Checks the SunsetClock live wallpaper engine and the PhotoSettings preference screen. The engine
 * test stores a picture path in the default shared preferences and serves canvases from a proxy
 * SurfaceHolder that counts lockCanvas calls. It drives the engine through its surface lifecycle
 * and advances the looper clock, then inspects the drawn bitmap. The settings test clicks list
 * rows by position and checks the checkbox states, the static touchEnabled flag, the particle
 * summary and the share chooser.
 */
package galsavio.all_photo_frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void engineDrawsWallPictureAndFallingStars() throws Exception {
        File wall = new File(Environment.getExternalStorageDirectory(), "wall.png");
        Bitmap picture = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(wall)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("wall", wall.getAbsolutePath()).putBoolean("touch", false).commit();

        // A one-element array lets the proxy lambda read a bitmap that is swapped later for the
        // landscape screen, which a plain local variable would not allow.
        Bitmap[] screen = {Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)};
        AtomicInteger frames = new AtomicInteger();
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    // Only lockCanvas does anything; every other holder call returns null.
                    if (!method.getName().equals("lockCanvas")) return null;
                    frames.incrementAndGet();
                    // A fresh canvas over the current screen bitmap on every lock, so each frame
                    // draws onto that bitmap.
                    return new Canvas(screen[0]);
                });
        SunsetClock service = Robolectric.setupService(SunsetClock.class);
        // SunsetEngine is an inner class, so it needs the service instance as its outer object;
        // the overrides give it the proxy holder and a non-preview mode.
        SunsetClock.SunsetEngine engine = service.new SunsetEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }

            @Override
            public boolean isPreview() {
                return false;
            }
        };
        // The calls follow the order the framework uses: engine created, surface created, then
        // made visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        // At one frame every 30 ms, 900 ms gives about 30 lockCanvas calls. A second frame loop
        // would roughly double that, well past the bound of 33.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));

        // one frame loop, a frame every 30 ms
        assertTrue(frames.get() <= 33);
        // the 40x80 picture is scaled to the 100x200 screen
        assertEquals(Color.BLUE, screen[0].getPixel(99, 199));
        // stars are born above the top edge (y < 0): one drawn inside the screen has fallen and survived
        assertTrue(shadowOf(screen[0]).getDescription().matches("(?s).*white_particle at \\(-?\\d+,\\d+\\).*"));

        // turned to landscape, the picture fills the new width
        screen[0] = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Reports the new 200x100 size to the engine; the holder proxy already hands out the
        // landscape bitmap.
        engine.onSurfaceChanged(holder, 0, 200, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The bottom-right pixel of the wider screen is blue only if the picture was rescaled to
        // the new width.
        assertEquals(Color.BLUE, screen[0].getPixel(199, 99));
    }

    @Test
    public void settingsSwitchModeAndColourAndShareTheApp() {
        // Built fresh, so the checks below see the stored defaults.
        PhotoSettings settings = Robolectric.buildActivity(PhotoSettings.class).setup().get();
        CheckBoxPreference touch = (CheckBoxPreference) settings.findPreference("touch");
        CheckBoxPreference stars = (CheckBoxPreference) settings.findPreference("stars");
        ListPreference sparks = (ListPreference) settings.findPreference("sparks");
        // On start, touch is checked and stars is not, and the static flag on SunsetClock agrees
        // with the touch box.
        assertTrue(touch.isChecked() && !stars.isChecked() && SunsetClock.touchEnabled);
        assertEquals("Particles:  White sparkles", sparks.getSummary());

        // List row 2 toggles stars; turning stars on also clears touch and the static flag.
        settings.getListView().performItemClick(null, 2, 0);
        assertTrue(stars.isChecked());
        assertFalse(touch.isChecked() || SunsetClock.touchEnabled);
        // setValue changes the stored value, and the summary then names the new choice.
        sparks.setValue("3");
        assertEquals("Particles:  Hearts", sparks.getSummary());

        // List row 3 starts sharing. The started intent is a chooser, which wraps the real SEND
        // intent in EXTRA_INTENT.
        settings.getListView().performItemClick(null, 3, 0);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Frame your photos with this app: Photo Frames"));
    }
}
