// Stand-in for Google Mobile Ads' full-screen content callback (named as AppOpenManager names it):
// a dismissed, b failed to show, c shown; none ever shows here.
package com.google.android.gms.ads;

public abstract class l {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
