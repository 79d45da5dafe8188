// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): saturation.
package b.c.a.a;

/** Scales each pixel's distance from its grey, in place: 0 gives grey, 1 leaves it unchanged. */
public class f {
    private float saturation = 1f;

    public void c(float saturation) { this.saturation = saturation; }

    public int[] a(int[] pixels, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int px = pixels[i];
            int r = (px >> 16) & 0xff, g = (px >> 8) & 0xff, b = px & 0xff;
            float grey = r * 0.3f + g * 0.59f + b * 0.11f;
            pixels[i] = m.argb(px >>> 24, grey + saturation * (r - grey),
                    grey + saturation * (g - grey), grey + saturation * (b - grey));
        }
        return pixels;
    }
}
