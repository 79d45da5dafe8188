/*
 * A PointF used as a 2D vector, with in-place normalization and a signed angle between two
 * vectors.
 */
package galsavio.all_photo_frames;

import android.graphics.PointF;

public class PointVector extends PointF {

    public PointVector() {
        super();
    }

    /**
     * Normalizes both arguments in place, then returns the second vector's atan2 angle minus the
     * first's, in degrees.
     */
    public static float angleBetween(PointVector first, PointVector second) {
        first.normalize();
        second.normalize();
        return (float) ((Math.atan2(second.y, second.x) - Math.atan2(first.y, first.x))
                * (180 / Math.PI));
    }

    public void normalize() {
        float length = (float) Math.sqrt(this.x * this.x + this.y * this.y);
        this.x /= length;
        this.y /= length;
    }

}
