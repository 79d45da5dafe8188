// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): grey emboss.
package b.c.a.a;

/** Grey relief: mid grey plus the brightness difference to the upper-left neighbour. */
public class l implements k {
    @Override
    public int[] a(int[] pixels, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int px = pixels[y * w + x];
                int v = 128 + 2 * (grey(px) - grey(pixels[Math.max(0, y - 1) * w + Math.max(0, x - 1)]));
                out[y * w + x] = m.argb(px >>> 24, v, v, v);
            }
        }
        return out;
    }

    private static int grey(int px) {
        return (((px >> 16) & 0xff) * 30 + ((px >> 8) & 0xff) * 59 + (px & 0xff) * 11) / 100;
    }
}
