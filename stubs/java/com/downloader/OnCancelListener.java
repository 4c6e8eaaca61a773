// Stand-in for PRDownloader's cancel listener (com.downloader.OnCancelListener); nothing in the app
// cancels a download, and its callers override nothing.
package com.downloader;

public interface OnCancelListener {
}
