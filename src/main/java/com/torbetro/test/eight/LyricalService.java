/*
 * Handles each intent on the IntentService worker thread by building one MP4 from
 * app.selectedPaths. It writes those paths as an ffmpeg concat list into video.txt through
 * appendLog, then runs mobile-ffmpeg to join them, overlay the watermark image and cut the result
 * to duration seconds. On success the file is registered in MediaStore, a media-scan broadcast is
 * sent, and the app's VideoProgressListener receives 100 and the output path on the main thread.
 * Whether or not ffmpeg succeeds, app memory is cleared, the watermark file is deleted and the
 * service stops itself.
 */
package com.torbetro.test.eight;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.test.MainApp;
import com.torbetro.test.eight.storage.ProcessUtils;
import com.torbetro.test.eight.storage.StoragePaths;
import com.lyricalvideostatus.videomaker.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Service that uses mobile-ffmpeg to join the selected files into a video with an overlay.
 */
public class LyricalService extends IntentService {

    /**
     * Holds the output path. It is set when CompleteRunnable is constructed on the worker thread
     * and read later in run on the main thread.
     */
    public static String videoTitle;
    /**
     * Appends s and a line break to video.txt in StoragePaths.logDir, creating the directory and
     * the file first if needed. Every call adds a line to the same file that createVideo hands to
     * ffmpeg as its concat list. IO errors are printed and swallowed.
     */
    public static void appendLog(String s) {
        if (!StoragePaths.logDir.exists()) {
            StoragePaths.logDir.mkdirs();
        }
        File logFile = new File(StoragePaths.logDir, "video.txt");
        Log.d("FFMPEG", "File append " + s);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));

            buf.append(s);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    MainApp app;

    private float duration;


    /**
     * Android creates services through a no-argument constructor, so this one supplies the class
     * name as the worker thread name.
     */
    public LyricalService() {
        this(LyricalService.class.getName());
    }
    public static void logLine(String s) {
    }
    private void createVideo() {
        long startTime = System.currentTimeMillis();

        // Multiplication binds first: a scale factor of 2 with 5 templates gives 2 * 5 - 1 = 9
        // seconds. This value drives -t, progress and the MediaStore duration.
        duration = app.getScaleFactor() * app.getTemplates().size() - 1;
        File partVideos = new File(StoragePaths.logDir, "video.txt");

        // Deletes the previous list first, because appendLog only appends and old lines would
        // otherwise be joined again.
        if (partVideos.exists()) {
            partVideos.delete();
        }
        for (int i = 0; i < app.selectedPaths.size(); i++) {
            // Each line takes the concat demuxer form file '/path/to/part'.
            appendLog(String.format("file '%s'", app.selectedPaths.get(i)));
        }

        String outputLocation = StoragePaths.generatedVideoFile.getAbsolutePath();
        // The -r before the first -i sets the input frame rate, so a scale factor of 2 gives 30 /
        // 2 = 15 fps. -safe 0 allows absolute paths in the list, and overlay 0:0 places the
        // watermark input at the top-left of the joined video.
        String[] command = {
                "-r",
                String.valueOf(30f / app.getScaleFactor()),
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                partVideos.getAbsolutePath(),
                "-i",
                StoragePaths.ggWatermarkFile.getAbsolutePath(),
                "-filter_complex",
                "overlay= 0:0",
                "-strict",
                "experimental",
                "-r",
                String.valueOf(30f / app.getScaleFactor()),
                "-t",
                String.valueOf(duration),
                "-c:v",
                "libx264",
                "-preset",
                "ultrafast",
                "-pix_fmt",
                "yuv420p",
                "-ac",
                "2",
                outputLocation
        };

        System.gc();

        try {
            // rc 0 means success and 255 cancel; any other code is a failure. A run that did not
            // succeed makes no video: nothing is registered and the listeners are not told of one.
            int rc = com.arthenica.mobileffmpeg.FFmpeg.execute(command);


            if (rc == 0) {
                Log.d("LyricalService", "createVideo: Success");
            } else if (rc == 255) {
                Log.d("LyricalService", "createVideo: Cancel");
            } else {
                Log.d("LyricalService", "createVideo: Run");
            }
            if (rc != 0) {
                app.clearMemory();
                StoragePaths.ggWatermarkFile.delete();
                stopSelf();
                return;
            }
            while (!ProcessUtils.isFinished(null)) {
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(((Process) null).getErrorStream()));
                String line = reader.readLine();
                if (line != null) {
                    logLine(line);
                    int progress = parseProgress(line);

                    new Handler(Looper.getMainLooper()).post(new ProgressRunnable(progress));
                }
            }
            ProcessUtils.isFinished(null);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ProcessUtils.release(null);
        }

        // The output is registered with its size, an artist taken from a string resource, and the
        // duration in milliseconds (9 seconds becomes 9000). A failure here is only printed, so
        // the broadcast and completion steps still run.
        try {
            File mp4File = new File(outputLocation);
            long fileSize = mp4File.length();
            String title = getResources().getString(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputLocation);
            values.put(MediaStore.MediaColumns.SIZE, fileSize);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.ARTIST, title);
            values.put(MediaStore.Video.Media.DURATION, duration * 1000);

            getContentResolver()
                    .insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sendBroadcast(
                    new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(outputLocation))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        app.clearMemory();
        // Posting to the main looper makes the listener run on the UI thread, after the
        // constructor has stored the path.
        new Handler(Looper.getMainLooper()).post(new CompleteRunnable(outputLocation));

        StoragePaths.ggWatermarkFile.delete();
        stopSelf();
    }

    /**
     * Matches "time=" followed by hh:mm:ss and two more digits. The dot is unescaped, so any
     * character is accepted before the last two digits.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    int lastProgress = 0;

    // Reads the last "time=hh:mm:ss.xx" of an ffmpeg output line as a percentage of the duration.
    private int parseProgress(String s) {
        // Example: with "time=00:00:04.50" and a duration of 9, the result is 4.5 * 100 / 9 = 50.
        // With several matches the last one wins. A line containing "time=" but no match gives 0
        // and resets lastProgress, while lines without "time=" return lastProgress.
        Pattern p = Pattern.compile(timePattern);
        Matcher matcher = p.matcher(s);

        if (!TextUtils.isEmpty(s) && s.contains("time=")) {
            int progress = 0;

            while (matcher.find()) {
                String myString = matcher.group();

                String sub = myString.substring(myString.lastIndexOf('=') + 1);

                String[] points = sub.split(":");

                float hoursInSeconds = Float.valueOf(points[0]) * 3600;
                float minutesInSeconds = Float.valueOf(points[1]) * 60;
                float seconds = Float.valueOf(points[2]);

                progress = (int) ((hoursInSeconds + minutesInSeconds + seconds) * 100 / duration);
                Log.i("time", "progress:" + progress);
            }
            lastProgress = progress;
            return progress;
        }
        return lastProgress;
    }

    /**
     * Carries one progress value to the main thread. If app.getThemeConfig returns null, the value
     * is dropped.
     */
    class ProgressRunnable implements Runnable {

        private final int progress;

        ProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            VideoProgressListener l = app.getThemeConfig();
            if (l != null) {
                l.onExportProgress(progress);
            }
        }
    }

    class CompleteRunnable implements Runnable {
        CompleteRunnable(String fileName) {
            LyricalService.videoTitle = fileName;
        }

        @Override
        public void run() {
            VideoProgressListener l = app.getThemeConfig();
            if (l != null) {
                l.onExportProgress(100);
                l.onProgressFinish(LyricalService.videoTitle);

            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are ignored. app must be set before createVideo, which reads
        // templates, paths and the listener from it.
        app = MainApp.getInstance();

        createVideo();
    }

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public LyricalService(String name) {
        super(name);
    }
}
