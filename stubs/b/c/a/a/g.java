// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): vignette shading.
package b.c.a.a;

/** Darkens each pixel with its distance from the centre, down to half brightness in the corners. */
public class g implements k {
    @Override
    public int[] a(int[] pixels, int w, int h) {
        int[] out = new int[w * h];
        float cx = w / 2f, cy = h / 2f, max = (float) Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int px = pixels[y * w + x];
                float f = 1f - 0.5f * (float) Math.hypot(x + 0.5f - cx, y + 0.5f - cy) / max;
                out[y * w + x] = m.argb(px >>> 24, ((px >> 16) & 0xff) * f, ((px >> 8) & 0xff) * f, (px & 0xff) * f);
            }
        }
        return out;
    }
}
