// Stand-in for Google Mobile Ads' full-screen content callback (FullScreenContentCallback):
// dismissed, failed to show, shown; none ever shows here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
