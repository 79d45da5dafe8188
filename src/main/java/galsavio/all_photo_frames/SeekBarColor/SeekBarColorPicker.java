/*
 * A SeekBar whose position maps to a color along a path through seven 256-step segments: black,
 * blue, green, cyan, red, magenta, yellow and white. It listens to itself: user drags update
 * currentColor and notify the ColorChangeListener. Resizing redraws the track as a rounded
 * gradient with the same stops, so the bar shows what each position yields.
 */
package galsavio.all_photo_frames.SeekBarColor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

public class SeekBarColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private int currentColor;
    // Passed to the listener when tracking starts or stops
    int progress;
    private ColorChangeListener listener;

    public SeekBarColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekBarColorPicker(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 7 segments of 256 values give progress 0 to 1791, matching the seven branches of
        // colorForProgress.
        this.setMax(256 * 7 - 1);
        this.setOnSeekBarChangeListener(this);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Each 256-wide segment ramps one or two channels linearly from one gradient stop to the next;
     * progress % 256 is the position within the segment. For example, 600 falls in the green to
     * cyan segment, giving r 0, g 255, b 88. Progress of 1792 or more matches no branch and yields
     * opaque black.
     */
    private int colorForProgress(int progress) {
        Log.d("progress", "progress: " + progress);

        int r = 0;
        int g = 0 ;
        int b = 0;
        if (progress < 256) {

            b = progress;
        } else if (progress < 512) {

            g = progress % 256;
            b = 255 - g;
        } else if (progress < 768) {

            g = 255;
            b = progress % 256;
        } else if (progress < 1024) {

            r = progress % 256;
            g = 255 - r;
            b = g;
        }else if (progress < 1280) {

            r = 255;
            b = progress % 256;
        }  else if (progress < 1536) {

            r = 255;
            g = progress % 256;
            b = 255 - g;
        } else if (progress < 1792) {

            r = 255;
            g = 255;
            b = progress % 256;
        }
        return Color.argb(255, r, g, b);

    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Programmatic setProgress calls leave currentColor and the listener untouched.
        if (fromTouch) {
            currentColor = colorForProgress(progress);
            if (listener != null)
                listener.onColorChanged(currentColor, progress);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient(w, h);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // The color is taken from the bar's current progress at the moment tracking starts or
        // stops.
        progress = seekBar.getProgress();
        currentColor = colorForProgress(progress);
        if (listener != null)
            listener.onStartTracking(currentColor, progress);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        progress = seekBar.getProgress();
        currentColor = colorForProgress(progress);
        if (listener != null)
            listener.onStopTracking(currentColor, progress);
    }

    public void setOnSeekBarColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Every corner radius is half the height, which rounds the ends into semicircles. The gradient
     * spans the full width with evenly spaced stops that follow the colorForProgress segments.
     */
    private void updateGradient(int width, int height) {
        float radii[] = new float[]{
                height / 2, height / 2, height / 2, height / 2,
                height / 2, height / 2, height / 2, height / 2};

        RoundRectShape rr = new RoundRectShape(radii, null, null);
        ShapeDrawable progressDrawable = new ShapeDrawable(rr);
        Shader shader = null;

        int[] colors = new int[]{Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE};
        shader = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP);
        progressDrawable.getPaint().setShader(shader);
        this.setProgressDrawable(progressDrawable);
    }

    public static interface ColorChangeListener {
        public void onStartTracking(int color, int progress);

        public void onStopTracking(int color, int progress);

        public void onColorChanged(int color, int progress);

    }
}
