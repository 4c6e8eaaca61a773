/*
 * Shows an app-open ad each time the whole app comes to the foreground, loading it ahead of time
 * and keeping it for up to four hours. The constructor registers for per-activity callbacks, which
 * track the activity to show on, and for process lifecycle events, whose ON_START calls
 * showAdIfAvailable. When no ad can be shown, that call starts a load. A successful load stores
 * the ad and its time, and dismissing a shown ad clears it and loads the next.
 */
package com.torbetro.test;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Read by loadAd; while it is null, onStart neither shows nor loads.
     */
    public static String adUnitId;

    private AppOpenAd appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so every instance shares it; it is set when an ad appears and cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    private final MainApp application;
    private Activity currentActivity;

    private long loadTime = 0;

    public AppOpenManager(MainApp myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares elapsed wall-clock milliseconds with numHours hours: for 4 the limit is 4 *
     * 3,600,000 = 14,400,000 ms, so an ad loaded 14,399,999 ms ago still counts and one loaded
     * 14,400,000 ms ago does not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // A fresh callback is made on each load; a failed load leaves appOpenAd null, so the next
        // foregrounding tries again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError);
            }


            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                super.onAppOpenAdLoaded(ad);
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(this.application, adUnitId,
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * When an ad is already on screen or none is fresh, it logs and calls loadAd, which returns at
     * once if a fresh ad is held; otherwise it shows the stored ad on currentActivity with a
     * callback that sets and clears isShowingAd.
     */
    public void showAdIfAvailable() {
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;

        }

        Log.d("AppOpenManager", "Will show ad.");
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // The used ad must be cleared before loadAd, otherwise isAdAvailable would
                        // still be true and loadAd would return without loading.
                        appOpenAd = null;
                        isShowingAd = false;

                       loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent(){
                        // Set here, this flag blocks a second show until the dismissal clears it.
                        isShowingAd = true;
                    }
                };

        appOpenAd.show(currentActivity, fullScreenContentCallback);

    }


    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    public void onStart() {
        if (adUnitId != null) {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

}
