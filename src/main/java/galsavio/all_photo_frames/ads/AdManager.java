package galsavio.all_photo_frames.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

import galsavio.all_photo_frames.R;

/**
 * Loads native ads into nativeAds (newest last) and shows them in a screen's ad panel. The ad
 * service is a stand-in (see stubs/) that never delivers, so nativeAds stays empty.
 */
public class AdManager {
    public static ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void initialize() {
        getInstance();
    }

    public void loadNativeAd(Context context, int slot) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.frames_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                nativeAds.add(unifiedNativeAd);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts a load; the ad arrives later in nativeAds, so nothing is returned to show yet.
     */
    public UnifiedNativeAd loadAd(Context context, FrameLayout placeholder, TextView loading) {
        loadNativeAd(context, 0);
        return null;
    }

    public void showAd(Context context, FrameLayout placeholder, TextView loading, UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        populateAd(ad, adView);
        placeholder.removeAllViews();
        placeholder.addView(adView);
        loading.setVisibility(View.GONE);
    }

    public void showNativeAd(Context context, FrameLayout placeholder, TextView loading, UnifiedNativeAd ad) {
        showAd(context, placeholder, loading, ad);
    }

    public void populateAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setNativeAd(ad);
    }
}
