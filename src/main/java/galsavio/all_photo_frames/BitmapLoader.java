/*
 * Decodes an image file, sampled down by powers of two while its largest side stays at least
 * maxSide, so a large picture does not fill memory before it is scaled to the screen.
 */
package galsavio.all_photo_frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap load(Context context, String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (maxSide > 0 && side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
