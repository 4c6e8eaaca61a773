// Stand-in for Google Mobile Ads' AdRequest: an ad request; no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load failure reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
