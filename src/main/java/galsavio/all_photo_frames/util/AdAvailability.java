package galsavio.all_photo_frames.util;

import android.content.Context;

/**
 * Whether an ad may be requested for the share and settings screens.
 */
public class AdAvailability {

    public static boolean canShowAd(Context context) {
        return galsavio.all_photo_frames.sharing.AdAvailability.isAvailable(context);
    }
}
