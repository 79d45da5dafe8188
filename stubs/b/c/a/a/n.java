// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): sepia tint.
package b.c.a.a;

/** Blends each pixel towards its sepia tone by the amount (0 none, 1 full sepia). */
public class n {
    private float amount = 1f;

    public void a(float amount) { this.amount = amount; }

    public int[] a(int[] pixels, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int px = pixels[i];
            int r = (px >> 16) & 0xff, g = (px >> 8) & 0xff, b = px & 0xff;
            float grey = r * 0.3f + g * 0.59f + b * 0.11f;
            out[i] = m.argb(px >>> 24, r + amount * (grey + 40 - r),
                    g + amount * (grey + 20 - g), b + amount * (grey - 20 - b));
        }
        return out;
    }
}
