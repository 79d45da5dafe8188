// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): a native ad. No ad is
// ever delivered, so the loaded listener is never called.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
