// Stand-in for PRDownloader's progress listener (com.downloader.OnProgressListener): told the
// bytes so far.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
