package com.torbetro.test.three;

/**
 * Process-wide mutable settings shared through static fields; none of them is persisted here.
 */
public class AppConfig {

    public static String appName;

    public static boolean loggingEnabled = true;

    public static String deviceId;
    public static String userKey;
    public static String userId;
    public static String token;

    public static int currentPage;
    /**
     * Paging starts at page 1, not 0.
     */
    public static int pageStart = 1;
    public static int totalPages;
    public static int gridColumns = 4;

    /**
     * Folder paths are relative and get joined onto a storage root by their callers.
     */
    public static String crashLogFolder = ".crashInfo/.log";
    public static String customCrashLogFolder = ".custcrashInfo/.log";
    public static String cacheFolder;
    public static String downloadFolder;
    public static String videoFolder;
    public static String thumbnailFolder;
    public static String searchCategory = "search";
}
