package galsavio.all_photo_frames.sharing;

import android.app.Activity;

/**
 * Interstitial ads shown between screens. The ad service is a stand-in that never delivers an ad
 * (see stubs/), so no interstitial is ever loaded: each show call closes the ad step at once and
 * the callback lets the caller's navigation go on.
 */
public class AdHelper {

    /**
     * Told when the ad step is over; a caller overrides the method it waits on.
     */
    public static abstract class AdCallback {
        public void onComplete() {
        }

        public void onAdClosed() {
            onComplete();
        }
    }

    public static void init(Activity activity) {
    }

    public static void showInterstitial(Activity activity, AdCallback callback, int placement) {
        callback.onAdClosed();
    }

    public static void showAd(Activity activity, AdCallback callback, int placement) {
        showInterstitial(activity, callback, placement);
    }

    public static void destroy() {
    }
}
