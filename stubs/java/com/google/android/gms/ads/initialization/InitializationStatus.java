// Stand-in for Google Mobile Ads' InitializationStatus: what initialising reports (nothing here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
