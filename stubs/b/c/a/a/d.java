// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): glow.
package b.c.a.a;

/** Adds a blurred copy of the picture, scaled by the amount, to the picture itself. */
public class d {
    private float amount = 0.5f, radius = 2f;
    private boolean glowAlpha, premultiply;

    /** Whether alpha glows too (otherwise the source alpha is kept). */
    public void a(boolean glowAlpha) { this.glowAlpha = glowAlpha; }
    /** Whether colours are weighted by their alpha before blurring. */
    public void b(boolean premultiply) { this.premultiply = premultiply; }
    public void a(float amount) { this.amount = amount; }
    public void b(float radius) { this.radius = radius; }

    public int[] a(int[] pixels, int w, int h) {
        int[] src = pixels.clone();
        if (premultiply) {
            for (int i = 0; i < src.length; i++) {
                float f = (src[i] >>> 24) / 255f;
                src[i] = m.argb(src[i] >>> 24, ((src[i] >> 16) & 0xff) * f, ((src[i] >> 8) & 0xff) * f, (src[i] & 0xff) * f);
            }
        }
        int[] blur = m.blur(src, w, h, Math.round(radius));
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int px = pixels[i], bl = blur[i];
            int alpha = glowAlpha ? m.clamp((px >>> 24) + amount * (bl >>> 24)) : px >>> 24;
            out[i] = m.argb(alpha, ((px >> 16) & 0xff) + amount * ((bl >> 16) & 0xff),
                    ((px >> 8) & 0xff) + amount * ((bl >> 8) & 0xff), (px & 0xff) + amount * (bl & 0xff));
        }
        return out;
    }
}
