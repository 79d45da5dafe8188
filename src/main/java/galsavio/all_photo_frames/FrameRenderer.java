/*
 * Turns a source bitmap into a recoloured bitmap chosen by a numeric frame id, through one static
 * entry point whose switch picks one of thirty effects. The effects fall into four groups. Some
 * walk the pixels with getPixel and setPixel. Some pass int pixel arrays through helper filter
 * objects. Some draw a mutable copy onto itself through a Paint holding a 4x5 ColorMatrix filter.
 * The rest paint a translucent vertical gradient over a copy. Every effect writes into a new
 * bitmap rather than the input, and any exception or unmatched id makes the method return the
 * input bitmap itself.
 */
package galsavio.all_photo_frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import b.c.a.a.b_2;
import b.c.a.a.c;
import b.c.a.a.d;
import b.c.a.a.f;
import b.c.a.a.g;
import b.c.a.a.j;
import b.c.a.a.k;
import b.c.a.a.l;
import b.c.a.a.m;
import b.c.a.a.n;
import b.c.a.a.o;
import b.c.a.a.p;
import b.c.a.a.t.a_2;

public class FrameRenderer {

    /**
     * Static scratch values shared by every call. Cases 2 and 3 use pixelX and pixelY as loop
     * counters, and cases 5 and 6 use all seven. They keep the values from the last pixel
     * processed after the method returns.
     */
    private static int pixel, red, green, blue, alpha, pixelX, pixelY;

