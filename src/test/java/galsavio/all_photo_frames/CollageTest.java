package galsavio.all_photo_frames;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Test
    public void everyColourEffectChangesThePicture() {
        Bitmap sample = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                sample.setPixel(x, y, 0xff000000 | (x * 16 << 16) | (y * 16 << 8) | (x * y % 256));
        // Effect 1 is a plain copy; every other one recolours the photo.
        for (int id = 2; id <= 30; id++)
            assertFalse("effect " + id, FrameRenderer.applyFilter(id, sample).sameAs(sample));
    }
}
