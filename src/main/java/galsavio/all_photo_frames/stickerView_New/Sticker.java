package galsavio.all_photo_frames.stickerView_New;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A picture placed on a StickerView. Its matrix maps the sticker's own box (0, 0, width, height)
 * onto the view, so moving, zooming and rotating only change the matrix; a flip mirrors the
 * content inside that box.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();
    boolean flipped;
    boolean placed;
    int borderColor = 0xFF2196F3;

    abstract int getWidth();

    abstract int getHeight();

    /** Draws the content in the sticker's own box; the canvas is already moved by the matrix. */
    abstract void drawContent(Canvas canvas);

    /** Colour of the selection border drawn around this sticker. */
    public void setTint(int color) {
        borderColor = color;
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** Corners on the view: top-left, top-right, bottom-right, bottom-left (x, y pairs). */
    float[] corners() {
        float w = getWidth(), h = getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    PointF center() {
        float[] c = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(c);
        return new PointF(c[0], c[1]);
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }
}
