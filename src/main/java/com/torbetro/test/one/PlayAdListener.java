/*
 * Handles an interstitial ad that was shown before playback: when the ad is closed it opens the
 * tapped row's video and starts loading the next ad. The other ad events do nothing.
 */
package com.torbetro.test.one;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class PlayAdListener extends AdListener {
    final PlayClickListener clickListener;

    PlayAdListener(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdClosed() {
        clickListener.adapter.playVideo(clickListener.position);
        clickListener.adapter.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
