// Stand-in for Google Mobile Ads' app-open ad (AppOpenAd): a load always fails with no fill, so no
// app-open ad is ever held or shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /** Loads an app-open ad; here the callback always hears that none could be loaded. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAppOpenAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    /** Shows the ad full screen, reporting to the given callback. */
    public abstract void show(Activity activity, FullScreenContentCallback callback);

    /** The load callback: told of a failure, or handed the loaded ad. */
    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }
    }
}
