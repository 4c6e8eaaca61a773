// Stand-in for PRDownloader's start listener (com.downloader.OnStartOrResumeListener): told when a
// download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
