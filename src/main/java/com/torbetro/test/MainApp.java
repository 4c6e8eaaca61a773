/*
 * Holds process-wide state for the app and starts its SDKs at launch. attachBaseContext installs
 * multidex; onCreate then publishes the static instance, loads AppConfig and initializes Mobile
 * Ads, an AppOpenManager, Firebase Analytics and OneSignal. Other code reaches the shared theme,
 * selected image paths, template list, scale factor and screen size through getInstance, which
 * returns null until onCreate has run.
 */
package com.torbetro.test;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.torbetro.test.eight.AppTheme;
import com.torbetro.test.eight.ImageFrame;
import com.torbetro.test.eight.VideoProgressListener;
import com.torbetro.test.three.AppConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class MainApp extends Application {
    private static MainApp instance;
    public AppTheme currentTheme;
    private VideoProgressListener themeConfig;
    private final ArrayList<ImageFrame> templates = new ArrayList();
    public boolean isEnabled = false;
    public int maxCount = Integer.MAX_VALUE;
    private float scaleFactor = 3.3f;
    public ArrayList<String> selectedPaths;
    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    public static boolean isAppOpen = false;


    public static MainApp getInstance() {
        return instance;
    }

    /**
     * Each call appends the frame and bumps its useCount, so adding the same frame twice lists it
     * twice and raises the count by 2.
     */
    public void addTemplate(ImageFrame frame) {
        this.templates.add(frame);
        frame.useCount++;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files are available before
        // onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Empties both lists in place, so any code holding these list objects sees them empty;
     * System.gc is only a request to the runtime.
     */
    public void clearMemory() {
        this.selectedPaths.clear();
        this.getTemplates().clear();
        System.gc();
    }

    public String getSavedTheme() {
        // Mode 0 is MODE_PRIVATE; with nothing stored under current_theme, the name of
        // AppTheme.Shine is returned.
        SharedPreferences prefs = this.getSharedPreferences("theme", 0);
        return prefs.getString("current_theme", AppTheme.Shine.toString());
    }

    public VideoProgressListener getThemeConfig() {
        return this.themeConfig;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public ArrayList<ImageFrame> getTemplates() {
        return this.templates;
    }

    public MainApp() {
        this.currentTheme = AppTheme.Shine;
        this.selectedPaths = new ArrayList();
    }

    /**
     * Unlike clearMemory, this swaps in a new list, so references to the old one keep their
     * contents.
     */
    public void resetSelectedPaths() {
        this.selectedPaths = new ArrayList();
    }

    public void setThemeConfig(VideoProgressListener themeConfig) {
        this.themeConfig = themeConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code started below can already call getInstance.
        instance = this;
        AppConfig.load(this);
        // The completion callback is empty; startup neither waits for nor checks the result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        new AppOpenManager(this);

        FirebaseAnalytics.getInstance(this);

        OneSignal.Builder builder = OneSignal.r1(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.c(true);
        builder.b();
    }
}
