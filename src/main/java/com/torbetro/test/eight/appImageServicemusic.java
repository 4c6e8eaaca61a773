/*
 * Writes the frames for LyricalService to join into a video. For each saved picture in MainApp's
 * template list, it fits the picture onto a black screen-sized JPEG once and writes those bytes
 * FRAMES_PER_IMAGE times into that picture's folder under the theme. It appends every frame path
 * to the shared MainApp.selectedPaths and posts a progress percentage to the main thread after
 * each picture. It starts LyricalService only after every picture has been written.
 */
package com.torbetro.test.eight;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.torbetro.test.MainApp;
import com.torbetro.test.eight.storage.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Service that writes the frames LyricalService joins: each saved picture fitted to the screen
 * size, under the theme's folder, then starts LyricalService.
 */
public class appImageServicemusic extends IntentService {

    /**
     * LyricalService reads the frames at 30 / scaleFactor a second, so 30 frames show a picture
     * for scaleFactor seconds.
     */
    static final int FRAMES_PER_IMAGE = 30;

    /**
     * Assigned at the start of each onHandleIntent. ProgressRunnable reads it on the main thread,
     * so it is set before the first progress post.
     */
    MainApp app;

    public appImageServicemusic() {
        super(appImageServicemusic.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its worker thread; selectedPaths was cleared before the start.
        app = MainApp.getInstance();
        String theme = intent.getStringExtra("selected_theme");
        ArrayList<ImageFrame> templates = app.getTemplates();
        for (int i = 0; i < templates.size(); i++) {
            // The picture is decoded and encoded once, and the same bytes are written to every
            // frame file. For example, 3 templates give 90 files and 90 paths.
            byte[] frame = fitToScreen(templates.get(i).getPath());
            File imageDir = StoragePaths.getImageDir(theme, i);
            for (int j = 0; j < FRAMES_PER_IMAGE; j++) {
                // %02d gives frame_00 through frame_29, so the names compare in the same order as
                // their numbers.
                File frameFile = new File(imageDir, String.format("frame_%02d.jpg", j));
                try {
                    FileOutputStream out = new FileOutputStream(frameFile);
                    out.write(frame);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Paths are added picture by picture and then frame by frame, so path k belongs to
                // picture k / 30, frame k % 30.
                app.selectedPaths.add(frameFile.getAbsolutePath());
            }
            // The percentage is counted after each picture: with 4 templates it is 25, 50, 75 and
            // 100. With no templates the loop never runs, so no progress is posted, but
            // LyricalService is still started.
            new Handler(Looper.getMainLooper()).post(new ProgressRunnable((i + 1) * 100f / templates.size()));
        }
        startService(new Intent(this, LyricalService.class));
    }

    /**
     * Scales the picture to fit MainApp.screenWidth x screenHeight, centred on black, as JPEG.
     */
    private byte[] fitToScreen(String path) {
        // The path must name an image BitmapFactory can decode, because decodeFile returns null
        // for anything else.
        Bitmap picture = BitmapFactory.decodeFile(path);
        Bitmap screen = Bitmap.createBitmap(MainApp.screenWidth, MainApp.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        // Taking the smaller ratio fits the whole picture and leaves black bars on the other axis.
        // For example, a 720x1280 screen and a 1000x500 picture give 0.72 and 2.56, so the scale
        // is 0.72, the size is 720x360, left is 0 and top is 460.
        float scale = Math.min((float) MainApp.screenWidth / picture.getWidth(),
                (float) MainApp.screenHeight / picture.getHeight());
        float width = picture.getWidth() * scale;
        float height = picture.getHeight() * scale;
        float left = (MainApp.screenWidth - width) / 2;
        float top = (MainApp.screenHeight - height) / 2;
        // A null source rect draws the whole bitmap, and the filter flag smooths the scaling.
        canvas.drawBitmap(picture, null, new RectF(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        screen.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // Both bitmaps are freed once their pixels are in the byte array.
        picture.recycle();
        screen.recycle();
        return bytes.toByteArray();
    }

    class ProgressRunnable implements Runnable {

        private final float progress;

        ProgressRunnable(float progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            // The listener is looked up when the update runs; if none is registered, the update is
            // dropped.
            VideoProgressListener l = app.getThemeConfig();
            if (l != null) {
                l.onProgressUpdate(progress);
            }
        }
    }
}
