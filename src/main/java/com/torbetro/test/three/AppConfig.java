/*
 * Keeps app-wide settings in mutable static fields that any class reads directly. load fills the
 * server, upload, update-check and ad values from a raw properties resource. The other fields keep
 * their declared defaults, or stay null until other code sets them. load must run before anything
 * reads serverBaseUrl or the ad ids, because they stay null until then; HomeFragment closes its
 * activity when serverBaseUrl is still null.
 */
package com.torbetro.test.three;

import android.content.Context;

import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.AppOpenManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

    public static String appName;

    public static boolean loggingEnabled = true;

    public static String lyricalFileName;
    public static String serverBaseUrl;
    public static String userId;
    public static String token;

    public static int updateCheck;
    public static int pageStart = 1;
    public static int latestVersionCode;
    public static int gridColumns = 4;

    /**
     * Path, relative to the storage root, of the folder where HomeFragment.downloadVideo saves
     * downloaded files.
     */
    public static String downloadFolder = ".crashInfo/.log";
    public static String customCrashLogFolder = ".custcrashInfo/.log";
    public static String interstitialAdUnitId;
    public static String bannerAdUnitId;
    public static String nativeAdUnitId;
    public static String uploadUrl;
    public static String videoFolder;
    public static String thumbnailFolder;
    public static String searchCategory = "search";

    /**
     * Reads the app's settings (res/raw/app_settings.properties) when the app starts: the server's
     * base URL, the upload URL, the update check and the newest version code, and the ad unit ids.
     */
    public static void load(Context context) {
        Properties settings = new Properties();
        // try-with-resources closes the raw stream even when load throws. If reading fails, the
        // exception is only printed and settings stays empty, so every string read below becomes
        // null.
        try (InputStream in = context.getResources().openRawResource(R.raw.app_settings)) {
            settings.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        serverBaseUrl = settings.getProperty("server_base_url");
        uploadUrl = settings.getProperty("upload_url");
        // Integer.parseInt throws NumberFormatException when a key is missing (null) or is not a
        // whole number, so both numeric keys must be present. A failure here also stops the ad ids
        // below from being assigned.
        updateCheck = Integer.parseInt(settings.getProperty("update_check"));
        latestVersionCode = Integer.parseInt(settings.getProperty("latest_version_code"));
        interstitialAdUnitId = settings.getProperty("interstitial_ad_unit_id");
        bannerAdUnitId = settings.getProperty("banner_ad_unit_id");
        nativeAdUnitId = settings.getProperty("native_ad_unit_id");
        // The app-open ad id is written straight into AppOpenManager's static field and is not
        // kept in this class.
        AppOpenManager.adUnitId = settings.getProperty("app_open_ad_unit_id");
    }
}
