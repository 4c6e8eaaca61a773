/*
 * Screens the device when the activity is created and on every resume: if a VPN is found (through
 * ConnectivityManager on Lollipop and later, or through an up "tun0" interface before that), or if
 * the JVM has an HTTP proxy host set, the activity asks to finish its task. onCreate runs these
 * checks before setupViews, which builds the PreferenceHelper and a non-cancelable, transparent
 * loading dialog, then starts loading an interstitial ad. closeApp only requests finishing, so
 * setupViews still runs in the same onCreate call. The remaining public methods are standalone
 * helpers for banner sizing, hiding the keyboard and checking connectivity.
 */
package com.torbetro.test;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.lyricalvideostatus.videomaker.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    public PreferenceHelper loaderHelper;
    /**
     * Stays null when AppConfig.interstitialAdUnitId is null, so callers must check it before use.
     */
    public InterstitialAd interstitialAd;
    public Dialog loadingDialog;

    // A VPN usually shows up as an active "tun0" interface.
    private boolean hasTunInterface() {
        List<String> networkNames = new ArrayList<>();
        // If enumeration throws, the names gathered so far are still checked. A failure before any
        // interface is read therefore reports no VPN.
        try {
            ArrayList<NetworkInterface> networks =
                    Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface network : networks) {

                if (network.isUp()) networkNames.add(network.getName());
            }
        } catch (Exception exception) {

            Log.d("Bapuctivity", "checkMobileNetwork: " + exception.getMessage());
        }
        if (networkNames.contains("tun0")) {
            return true;
        }
        return false;
    }

    // Closes the app when a system HTTP proxy is set.
    private void checkProxy() {
        // Any non-null value triggers the exit, even an empty host, and only the http.proxyHost
        // property is consulted.
        if (System.getProperties().getProperty("http.proxyHost") != null) {
            closeApp();
        }
    }

    // Any failure while checking is treated as an active VPN.
    private boolean isVpnActive() {
        try {

            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // Returns false unless there is an active network and a VPN network that is connected
            // or connecting; any exception counts as an active VPN.
            if (mConnectivityManager == null
                    || mConnectivityManager.getActiveNetworkInfo() == null
                    || mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN) == null
                    || !mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_VPN)
                    .isConnectedOrConnecting()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    private void closeApp() {
        // Below Jelly Bean neither branch runs and the app stays open. API 16 to 20 finishes every
        // activity of this affinity, and 21 and up also removes the task from recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }

    private void setupViews() {
        loaderHelper = new PreferenceHelper(this);
        createLoadingDialog();
        loadInterstitialAd();
    }

    /**
     * Converts the ad container width from pixels to dp for an anchored adaptive banner. For
     * example, a width of 0 on a 1080-pixel-wide screen with density 2.75 gives 1080 / 2.75 =
     * 392.7, which is truncated to 392 dp.
     */
    public AdSize getAdSize(View view) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = view.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Hides the soft keyboard attached to the view's window, and flags 0 asks for no special
     * behaviour.
     */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void createLoadingDialog() {
        loadingDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loader, null);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view);
        if (loadingDialog.getWindow() != null)
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * A network that is still connecting already counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts an asynchronous load into a new ad built on the application context. With no unit id,
     * interstitialAd keeps its previous value, which is null on the first call.
     */
    public void loadInterstitialAd() {
        if (AppConfig.interstitialAdUnitId != null) {
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkVpnAndExit();
        checkProxy();
        setupViews();
    }

    // Closes the app while a VPN is in use.
    private void checkVpnAndExit() {
        // Lollipop and later use isVpnActive, where any lookup failure counts as a VPN. Older
        // versions fall back to the tun0 interface scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isVpnActive()) {
                closeApp();
            }

        } else {
            if (hasTunInterface()) {
                closeApp();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats both checks so that a VPN or proxy enabled while the app was in the background
        // also closes it.
        checkVpnAndExit();
        checkProxy();
    }
}
