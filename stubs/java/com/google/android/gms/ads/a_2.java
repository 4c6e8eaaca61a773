// Stand-in for Google Mobile Ads' ad error (named as AppOpenManager names it): why an ad did not
// load or show.
package com.google.android.gms.ads;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
