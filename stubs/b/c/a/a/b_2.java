// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): a channel mixer.
package b.c.a.a;

/**
 * Mixes one colour channel into another. Each setter takes 0 (no mix) to 255 (full replacement):
 * a red into green, b red into blue, c green into red, d green into blue, e blue into red,
 * f blue into green.
 */
public class b_2 {
    private int redGreen, redBlue, greenRed, greenBlue, blueRed, blueGreen;

    public void a(int v) { redGreen = v; }
    public void b(int v) { redBlue = v; }
    public void c(int v) { greenRed = v; }
    public void d(int v) { greenBlue = v; }
    public void e(int v) { blueRed = v; }
    public void f(int v) { blueGreen = v; }

    /** Returns the mixed colour of the pixel argb at (x, y); alpha is kept. */
    public int a(int x, int y, int argb) {
        int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        float nr = (r * (255f - greenRed - blueRed) + g * greenRed + b * blueRed) / 255f;
        float ng = (g * (255f - redGreen - blueGreen) + r * redGreen + b * blueGreen) / 255f;
        float nb = (b * (255f - redBlue - greenBlue) + r * redBlue + g * greenBlue) / 255f;
        return m.argb(argb >>> 24, nr, ng, nb);
    }
}
