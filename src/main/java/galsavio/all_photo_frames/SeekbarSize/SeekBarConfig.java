/*
 * A mutable bag of package-private seek-bar settings, read directly by other classes in the
 * package, such as TextBubbleView for its context, text size and colors. Colors and flags get
 * literal defaults at field initialization. Pixel sizes depend on screen density, so the
 * constructor fills them from dp and sp values, which is why an instance cannot exist without a
 * Context.
 */
package galsavio.all_photo_frames.SeekbarSize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Settings of a seek bar; {@link #copyFrom} copies all of them from another instance.
 */
public class SeekBarConfig {

    /**
     * Kept so that views built from this config, such as TextBubbleView, can use it as their
     * Context.
     */
    Context context;
    int offsetX = 0;
    /**
     * The range and current value are floats, so fractional values are possible.
     */
    float max = 100;
    float min = 0;
    float progress = 0;
    boolean alwaysShow = false;
    boolean hideOnTouch = false;
    boolean rtl = false;
    boolean showBubble = true;
    int gravity = 0;
    boolean autoHide = true;
    boolean vertical = false;
    int backgroundColor = Color.parseColor("#5983d7");
    int textColor = Color.parseColor("#FFFFFF");
    int textSize;
    View targetView = null;
    View parentView = null;
    int borderWidth;
    int shadowRadius;
    int borderColor = Color.parseColor("#D7D7D7");
    int accentColor = Color.parseColor("#FF4081");
    boolean showText = true;
    int stepSize = 5;
    int step = 1;
    int thumbRadius;
    int thumbColor = Color.parseColor("#FF4081");
    boolean showValueAbove = false;
    boolean reverse = false;
    Drawable thumbDrawable = null;
    int valueTextSize;
    int trackColor = Color.parseColor("#FF4081");
    String prefix = null;
    String suffix = null;
    CharSequence[] labels = null;
    Typeface typeface = Typeface.DEFAULT;
    int highlightColor = Color.parseColor("#FF4081");
    int textPadding;
    Drawable background = null;
    boolean clickable = false;

    /**
     * Converts the defaults to pixels: 13 sp for both text sizes, 2 dp for border and shadow, 10
     * dp for the thumb radius and 14 dp for text padding.
     */
    SeekBarConfig(Context context) {
        this.context = context;
        this.textSize = DisplayUtils.sp2px(context, 13);
        this.borderWidth = DisplayUtils.dp2px(context, 2);
        this.shadowRadius = DisplayUtils.dp2px(context, 2);
        this.thumbRadius = DisplayUtils.dp2px(context, 10);
        this.valueTextSize = DisplayUtils.sp2px(context, 13);
        this.textPadding = DisplayUtils.dp2px(context, 14);
    }

    /**
     * Makes a shallow copy: views, drawables, the labels array, the typeface and the strings are
     * shared with other, not duplicated. Returns this so calls can be chained.
     */
    SeekBarConfig copyFrom(SeekBarConfig other) {
        this.context = other.context;
        this.offsetX = other.offsetX;
        this.max = other.max;
        this.min = other.min;
        this.progress = other.progress;
        this.alwaysShow = other.alwaysShow;
        this.hideOnTouch = other.hideOnTouch;
        this.rtl = other.rtl;
        this.showBubble = other.showBubble;
        this.gravity = other.gravity;
        this.autoHide = other.autoHide;
        this.vertical = other.vertical;
        this.backgroundColor = other.backgroundColor;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
        this.targetView = other.targetView;
        this.parentView = other.parentView;
        this.borderWidth = other.borderWidth;
        this.shadowRadius = other.shadowRadius;
        this.borderColor = other.borderColor;
        this.accentColor = other.accentColor;
        this.showText = other.showText;
        this.stepSize = other.stepSize;
        this.step = other.step;
        this.thumbRadius = other.thumbRadius;
        this.thumbColor = other.thumbColor;
        this.showValueAbove = other.showValueAbove;
        this.reverse = other.reverse;
        this.thumbDrawable = other.thumbDrawable;
        this.valueTextSize = other.valueTextSize;
        this.trackColor = other.trackColor;
        this.prefix = other.prefix;
        this.suffix = other.suffix;
        this.labels = other.labels;
        this.typeface = other.typeface;
        this.highlightColor = other.highlightColor;
        this.textPadding = other.textPadding;
        this.background = other.background;
        this.clickable = other.clickable;
        return this;
    }

}
