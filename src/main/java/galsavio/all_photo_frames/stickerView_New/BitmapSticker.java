package galsavio.all_photo_frames.stickerView_New;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A sticker showing a bitmap at its own size (the StickerView scales it when it is placed). */
public class BitmapSticker extends Sticker {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