    /**
     * Returns the bitmap for frameId 1 to 30. Any other id matches no case, leaves result null and
     * returns image itself rather than a copy. Cases 13 and 26 return straight from the switch, so
     * they skip both the null fallback and the garbage-collection request at the end.
     */
    public static Bitmap applyFilter(int frameId, Bitmap image) {
        Bitmap result = null;
        try {
            switch (frameId) {
                case 1:

                    // A mutable ARGB_8888 copy with no effect, so even id 1 gives the caller a
                    // bitmap separate from the input.
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    break;
                case 2:
                    // Starts blank with the input's size and config. The loop below writes every
                    // pixel, so nothing of the blank content survives.
                    result = Bitmap.createBitmap(image.getWidth(),
                            image.getHeight(), image.getConfig());
                    // Six calls on filter3 run before any pixel goes through it. Cases 2 and 3
                    // differ only in whether e or d receives 127; the other four calls get 0 in
                    // both.
                    b_2 filter3 = new b_2();

                    filter3.e(127);
                    filter3.d(0);
                    filter3.c(0);

                    filter3.a(0);
                    filter3.b(0);
                    filter3.f(0);
                    // Row-major walk. Each pixel's coordinates and colour go to filter3.a, and the
                    // returned colour is written at the same position, so output and input have
                    // the same size.
                    for (pixelY = 0; pixelY < image.getHeight(); pixelY++) {
                        for (pixelX = 0; pixelX < image.getWidth(); pixelX++) {
                            int origPixel = image.getPixel(pixelX, pixelY);
                            int newPixel = filter3.a(pixelX, pixelY, origPixel);
                            result.setPixel(pixelX, pixelY, newPixel);
                        }
                    }
                    break;
                case 3:
                    // Unlike case 2, the target starts as a copy, though the loop below still
                    // overwrites every pixel.
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    b_2 channelFilter = new b_2();

                    channelFilter.e(0);
                    channelFilter.d(127);
                    channelFilter.c(0);

                    channelFilter.a(0);
                    channelFilter.b(0);
                    channelFilter.f(0);
                    for (pixelY = 0; pixelY < image.getHeight(); pixelY++) {
                        for (pixelX = 0; pixelX < image.getWidth(); pixelX++) {
                            int origPixel = image.getPixel(pixelX, pixelY);
                            int newPixel = channelFilter.a(pixelX, pixelY, origPixel);
                            result.setPixel(pixelX, pixelY, newPixel);
                        }
                    }
                    break;
                case 4:
                    // Declared as c but built as m, so the a call below goes through the signature
                    // declared on c.
                    c imageFilter = new m();
                    int[] inPixels = a_2.a(image);
                    // The array from a_2.a goes through imageFilter.a three times, and each pass
                    // consumes the previous pass's output. createBitmap then needs at least
                    // width*height entries in the final array; otherwise it throws and the catch
                    // falls back to the input.
                    for (int i = 0; i < 3; i++) {
                        inPixels = imageFilter.a(inPixels,
                                image.getWidth(), image.getHeight());
                    }
                    result = Bitmap.createBitmap(inPixels, image.getWidth(),
                            image.getHeight(), Bitmap.Config.ARGB_8888);
                    break;

                case 5:
                    result = Bitmap.createBitmap(image.getWidth(),
                            image.getHeight(), image.getConfig());
                    // Column-major walk (x outer, y inner). The order does not matter, because
                    // each output pixel depends only on the source pixel at the same spot.
                    for (pixelX = 0; pixelX < image.getWidth(); pixelX++) {
                        for (pixelY = 0; pixelY < image.getHeight(); pixelY++) {
                            pixel = image.getPixel(pixelX, pixelY);
                            alpha = Color.alpha(pixel);
                            red = Color.red(pixel);
                            green = Color.green(pixel);
                            blue = Color.blue(pixel);
                            // Luminance-weighted grey from the three channels, truncated to int.
                            // For (200, 100, 50) it gives 60 + 59 + 5.5 = 124.5, stored as 124.
                            red = (int) ((red * 0.30) + (green * 0.59) + (blue * .11));
                            // All three channels start from the same grey before the per-channel
                            // offsets below.
                            red = blue = green = red;
                            // Red and blue each gain 110 and are capped at 255, while green stays
                            // at the grey. Grey 124 becomes (234, 124, 234), and grey 200 becomes
                            // (255, 200, 255).
                            red += 55 * 2;
                            if (red > 255)
                                red = 255;

                            // Adding 0 leaves green at the grey. The cap cannot trigger, since the
                            // weighted grey is at most 255.
                            green += 0;
                            if (green > 255)
                                green = 255;

                            blue += 55 * 2;
                            if (blue > 255)
                                blue = 255;
                            // Source alpha is kept, so transparent areas stay transparent.
                            result.setPixel(pixelX, pixelY, Color.argb(alpha, red, green, blue));
                        }
                    }
                    break;
                case 6:
                    result = Bitmap.createBitmap(image.getWidth(),
                            image.getHeight(), image.getConfig());
                    for (pixelX = 0; pixelX < image.getWidth(); pixelX++) {
                        for (pixelY = 0; pixelY < image.getHeight(); pixelY++) {
                            pixel = image.getPixel(pixelX, pixelY);
                            alpha = Color.alpha(pixel);
                            red = Color.red(pixel);
                            green = Color.green(pixel);
                            blue = Color.blue(pixel);
                            // Same grey as case 5, but only green is raised here, by 50 with a cap
                            // at 255. Grey 124 gives (124, 174, 124), and grey 230 gives (230,
                            // 255, 230).
                            red = (int) ((red * 0.30) + (green * 0.59) + (blue * .11));
                            red = blue = green = red;
                            red += 0;
                            if (red > 255)
                                red = 255;

                            green += 50;
                            if (green > 255)
                                green = 255;

                            blue += 0;
                            if (blue > 255)
                                blue = 255;
                            result.setPixel(pixelX, pixelY, Color.argb(alpha, red, green, blue));
                        }
                    }
                    break;
                case 7:

                    // Two chained passes. shadingFilter's output is stored in bmp, and glowFilter
                    // then reads bmp's pixels, so the second pass acts on the first pass's output
                    // rather than on the original.
                    int width = image.getWidth();
                    int height = image.getHeight();
                    Bitmap bmp = image.copy(Bitmap.Config.ARGB_8888, true);

                    k shadingFilter = new g();

                    // Get 1D array of source pixels
                    int[] shadingPixels = new int[width * height];

                    // Reads the pixels into a row-major array with stride width; the same stride
                    // and size go back in through setPixels.
                    image.getPixels(shadingPixels, 0, width, 0, 0, width, height);
                    bmp.setPixels(shadingFilter.a(shadingPixels, width, height), 0, width, 0, 0, width, height);
                    // result starts as a copy of the first-pass bmp. The setPixels below then
                    // replaces all of its pixels with glowFilter's output.
                    result = bmp.copy(Bitmap.Config.ARGB_8888, true);

                    d glowFilter = new d();

                    // Four calls on glowFilter run before its a call below reads the pixels.
                    glowFilter.b(false);
                    glowFilter.a(true);
                    glowFilter.a(0.5f);
                    glowFilter.b(4.5f);

                    // Get 1D array of source pixels
                    int[] glowPixels = new int[width * height];
                    bmp.getPixels(glowPixels, 0, width, 0, 0, width, height);
                    int[] resultPixelsOfGlow = glowFilter.a(glowPixels, width, height);

                    // Copy output pixels into result bitmap
                    result.setPixels(resultPixelsOfGlow, 0, width, 0, 0, width,
                            height);

                    break;
                case 8:

                    // The copy is only the target. Its pixels are replaced below, so its config is
                    // ARGB_8888 whatever the input's was.
                    result = image.copy(Bitmap.Config.ARGB_8888, true);

                    f saturationFilter = new f();
                    saturationFilter.c(0.2f);

                    // Get 1D array of source pixels
                    int[] saturationPixels = new int[image.getWidth()
                            * image.getHeight()];

                    image.getPixels(saturationPixels, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    // The return value of this call is not kept. What reaches result is the
                    // content of saturationPixels after the call.
                    saturationFilter.a(saturationPixels,
                            image.getWidth(), image.getHeight());
                    result.setPixels(saturationPixels, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    break;
                case 9:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    // Same read, transform and write pattern as cases 10 to 12: a width*height
                    // array with stride width goes in, and the returned array is written to result
                    // with the same layout.
                    n tintFilter = new n();
                    // This call runs before the transform, so the transform sees 0.2f.
                    tintFilter.a(0.2f);

                    // Get 1D array of source pixels
                    int[] tintPixels = new int[image.getWidth()
                            * image.getHeight()];

                    image.getPixels(tintPixels, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    int[] result1Pixels = tintFilter.a(tintPixels,
                            image.getWidth(), image.getHeight());
                    result.setPixels(result1Pixels, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    break;
                case 10:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    // Declared as p but built as o.
                    p pixelFilter = new o();
                    int[] otherPixels = new int[image.getWidth()
                            * image.getHeight()];
                    image.getPixels(otherPixels, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    int[] transformedPixels = pixelFilter.a(otherPixels,
                            image.getWidth(), image.getHeight());
                    result.setPixels(transformedPixels, 0, image.getWidth(), 0,
                            0, image.getWidth(), image.getHeight());
                    break;
                case 11:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);

                    j brightnessFilter = new j();
                    // Called once with 200.0f before any pixels are passed in.
                    brightnessFilter.a(200.0f);

                    // Get 1D array of source pixels
                    int[] otherPixels1 = new int[image.getWidth()
                            * image.getHeight()];
                    image.getPixels(otherPixels1, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    int[] transformedPixels1 = brightnessFilter.a(otherPixels1,
                            image.getWidth(), image.getHeight());

                    // Copy output pixels into result bitmap
                    result.setPixels(transformedPixels1, 0, image.getWidth(),
                            0, 0, image.getWidth(), image.getHeight());

                    break;

                case 12:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);

                    // Declared as k and built as l, the same declared type as the first filter in
                    // case 7.
                    k pixelFilter1 = new l();

                    // Get 1D array of source pixels
                    int[] otherPixels2 = new int[image.getWidth()
                            * image.getHeight()];

                    // get pixels from the original image
                    image.getPixels(otherPixels2, 0, image.getWidth(), 0, 0,
                            image.getWidth(), image.getHeight());
                    int[] transformedPixels2 = pixelFilter1.a(otherPixels2,
                            image.getWidth(), image.getHeight());

                    // Copy output pixels into result bitmap
                    result.setPixels(transformedPixels2, 0, image.getWidth(),
                            0, 0, image.getWidth(), image.getHeight());
                    break;

                case 13:

                    // Five colours for a vertical overlay, placed by the stop array below.
                    final int[] RAINBOW_COLORS = new int[]{
                            Color.parseColor("#FFD900"), Color.parseColor("#FF5300"),
                            Color.parseColor("#FF0D00"), Color.parseColor("#AD009F"),
                            Color.parseColor("#1924B1")};

                    // Stops at 20% steps. Because the first stop is 0.20 and the mode is CLAMP,
                    // the top fifth of the image is flat in the first colour.
                    final float[] RAINBOW_GRADIENT_POSITION = new float[]{0.20F,
                            0.40F, 0.60F, 0.80F, 1F};

                    final Bitmap bitmap10 = image.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas1 = new Canvas(bitmap10);
                    // The gradient runs from y=0 to the canvas height along x=0, so the colour
                    // varies only vertically.
                    final LinearGradient linearGradient = new LinearGradient(0.0F,
                            0.0F, 0.0F, canvas1.getHeight(), RAINBOW_COLORS,
                            RAINBOW_GRADIENT_POSITION, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    // setAlpha on a paint with a shader scales the gradient's opacity. About
                    // 110/255, or 43%, of the gradient is blended over the photo, so the picture
                    // shows through.
                    paint.setAlpha(110);
                    paint.setShader(linearGradient);
                    canvas1.drawRect(0.0F, 0.0F, canvas1.getWidth(),
                            canvas1.getHeight(), paint);

                    // Returns at once, so neither the null fallback nor the gc request at the end
                    // runs for this case.
                    return bitmap10;

                case 14:
                    // Cases 14 to 30 share one shape. result is a mutable copy, a Canvas is made
                    // on it, and the copy is drawn onto itself through a ColorMatrixColorFilter.
                    // ColorMatrix reads 4 rows of 5 values (R, G, B and A factors plus an offset)
                    // and clamps each output to 0..255. The default paint mode blends the filtered
                    // pixels over those already there.
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas = new Canvas(result);
                    // The rows give R = 255, G = 0, B = 0.2R + 50 and A = 0.2(R+G+B) - 20. An
                    // opaque white pixel gets alpha 0.2*765 - 20 = 133. A black one gets -20,
                    // clamped to 0, so in dark areas the copy's own colour stays underneath.
                    ColorMatrix cm = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f,
                            0.0f, 255, 0.0f, 0.0f, 0.0f, 0.0f, 0, .2f, 0.0f, 0.0f,
                            0.0f, 50, 0.2f, .2f, .2f, 0.0f, -20});
                    Paint mypaint22 = new Paint();
                    mypaint22.setAntiAlias(true);
                    mypaint22.setColorFilter(new ColorMatrixColorFilter(cm));
                    myCanvas.drawBitmap(result, 0, 0, mypaint22);

                    break;
                case 15:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas1 = new Canvas(result);
                    // Each colour row is 255*channel + A - 32640, and red has no channel term, so
                    // red always clamps to 0. For an opaque pixel, green 128 gives 255 and green
                    // 127 gives 0, so green and blue snap to 0 or 255 while alpha passes through.
                    ColorMatrix cm1 = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f,
                            1f, -32640f, 0.0f, 255, 0.0f, 1f,
                            -32640f, 0.0f, 0.0f, 255, 1f,
                            -32640f, 0.0f, 0.0f, 0.0f, 1f, 0.0f});

                    Paint mypaint2_1 = new Paint();
                    mypaint2_1.setAntiAlias(true);
                    mypaint2_1.setColorFilter(new ColorMatrixColorFilter(cm1));
                    myCanvas1.drawBitmap(result, 0, 0, mypaint2_1);
                    break;

                case 16:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas2 = new Canvas(result);
                    ColorMatrix cm2 = new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f,
                            0.0f, 0, .3f, 0.0f, 0.0f, 0.0f, 50, 0.0f, 0.0f, 0.0f,
                            0.0f, 255, .2f, .4f, .4f, 0.0f, -30});
                    // setSaturation(0) resets the matrix before writing grey weights, so the drawn
                    // pixels are grey and keep their alpha.
                    cm2.setSaturation(0f);

                    Paint mypaint3 = new Paint();
                    mypaint3.setAntiAlias(true);
                    mypaint3.setColorFilter(new ColorMatrixColorFilter(cm2));
                    myCanvas2.drawBitmap(result, 0, 0, mypaint3);
                    break;
                case 17:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas4 = new Canvas(result);

                    Paint paint5 = new Paint();
                    // Every row is [1,0,0,0,0], so R, G, B and A all become the source red. A
                    // pixel (200, 100, 50, 255) turns into grey 200 with alpha 200.
                    ColorMatrix colorMatrix5 = new ColorMatrix(new float[]{1f, 0, 0, 0,
                            0, 1f, 0, 0, 0, 0, 1f, 0, 0, 0, 0, 1f, 0, 0, 0, 0});
                    paint5.setColorFilter(new ColorMatrixColorFilter(colorMatrix5));
                    // An identity Matrix draws the copy at the origin at full size, the same as
                    // drawBitmap at (0, 0).
                    myCanvas4.drawBitmap(result, new Matrix(), paint5);

                    break;
                case 18:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas5 = new Canvas(result);

                    Paint paint6 = new Paint();
                    // Rows give R = A' = R + B + 1 and G = B' = R + G + B + A + 1. Opaque pixels
                    // therefore push green and blue to 255, and alpha comes from red plus blue.
                    ColorMatrix colorMatrix6 = new ColorMatrix(new float[]{1f, 0, 1f, 0,
                            1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0, 1f, 0,
                            1f});
                    paint6.setColorFilter(new ColorMatrixColorFilter(colorMatrix6));
                    myCanvas5.drawBitmap(result, new Matrix(), paint6);

                    break;
                case 19:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas6 = new Canvas(result);

                    Paint paint7 = new Paint();

                    // Every row is [1,0,1,0,0], so all four outputs equal R + B, clamped. A pixel
                    // (100, x, 50) becomes grey 150 with alpha 150.
                    ColorMatrix colorMatrix7 = new ColorMatrix(new float[]{1f, 0, 1f, 0,
                            0, 1f, 0, 1f, 0, 0, 1f, 0, 1f, 0, 0, 1f, 0, 1f, 0, 0});
                    paint7.setColorFilter(new ColorMatrixColorFilter(colorMatrix7));
                    myCanvas6.drawBitmap(result, new Matrix(), paint7);
                    break;
                case 20:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas7 = new Canvas(result);

                    Paint paint8 = new Paint();
                    // Every row is [0,0,1,0,0], so colour and alpha all take the source blue.
                    ColorMatrix colorMatrix8 = new ColorMatrix(new float[]{0f, 0, 1f, 0,
                            0, 0, 0, 1f, 0, 0, 0, 0, 1f, 0, 0, 0, 0, 1f, 0, 0});
                    paint8.setColorFilter(new ColorMatrixColorFilter(colorMatrix8));
                    myCanvas7.drawBitmap(result, new Matrix(), paint8);
                    break;
                case 21:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas8 = new Canvas(result);

                    Paint paint9 = new Paint();
                    ColorMatrix colorMatrix9 = new ColorMatrix(new float[]{137f, 246f,
                            247f, 191f, 240f, 246f, 247f, 191f, 240f, 137f, 247f, 191f,
                            240f, 137f, 246f, 191f, 240f, 137f, 246f, 247f});
                    // setSaturation resets the matrix before writing its weights, so the drawn
                    // copy is partly desaturated at 0.2.
                    colorMatrix9.setSaturation(.2f);
                    paint9.setColorFilter(new ColorMatrixColorFilter(colorMatrix9));
                    myCanvas8.drawBitmap(result, new Matrix(), paint9);
                    break;
                case 22:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas9 = new Canvas(result);

                    // Each row is 255*channel + A - 32640, so for an opaque pixel each channel
                    // snaps to 0 below 128 and to 255 from 128 up. (130, 60, 200) becomes (255, 0,
                    // 255), and alpha passes through.
                    ColorMatrix cm99 = new ColorMatrix(new float[]{(1 + 254), 0.0f,
                            0.0f, 1, -32640f, 0.0f, (1 + 254), 0.0f, 1,
                            -32640f, 0.0f, 0.0f, (1 + 254), 1,
                            -32640f, 0.0f, 0.0f, 0.0f, 1, 0.0f,});

                    Paint mypaint9 = new Paint();
                    mypaint9.setAntiAlias(true);
                    mypaint9.setColorFilter(new ColorMatrixColorFilter(cm99));
                    myCanvas9.drawBitmap(result, 0, 0, mypaint9);
                    break;
                case 23:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas10 = new Canvas(result);

                    // Colours become A minus the channel, so an opaque red of 200 becomes 55. Only
                    // the first 20 values are read, which leaves alpha unchanged.
                    ColorMatrix cm100 = new ColorMatrix(new float[]{-1f,
                            0.0f, 0.0f, 1, 0, 0.0f, -1f, 0.0f, 1, 0,
                            0.0f, 0.0f, -1f, 1, 0, 0.0f, 0.0f, 0.0f, 1,
                            0, 0.0f, 0.0f, 0.0f, 1, 1,});

                    Paint mypaint10 = new Paint();
                    mypaint10.setAntiAlias(true);
                    mypaint10.setColorFilter(new ColorMatrixColorFilter(cm100));
                    myCanvas10.drawBitmap(result, 0, 0, mypaint10);

                    break;

                case 24:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas11 = new Canvas(result);

                    // Reading the first 20 values gives R and G unchanged, B = 0.5R + B and alpha
                    // kept. (100, 80, 100) becomes (100, 80, 150).
                    ColorMatrix cm101 = new ColorMatrix(new float[]{1, 0, 0.0f, 0,
                            0.0f, 0, 1, 0.0f, 0, 0.0f, .5f, 0.0f, 1, 0.0f, 0.0f, 0, 0.0f,
                            0.0f, 1, 0.0f, 0, 0.0f, 1, 0.0f, 1,});

                    Paint mypaint11 = new Paint();
                    mypaint11.setAntiAlias(true);
                    mypaint11.setColorFilter(new ColorMatrixColorFilter(cm101));
                    myCanvas11.drawBitmap(result, 0, 0, mypaint11);

                    break;
                case 25:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas12 = new Canvas(result);

                    // Reading the first 20 values halves R, G and alpha and sets B = 0.5R + 0.5B.
                    // An opaque pixel comes out at alpha 127 or 128, so the unfiltered copy
                    // beneath shows through.
                    ColorMatrix cm103 = new ColorMatrix(new float[]{.5f, 0, 0.0f, 0,
                            0.0f, 0, .5f, 0.0f, 0, 0.0f, .5f, 0.0f, .5f, 0.0f, 0.0f, 0,
                            0.0f, 0.0f, .5f, 0.0f, 0, 0.0f, 1, 0.0f, .5f,});

                    Paint mypaint13 = new Paint();
                    mypaint13.setAntiAlias(true);
                    mypaint13.setColorFilter(new ColorMatrixColorFilter(cm103));
                    myCanvas12.drawBitmap(result, 0, 0, mypaint13);

                    break;
                case 26:
                    // Same overlay as case 13, with a different palette and the same 20% stops,
                    // 110 alpha and early return.
                    final int[] RAINBOW_COLORS1 = new int[]{
                            Color.parseColor("#00ccff"), Color.parseColor("#FF88E624"),
                            Color.parseColor("#ff8fbc8f"), Color.parseColor("#FF4081"),
                            Color.parseColor("#FF59ED57")};

                    final float[] RAINBOW_GRADIENT_POSITION1 = new float[]{0.20F,
                            0.40F, 0.60F, 0.80F, 1F};

                    final Bitmap bitmap11 = image.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas11 = new Canvas(bitmap11);
                    final LinearGradient linearGradient11 = new LinearGradient(0.0F,
                            0.0F, 0.0F, canvas11.getHeight(), RAINBOW_COLORS1,
                            RAINBOW_GRADIENT_POSITION1, Shader.TileMode.CLAMP);
                    final Paint paint11 = new Paint();
                    paint11.setStyle(Paint.Style.FILL);
                    paint11.setAlpha(110);
                    paint11.setShader(linearGradient11);
                    canvas11.drawRect(0.0F, 0.0F, canvas11.getWidth(),
                            canvas11.getHeight(), paint11);

                    return bitmap11;
                case 27:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas27 = new Canvas(result);

                    Paint paint27 = new Paint();
                    // The large red and blue factors and offsets drive red, blue and alpha to 255
                    // for nearly any pixel. Green's weights sum to about 0.94 plus a 0.229 offset,
                    // so green stays at or below about 240.
                    ColorMatrix colorMatrix27 = new ColorMatrix(new float[]{19.0f, 68f,
                            58f, .156f, .198f, .235f, .234f, .225f, .245f, .229f,
                            69f, .238f, 74f, 38f,
                            .254f, 63f, .154f, 7f, 43f, 13});
                    paint27.setColorFilter(new ColorMatrixColorFilter(colorMatrix27));
                    myCanvas27.drawBitmap(result, new Matrix(), paint27);

                    break;
                case 28:

                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas28 = new Canvas(result);

                    Paint paint28 = new Paint();

                    // Red and alpha always clamp to 255 from their +250 and +255 offsets. Green
                    // and blue both become (B + A)/2, so blue 100 on an opaque pixel gives about
                    // 177.
                    ColorMatrix colorMatrix28 = new ColorMatrix(new float[]{250, 0, 0, 0,
                            250, 0, 0, .5f, .5f, 0, 0, 0, .5f, .5f, 0, 255, 0, 0, 0, 255});
                    paint28.setColorFilter(new ColorMatrixColorFilter(colorMatrix28));
                    myCanvas28.drawBitmap(result, new Matrix(), paint28);
                    break;
                case 29:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas29 = new Canvas(result);

                    Paint paint29 = new Paint();

                    // Keeps R, G and A, and replaces blue with half of green, so (50, 200, 90)
                    // becomes (50, 200, 100).
                    ColorMatrix colorMatrix29 = new ColorMatrix(new float[]{1, 0, 0, 0,
                            0, 0, 1, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 0, 0, 1, 0});
                    paint29.setColorFilter(new ColorMatrixColorFilter(colorMatrix29));
                    myCanvas29.drawBitmap(result, new Matrix(), paint29);
                    break;
                case 30:
                    result = image.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas myCanvas30 = new Canvas(result);

                    Paint paint30 = new Paint();
                    // Red always clamps to 255 from its +255 offset. Green, blue and alpha all
                    // take the source red, so low-red areas turn transparent in the filtered
                    // layer.
                    ColorMatrix colorMatrix30 = new ColorMatrix(new float[]{0, 0, 255,
                            255, 255, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0});
                    paint30.setColorFilter(new ColorMatrixColorFilter(colorMatrix30));
                    myCanvas30.drawBitmap(result, new Matrix(), paint30);
                    break;

            }


        } catch (Exception e) {
            // Any failure, including one part-way through a pixel loop, is only logged. result
            // keeps whatever was assigned before the failure, so a partly processed bitmap can be
            // returned.
            e.printStackTrace();
        }
        // Null here means no case matched, or the failure came before result was assigned (for
        // example in the first copy). The caller then gets the input instance itself.
        if (result == null)
            result = image;
        // Requests a collection once the temporary pixel arrays and bitmaps of the switch are
        // unreachable; the VM may ignore it.
        System.gc();
        return result;

    }

}
