// Stand-in for Google Mobile Ads' app-open ad (named as AppOpenManager names it): a load always
// fails with no fill, so no app-open ad is ever held or shown.
package com.google.android.gms.ads.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;

public abstract class a_2 {
    /** Loads an app-open ad; here the callback always hears that none could be loaded. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation,
                         final a_3 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new n(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    /** Shows the ad full screen, reporting to the given callback. */
    public abstract void b(Activity activity, l callback);

    /** The load callback: b on failure, c with the loaded ad. */
    public abstract static class a_3 {
        public void b(n loadAdError) {
        }

        public void c(a_2 ad) {
        }
    }
}
