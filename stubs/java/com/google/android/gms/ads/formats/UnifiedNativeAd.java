// Stand-in for Google Mobile Ads' UnifiedNativeAd: a loaded native ad (none is ever made here).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
