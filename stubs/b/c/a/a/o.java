// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): posterize.
package b.c.a.a;

/** Reduces each colour channel to four levels. */
public class o implements p {
    @Override
    public int[] a(int[] pixels, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int px = pixels[i];
            out[i] = m.argb(px >>> 24, level((px >> 16) & 0xff), level((px >> 8) & 0xff), level(px & 0xff));
        }
        return out;
    }

    private static int level(int v) {
        return v / 64 * 85;
    }
}
