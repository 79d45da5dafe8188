package galsavio.all_photo_frames.ads;

import android.app.Activity;

/**
 * Interstitial ads after saving. The ad service is a stand-in that never delivers an ad (see
 * stubs/), so each show call closes the ad step at once and the callback lets the caller go on.
 */
public class AdHelper {

    /**
     * Told when the ad step is over; a caller overrides the method it waits on.
     */
    public static abstract class AdCallback {
        public void onAdDismissed() {
        }

        public void onAdClosed() {
            onAdDismissed();
        }
    }

    public static void show(Activity activity, AdCallback callback, int placement) {
        callback.onAdClosed();
    }

    public static void showAd(Activity activity, AdCallback callback, int placement) {
        show(activity, callback, placement);
    }
}
