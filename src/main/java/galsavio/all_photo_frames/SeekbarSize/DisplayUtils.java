/*
 * Converts the seek bar parts' dp and sp sizes into pixels for the screen of a Context.
 */
package galsavio.all_photo_frames.SeekbarSize;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
