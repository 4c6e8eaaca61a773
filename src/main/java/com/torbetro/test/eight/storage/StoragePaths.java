/*
 * Builds the app's fixed file locations under the first external media directory (or, before
 * Lollipop, the external storage root) and creates the log folders when the class is first loaded.
 * Every path comes from externalRoot through appDir, so all are computed once at class
 * initialization, which needs MainApp's instance to exist by then. getLogSubdir and getImageDir
 * create folders under logDir on demand and return them.
 */
package com.torbetro.test.eight.storage;

import android.os.Build;
import android.os.Environment;

import com.torbetro.test.MainApp;
import com.torbetro.test.three.AppConfig;

import java.io.File;

public class StoragePaths {

    /**
     * The fields below are built from this value and from appDir at load time, so reassigning
     * either later does not move the final paths.
     */
    public static File externalRoot = defaultRoot();
    public static File appDir = new File(externalRoot, AppConfig.customCrashLogFolder + "/");
    public static final File logDir = new File(appDir, ".log");
    public static final File imagesDir = new File(appDir, "Images");
    public static final File custVideoDir = new File(logDir, ".cust_vid");
    public static final File overlayFile = new File(appDir, "overlay.png");
    public static final File ggWatermarkFile = new File(appDir, "ggwatermark.png");
    public static final File generatedVideoFile = new File(appDir, "genevideo.mp4");
    public static final File watermarkFile = new File(appDir, "watermark.png");

    static {
        new File(appDir, ".cust_audio");
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");

        // mkdirs also creates any missing parents, including appDir, before custVideoDir is
        // created inside logDir.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        if (!custVideoDir.exists()) {
            custVideoDir.mkdirs();
        }
    }


    /**
     * Returns logDir/sub, creating it and any missing parents first; an existing folder is
     * returned as is.
     */
    public static File getLogSubdir(String sub) {
        File f = new File(logDir, sub);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Returns logDir/folderName/IMG_nnn, creating both levels; index is zero-padded to three
     * digits, e.g. ("proj", 7) gives .log/proj/IMG_007, while 1234 gives IMG_1234.
     */
    public static File getImageDir(String folderName, int index) {
        File logDir = getLogSubdir(folderName);
        File imageDir = new File(logDir, String.format("IMG_%03d", index));
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }

    private static File defaultRoot() {
        String storagePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            File[] externalFilesDirs = MainApp.getInstance().getExternalMediaDirs();
            storagePath = externalFilesDirs[0].toString();
        } else {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return new File(storagePath);
    }

    /**
     * Gives the same root as defaultRoot, but as a string and recomputed on each call rather than
     * read from externalRoot.
     */
    public static String getStorageRoot() {
        String rootPath;
        // Return the main external storage area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            File[] externalFilesDirs = MainApp.getInstance().getExternalMediaDirs();
            rootPath = externalFilesDirs[0].toString();
        } else {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return rootPath;
    }
}
