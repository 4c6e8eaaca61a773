/*
 * Handles a tap on a video card, counting taps in the "numClick" preference so that an
 * interstitial ad is shown on some of them before the video plays. Without a network connection it
 * only shows a toast and plays nothing.
 */
package com.torbetro.test.one;

import android.view.View;
import android.widget.Toast;

import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.PreferenceHelper;

class PlayClickListener implements View.OnClickListener {
    final VideoAdaptercategory adapter;
    final int position;

    PlayClickListener(VideoAdaptercategory videoAdaptercategory, int position) {
        this.adapter = videoAdaptercategory;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickCount = adapter.prefs.getInt("numClick");
        if (adapter.isNetworkAvailable()) {
            // With gridColumns at N the stored count runs 1 to N: e.g. N = 3, stored 1 plays and
            // stores 2, then plays and stores 3, then resets to 1 and shows the ad, so one tap in
            // three shows it. If the ad has not loaded, that tap plays at once.
            if (adapter.clickCount == AppConfig.gridColumns) {
                adapter.prefs.putInt("numClick", 1);
                if (adapter.interstitialAd.isLoaded()) {
                    adapter.interstitialAd.show();
                    // Playback here waits for PlayAdListener, which starts the video when the ad
                    // is closed.
                    adapter.interstitialAd.setAdListener(new PlayAdListener(this));
                    return;
                }
                adapter.playVideo(position);
                return;
            }
            PreferenceHelper preferenceHelper = adapter.prefs;
            int i = adapter.clickCount + 1;
            adapter.clickCount = i;
            preferenceHelper.putInt("numClick", i);
            adapter.playVideo(position);
            return;
        }
        Toast.makeText(adapter.context, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
