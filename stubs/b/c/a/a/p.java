// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): a filter on ARGB pixel arrays.
package b.c.a.a;

public interface p {
    int[] a(int[] pixels, int w, int h);
}
