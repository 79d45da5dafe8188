package galsavio.all_photo_frames.sharing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether ads may be requested, and whether the network is up (for downloads).
 */
public class AdAvailability {

    /**
     * The ad service is a stand-in that never delivers an ad (see stubs/), so ad panels stay hidden.
     */
    public static boolean isAvailable(Context context) {
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
