/*
 * The view that shows the shaped photo on the Shapes screen. imageBitmap holds the photo it was
 * made with (or the last one stored there), which the screen reads back.
 */
package galsavio.all_photo_frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ShapeImageView extends ImageView {

    public Bitmap imageBitmap;

    public ShapeImageView(Context context, Bitmap bitmap) {
        super(context);
        this.imageBitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
