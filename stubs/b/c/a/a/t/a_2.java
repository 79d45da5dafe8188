// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): bitmap to pixel array.
package b.c.a.a.t;

import android.graphics.Bitmap;

public class a_2 {
    /** The bitmap's ARGB pixels, row by row. */
    public static int[] a(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
