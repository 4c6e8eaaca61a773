package com.torbetro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.lyricalvideostatus.videomaker.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

/**
 * WenderActivity (play, share to an installed app through the FileProvider, or ask to install it;
 * the chooser) and My creations (Makingactivity: list, open, share, delete, the empty panel).
 */
public class CreationsShareTest extends PictureHost {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs an app whose activity takes what the filter says (Android resolves intents to it). */
    private void install(String pkg, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName activity = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(activity);
        // Implicit activity starts match only filters that carry the default category, so without
        // it the app would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(activity, filter);
    }

    /** The shared stream: a content URI of the app's FileProvider that reads the given file. */
    private void assertSharesFile(Intent send, File file) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI through the app's FileProvider, not a file path.
        assertEquals("com.lyricalvideostatus.videomaker.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Matching lengths show the URI reads that very file.
            assertEquals(file.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void sharesToInstalledAppOrAsksToInstallIt() throws Exception {
        File video = creation("lyrical_1.mp4", "lyrical_pink.mp4");
        // As on a phone, an intent nothing takes fails; the system takes the chooser.
        shadowOf(app).checkActivities(true);
        // Registered as the system package so the chooser resolves, as it does on a phone.
        install("android", new IntentFilter(Intent.ACTION_CHOOSER));
        WenderActivity share = launch(new Intent(app, WenderActivity.class).putExtra("url", video.getPath()));
        assertEquals(video.getPath(), ((JZVideoPlayerStandard) share.findViewById(R.id.videoplayer)).getCurrentUrl());

        int[] buttons = {R.id.img_wa, R.id.img_fa, R.id.img_insta};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        String[] names = {"whatsapp", "facebook", "instagram"};
        // Each button is tried with its app missing, then installed, so one loop sees both the
        // toast and the send.
        for (int i = 0; i < 3; i++) {
            tap(share.findViewById(buttons[i]));
            assertEquals("Please install " + names[i] + " first", ShadowToast.getTextOfLatestToast());
            // Nothing may be started while the app is missing.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            // A send filter for any MIME type is enough for the share to resolve to this package.
            install(apps[i], IntentFilter.create(Intent.ACTION_SEND, "*/*"));
            tap(share.findViewById(buttons[i]));
            Intent send = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The send goes straight to that package, not through a chooser.
            assertEquals(apps[i], send.getPackage());
            assertSharesFile(send, video);
        }
        tap(share.findViewById(R.id.img_more));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), video);
    }

    @Test
    public void myCreationsNewestFirstOpenShareDeleteAndEmptyPanel() throws Exception {
        File[] old = creations().listFiles();
        // Files left by earlier tests would add rows, so the folder is emptied first.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // A file where the folder goes cannot be listed: nothing is listed either.
        creations().delete();
        // Fails if anything is still at the path, which would make the unlisted case test nothing.
        assertTrue(creations().createNewFile());
        Makingactivity unlisted = launch(new Intent(app, Makingactivity.class));
        pumpUntil(() -> unlisted.llErrorInfo.isShown(), 5_000);
        unlisted.finish();
        creations().delete();
        creations().mkdirs();
        Makingactivity empty = launch(new Intent(app, Makingactivity.class));
        pumpUntil(() -> empty.llErrorInfo.isShown(), 5_000);
        assertFalse(empty.rlData.isShown());
        empty.finish();

        // Picture bytes: Glide would decode a real video's thumbnail on its own thread through
        // Robolectric's native graphics, which then abort the JVM ("JNIEnv in the wrong thread").
        File older = creation("lyrical_100.mp4", "thumb_1.png");
        // Created after older, so newest first puts it in row 0.
        File newer = creation("lyrical_200.mp4", "thumb_2.png");
        Makingactivity mine = launch(new Intent(app, Makingactivity.class));
        RecyclerView rows = mine.findViewById(R.id.rv_mycreation);
        pumpUntil(() -> rows.getChildCount() == 2, 5_000);
        assertEquals("lyrical_200", rowText(rows.getChildAt(0)));
        assertEquals("lyrical_100", rowText(rows.getChildAt(1)));

        tap(rows.getChildAt(0).findViewById(R.id.iv_creationimage));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WenderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getPath(), open.getStringExtra("url"));
        // Row 1 shares the older file, so each row shares its own file.
        tap(rows.getChildAt(1).findViewById(R.id.imgShare));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), older);

        // Delete asks first: cancel keeps the file, delete removes the file and its row.
        tap(rows.getChildAt(0).findViewById(R.id.imgDelete));
        // In this dialog txt_exit cancels; txt_rate below confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit));
        assertTrue(newer.exists());
        tap(rows.getChildAt(0).findViewById(R.id.imgDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_rate));
        // The row may go in a later pass of the main thread, so the test pumps rather than
        // checking at once.
        pumpUntil(() -> rows.getChildCount() == 1, 2_000);
        assertFalse(newer.exists());
        assertEquals("lyrical_100", rowText(rows.getChildAt(0)));
        tap(rows.getChildAt(0).findViewById(R.id.imgDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_rate));
        assertFalse(older.exists());
        // Deleting the last row must switch to the empty panel without reopening the screen.
        assertTrue(mine.llErrorInfo.getVisibility() == View.VISIBLE && mine.rlData.getVisibility() == View.GONE);
    }
}
