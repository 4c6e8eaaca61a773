// Stand-in for PRDownloader's request (com.downloader.request.DownloadRequest): start(listener)
// downloads the URL over HTTP into dir/fileName on a background thread; start, progress,
// completion and error are reported on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    public DownloadRequest(String url, String dir, String fileName) {
        this.url = url;
        this.file = new File(dir, fileName);
    }

    public void setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
    }

    /** Nothing pauses a download here, so the listener is never told. */
    public void setOnPauseListener(OnPauseListener listener) {
    }

    /** Nothing cancels a download here, so the listener is never told. */
    public void setOnCancelListener(OnCancelListener listener) {
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void start(final OnDownloadListener listener) {
        if (startListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStartOrResume();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final IOException e) {
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Error(e));
                        }
                    });
                }
            }
        }, "download").start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            long lastPercent = -1;
            byte[] buffer = new byte[16384];
            // Like the library, the download makes its folder when it is missing.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reported once per whole percent, and only when the size is known.
                    if (total > 0 && progressListener != null && done * 100 / total != lastPercent) {
                        lastPercent = done * 100 / total;
                        final Progress progress = new Progress(done, total);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
