// Stand-in for Google Mobile Ads' load error (named as AppOpenManager names it): why an ad did not
// load.
package com.google.android.gms.ads;

public class n extends a_2 {
    public n(int code, String message) {
        super(code, message);
    }
}
