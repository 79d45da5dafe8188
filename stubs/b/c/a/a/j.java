// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): brightness.
package b.c.a.a;

/** Scales the colour channels by a brightness in percent (100 leaves the picture unchanged). */
public class j {
    private float percent = 100f;

    public void a(float percent) { this.percent = percent; }

    public int[] a(int[] pixels, int w, int h) {
        int[] out = new int[w * h];
        float f = percent / 100f;
        for (int i = 0; i < out.length; i++) {
            int px = pixels[i];
            out[i] = m.argb(px >>> 24, ((px >> 16) & 0xff) * f, ((px >> 8) & 0xff) * f, (px & 0xff) * f);
        }
        return out;
    }
}
