// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): a 3x3 box blur.
package b.c.a.a;

public class m implements c {
    @Override
    public int[] a(int[] pixels, int w, int h) {
        return blur(pixels, w, h, 1);
    }

    /** Averages each channel over the (2r+1)x(2r+1) square around a pixel, clamped at the edges. */
    static int[] blur(int[] in, int w, int h, int r) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int yy = Math.max(0, y - r); yy <= Math.min(h - 1, y + r); yy++) {
                    for (int xx = Math.max(0, x - r); xx <= Math.min(w - 1, x + r); xx++, n++) {
                        for (int s = 0; s < 4; s++) sum[s] += (in[yy * w + xx] >>> (s * 8)) & 0xff;
                    }
                }
                for (int s = 0; s < 4; s++) out[y * w + x] |= (sum[s] / n) << (s * 8);
            }
        }
        return out;
    }

    /** Packs alpha and three colour channels, each clamped to 0..255. */
    static int argb(int a, float r, float g, float b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    static int clamp(float v) {
        return (int) Math.max(0, Math.min(255, v));
    }
}
