package com.torbetro.test;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.torbetro.test.eight.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The host with a gallery and a creations folder to fill.
 */
public abstract class PictureHost extends PhoneHost {

    /** A tap as the phone makes it: the click, then the main thread's work that follows at once. */
    static <T extends View> T tap(T view) {
        view.performClick();
        // Without this idle, work that the click posts to the main thread has not yet run when the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A camera shot: a small JPEG in a folder of the device's storage, taken at the given time. */
    static File picture(String folder, String name, int color, long taken) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // FileOutputStream fails when the folder is missing. mkdirs returning false for a folder
        // that already exists is fine.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // This is set after the stream is closed, because writing the JPEG would move the
        // modification time again.
        file.setLastModified(taken);
        return file;
    }

    /** The app's creations folder, &lt;storage root&gt;/&lt;folder_name_two&gt;. */
    static File creations() {
        return new File(StoragePaths.getStorageRoot(), "LyricalVideoStatus");
    }

    /** A finished video in the creations folder: a copy of a file the server serves. */
    static File creation(String name, String served) throws IOException {
        File file = new File(creations(), name);
        file.getParentFile().mkdirs();
        // The source path is resolved against the working directory. REPLACE_EXISTING lets one
        // test make the same name twice without a FileAlreadyExistsException.
        Files.copy(Paths.get("stubs/server/data/media", served), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }
}
