// Stand-in for the obfuscated image-filter library b.c.a.a (not served by any registry): a filter on ARGB pixel arrays.
package b.c.a.a;

public interface c {
    /** Filters w*h row-major ARGB pixels and returns the filtered pixels. */
    int[] a(int[] pixels, int w, int h);
}
