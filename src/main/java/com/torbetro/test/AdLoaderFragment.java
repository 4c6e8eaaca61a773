package com.torbetro.test;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyricalvideostatus.videomaker.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that closes the host activity while a VPN is detected and otherwise prepares a loading
 * dialog and an interstitial ad.
 */
public class AdLoaderFragment extends Fragment {

  public InterstitialAd interstitialAd;
  public Dialog loadingDialog;

  // A VPN usually shows up as an active "tun0" interface.
  private boolean hasTunInterface() {
    List<String> networkNames = new ArrayList<>();
    try {
      // NetworkInterface.getNetworkInterfaces can throw SocketException, so the listing is inside
      // the try; on failure the list stays empty and no tunnel is reported.
      ArrayList<NetworkInterface> networks =
          Collections.list(NetworkInterface.getNetworkInterfaces());

      for (NetworkInterface network : networks) {

        // Only interfaces that are up count, so a configured but inactive tun0 does not trigger an
        // exit.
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

  // Any failure while checking is treated as an active VPN.
  private boolean isVpnActive() {
    try {

      ConnectivityManager mConnectivityManager =
          (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

      // Without an active network, or with no VPN network or one that is not connected or
      // connecting, this reports no VPN.
      if (mConnectivityManager == null
          || mConnectivityManager.getActiveNetworkInfo() == null
          || mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN) == null
          || !mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting()) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    return true;
  }

  /**
   * finishAffinity closes every activity of this task below Lollipop; from Lollipop on,
   * finishAndRemoveTask also drops the task from recents. Below Jelly Bean neither branch runs and
   * the app stays open.
   */
  private void closeApp() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      getActivity().finishAffinity();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getActivity().finishAndRemoveTask();
    }
  }

  private void setupViews() {

    // The helper, dialog and ad all use the activity from getActivity(), so this must run after the
    // fragment is attached.
    loaderHelper = new PreferenceHelper(getActivity());
    createLoadingDialog();
    loadInterstitialAd();
  }

  // Closes the app while a VPN is in use.
  private void checkVpnAndExit() {
    // The ConnectivityManager check is used from Lollipop on; older versions fall back to scanning
    // interface names.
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

  public void loadInterstitialAd() {
    // With no AppConfig.interstitialAdUnitId no ad object is created and interstitialAd stays
    // null, so callers must check it before use.
    if (AppConfig.interstitialAdUnitId != null) {
      interstitialAd = new InterstitialAd(getActivity());
      interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);

      interstitialAd.loadAd(new AdRequest.Builder().build());
    }
  }

  public PreferenceHelper loaderHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The VPN check runs before setup, so the exit starts before any ad is requested.
    checkVpnAndExit();

    setupViews();
  }

  public void createLoadingDialog() {
    loadingDialog = new Dialog(getActivity());
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loader, null);
    loadingDialog.setCancelable(false);
    loadingDialog.setContentView(view);
    if (loadingDialog.getWindow() != null) {
      loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The check repeats here so a VPN turned on while the screen was away is also caught.
    checkVpnAndExit();
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    // connectivityManager is used without a null check, unlike in isVpnActive.
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }
}
