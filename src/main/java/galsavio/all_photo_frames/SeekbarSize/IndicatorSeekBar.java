/*
 * A SeekBar that reports its value to a SeekChangeListener, for programmatic and user changes
 * alike, and while the thumb is dragged shows the value in a TextBubbleView floating above it.
 * Every whole value counts as a section, so onSectionChanged comes with each change.
 */
package galsavio.all_photo_frames.SeekbarSize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private final SeekBarConfig config;
    private SeekChangeListener listener;
    private TextBubbleView bubble;
    private PopupWindow indicator;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new SeekBarConfig(context);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (bubble != null) {
            bubble.setText(String.valueOf(progress));
            indicator.update(this, bubbleX(), bubbleY(), -1, -1);
        }
        if (listener != null) {
            listener.onSectionChanged(this, progress, String.valueOf(progress), fromUser);
            listener.onProgressChanged(this, progress, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Sized for the widest value, so the bubble keeps its size while the value changes.
        bubble = new TextBubbleView(config, String.valueOf(getMax()));
        bubble.setText(String.valueOf(getProgress()));
        bubble.measure(0, 0);
        indicator = new PopupWindow(bubble, bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
        indicator.showAsDropDown(this, bubbleX(), bubbleY());
        if (listener != null)
            listener.onStartTrackingTouch(this, getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        indicator.dismiss();
        bubble = null;
        if (listener != null)
            listener.onStopTrackingTouch(this);
    }

    // Centres the bubble over the thumb, whose drawable is drawn shifted by the padding.
    private int bubbleX() {
        return getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX() - bubble.getMeasuredWidth() / 2;
    }

    private int bubbleY() {
        return -getHeight() - bubble.getMeasuredHeight();
    }

    public interface SeekChangeListener {
        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);

        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);
    }
}
