// Stand-in for the download library's request (c.b.q.a_2): K(listener) downloads the URL over
// HTTP into dir/fileName on a background thread; start, progress, completion and error are
// reported on the main thread.
package c.b.q;

import android.os.Handler;
import android.os.Looper;

import c.b.b_2;
import c.b.c_2;
import c.b.d_2;
import c.b.e_2;
import c.b.f_2;
import c.b.i_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private final String url;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private f_2 startListener;
    private d_2 pauseListener;
    private b_2 cancelListener;
    private e_2 progressListener;

    public a_2(String url, String dir, String fileName) {
        this.url = url;
        this.file = new File(dir, fileName);
    }

    public void F(f_2 listener) {
        startListener = listener;
    }

    public void D(d_2 listener) {
        pauseListener = listener;
    }

    public void C(b_2 listener) {
        cancelListener = listener;
    }

    public void E(e_2 listener) {
        progressListener = listener;
    }

    public void K(final c_2 listener) {
        if (startListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startListener.a();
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
                            listener.a();
                        }
                    });
                } catch (final IOException e) {
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(new c.b.a_2(e));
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
                        final i_2 progress = new i_2(done, total);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.a(progress);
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
