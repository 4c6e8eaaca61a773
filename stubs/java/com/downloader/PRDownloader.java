// Stand-in for PRDownloader's entry point (com.downloader.PRDownloader): download(url, dir,
// fileName) starts a builder whose build() makes the download request.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
