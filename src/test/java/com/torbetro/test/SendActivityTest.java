/*
 * Drives the upload screen end to end and checks its toasts, progress bar, name field and the
 * bytes the server stored under target/uploads. A real file is copied onto device storage, found
 * through the media store, and handed back to the screen as the picker's answer. It is then named
 * and uploaded. The helpers must run in order: videoOnDevice writes the file before pick queries
 * the media store for it. upload only types and taps, so any wait for the server's answer is left
 * to pumpUntilToast. The second test walks the refusals in turn: empty name, no video, a picked
 * file deleted before upload, and a server path that does not exist.
 */
package com.torbetro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.three.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** SendActivity names a video picked from the media store and uploads it to the server. */
public class SendActivityTest extends PhoneHost {

    /** Puts a video on the device's storage and returns its file. */
    private static File videoOnDevice(String name) throws Exception {
        // The file goes under Movies on external storage, where the media store stub scans for
        // .mp4 files; REPLACE_EXISTING lets a rerun write over a copy left by an earlier run.
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        // Files.copy does not create missing parent folders and would throw, so they are made
        // first.
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/media/preview_blue.mp4"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Taps "select video" and answers the picker as Android would: with the media store's URI of the file. */
    private void pick(SendActivity send, File file) {
        click(send.findViewById(R.id.ll_selectvideo));
        step();
        // The screen starts a chooser that wraps the pick intent, so the last started intent is
        // the chooser and the pick itself sits in its EXTRA_INTENT.
        Intent chooser = startedIntents.get(startedIntents.size() - 1);
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        long id = -1;
        // Every video row is read and matched on its DATA path because the store assigns the id.
        // The stub gives each file its place in path order as its id, so the lookup must come
        // after the file is written.
        try (Cursor c = send.getContentResolver().query(videos, null, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)).equals(file.getPath())) {
                    id = c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                }
            }
        }
        // The result is delivered against the chooser, the intent the screen actually started.
        shadowOf(send).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(videos, id)));
    }

    /**
     * Sets the name, taps upload and steps once without waiting for the server.
     */
    private void upload(SendActivity send, String name) {
        ((EditText) send.findViewById(R.id.et_videoName)).setText(name);
        click(send.findViewById(R.id.txt_upload));
        step();
    }

    private void pumpUntilToast(String text) {
        // Waits up to 15 seconds for the latest toast to equal text exactly.
        pumpUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15_000);
    }

    @Test
    public void uploadFromDrawerStoresPickedVideoOnServer() throws Exception {
        File video = videoOnDevice("t7_holiday.mp4");
        File stored = new File("target/uploads/t7_holiday.mp4");
        // Deleting the stored copy first makes the final byte comparison prove this run's upload,
        // not one left over.
        stored.delete();
        Activity main = startApp();
        click(main.findViewById(R.id.img_action));
        step();
        click(main.findViewById(R.id.ll_upload));
        pumpUntil(() -> screen() instanceof SendActivity, 5_000);
        SendActivity send = (SendActivity) screen();

        pick(send, video);
        ((EditText) send.findViewById(R.id.et_videoName)).setText("Holiday");
        // Typed and tapped directly, not through upload, so the progress bar is checked right
        // after the tap, before anything is pumped.
        click(send.findViewById(R.id.txt_upload));
        assertEquals(View.VISIBLE, send.findViewById(R.id.progressbar).getVisibility());
        pumpUntilToast("Video Upload Successfully.");

        // After success the bar is hidden and the name cleared, and the server's copy must match
        // the device file byte for byte.
        assertEquals(View.GONE, send.findViewById(R.id.progressbar).getVisibility());
        assertEquals("", ((EditText) send.findViewById(R.id.et_videoName)).getText().toString());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void uploadChecksNameVideoFileAndServerAnswer() throws Exception {
        SendActivity send = launch(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class));
        // An empty name is refused first, even though no video has been picked yet.
        upload(send, "");
        assertEquals("Please enter video name", ShadowToast.getTextOfLatestToast());
        upload(send, "Clip");
        assertEquals("Please select video", ShadowToast.getTextOfLatestToast());

        File gone = videoOnDevice("t7_gone.mp4");
        pick(send, gone);
        // Deleted after it was picked, so the screen holds a URI whose file no longer exists.
        assertTrue(gone.delete());
        upload(send, "Clip");
        pumpUntilToast("Sorry video not exist.");
        assertEquals(View.GONE, send.findViewById(R.id.progressbar).getVisibility());

        String url = AppConfig.uploadUrl;
        // A path the server does not serve makes the upload fail; the finally block puts the URL
        // back even if the wait times out.
        AppConfig.uploadUrl = url.replace("upload_video", "no_such_path");
        try {
            pick(send, videoOnDevice("t7_refused.mp4"));
            upload(send, "Clip");
            pumpUntilToast("Sorry video can not uploaded");
        } finally {
            AppConfig.uploadUrl = url;
        }
        assertEquals(View.GONE, send.findViewById(R.id.progressbar).getVisibility());
        // A failed upload keeps the typed name and leaves nothing stored.
        assertEquals("Clip", ((EditText) send.findViewById(R.id.et_videoName)).getText().toString());
        assertFalse(new File("target/uploads/t7_refused.mp4").exists());
    }
}
