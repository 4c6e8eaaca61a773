// Stand-in for PRDownloader's progress (com.downloader.Progress): currentBytes of totalBytes
// written so far.
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
