// Stand-in for PRDownloader's pause listener (com.downloader.OnPauseListener); nothing in the app
// pauses a download.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
