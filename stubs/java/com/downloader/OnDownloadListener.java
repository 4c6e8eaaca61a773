// Stand-in for PRDownloader's completion listener (com.downloader.OnDownloadListener):
// onDownloadComplete() when the file is written, onError(error) when the download failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
