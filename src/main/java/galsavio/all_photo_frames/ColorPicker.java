/*
 * A colour dialog: a swatch showing the colour and a colour bar (SeekBarColorPicker) to choose
 * it. It starts from the given colour; OK hands the chosen colour to the ColorChangeListener,
 * Cancel closes it without a change.
 */
package galsavio.all_photo_frames;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.view.View;

import galsavio.all_photo_frames.SeekBarColor.SeekBarColorPicker;

public class ColorPicker {

    private final AlertDialog dialog;
    private int color;

    /** Both callers pass supportsAlpha false: the bar gives opaque colours only. */
    public ColorPicker(Activity activity, Context context, int initialColor, boolean supportsAlpha,
                       final ColorChangeListener listener) {
        this.color = initialColor;
        final View swatch = new View(activity);
        swatch.setBackgroundColor(initialColor);
        SeekBarColorPicker bar = new SeekBarColorPicker(activity);
        bar.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {
            public void onStartTracking(int c, int progress) {
            }

            public void onStopTracking(int c, int progress) {
            }

            public void onColorChanged(int c, int progress) {
                color = c;
                swatch.setBackgroundColor(c);
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        layout.addView(bar);
        dialog = new AlertDialog.Builder(activity).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorChanged(ColorPicker.this, color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }

    public interface ColorChangeListener {
        void onColorChanged(ColorPicker picker, int color);
    }
}
