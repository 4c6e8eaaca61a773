/*
 * Follows a video through the whole render, reached as the app reaches it: a row download, "use
 * now", SelectActivity, the gallery and GadiActivity, ending at WenderActivity with a file in the
 * creations folder. The file is checked with the ffprobe command. The titles and maxProgress
 * fields collect what the render screen showed, sampled by watch inside each pumpUntil condition,
 * and are read once the wait ends. The other two tests break the inputs (files that are not
 * pictures, a missing lyrical download). They check that the screen stays, that no video is added,
 * and that leaving through the back dialog removes the working files.
 */
package com.torbetro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.VideoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The render (GadiActivity, appImageServicemusic, LyricalService, the last ffmpeg pass), reached the
 * way the app joins it: a downloaded lyrical video, "use now", SelectActivity, three pictures.
 */
public class RenderTest extends PictureHost {

    /**
     * A set, so the same title seen at many polls counts once.
     */
    private final Set<String> titles = new HashSet<>();
    private int maxProgress;

    /**
     * a is newest and c oldest, so they fill grid positions 0, 1 and 2.
     */
    private void pickThreePicturesAndRender() throws Exception {
        picture("DCIM/Camera", "a.jpg", Color.RED, 3000_000);
        picture("DCIM/Camera", "b.jpg", Color.GREEN, 2000_000);
        picture("DCIM/Camera", "c.jpg", Color.BLUE, 1000_000);
        pickAndRender(3);
    }

    /** From SelectActivity: the gallery, the first pictures ticked, done; the render screen opens. */
    private void pickAndRender(int count) {
        tap(screen().findViewById(R.id.ll_addpic));
        pumpUntil(() -> screen() instanceof ImageActivity, 5_000);
        RecyclerView pictures = screen().findViewById(R.id.rv_picture);
        // Each tap drains the main looper, so every tick is in place before the next one.
        for (int i = 0; i < count; i++) {
            tap(pictures.getChildAt(i));
        }
        tap(screen().findViewById(R.id.img_done));
        pumpUntil(() -> screen() instanceof GadiActivity, 5_000);
    }

    /** Notes what the render screen shows; true once it has left. */
    private boolean watch(Activity render) {
        // Called from pumpUntil's condition, so the title and progress are sampled at every poll.
        // Returning isFinishing lets the wait end once the screen leaves.
        titles.add(((TextView) render.findViewById(R.id.txt_titProcess)).getText().toString());
        maxProgress = Math.max(maxProgress, ((NumberProgressBar) render.findViewById(R.id.pro_num)).getProgress());
        return render.isFinishing();
    }

    /** ffprobe's streams and length of a video file, one a line. */
    private static String probe(String file) throws Exception {
        // ffprobe prints one value a line with no section names: each stream's codec_type, then
        // the format duration, which the test takes as the last value. Error output is merged in
        // so it shows in the failure message.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", file).redirectErrorStream(true).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, probe.waitFor());
        return out;
    }

    @Test
    public void downloadedVideoAndThreePicturesRenderIntoPlayableVideo() throws Exception {
        Activity main = startApp();
        RecyclerView videos = main.findViewById(R.id.rv_video);
        pumpUntil(() -> videos.getChildCount() > 1, 15_000);
        // useNow is looked up before it shows, and the wait polls that same view until the
        // download makes it visible.
        tap(videos.getChildAt(0).findViewById(R.id.img_downloadNow));
        View useNow = videos.getChildAt(0).findViewById(R.id.img_useNow);
        pumpUntil(() -> useNow.getVisibility() == View.VISIBLE, 10_000);
        tap(useNow);
        pumpUntil(() -> screen() instanceof SelectActivity, 5_000);
        List<Runnable> saving = new ArrayList<>();
        // AsyncTasks are collected here instead of run, so the test decides when the
        // picture-saving work runs.
        ShadowPausedAsyncTask.overrideExecutor(saving::add);
        pickThreePicturesAndRender();

        // The pictures saved, the screen shows the render while the overlay pass has only begun:
        // it runs off the main thread.
        GadiActivity render = (GadiActivity) screen();
        // The watermark file is removed before the queued tasks run. Its absence after they run
        // and the looper idles shows that the overlay pass has not finished on the main thread.
        StoragePaths.ggWatermarkFile.delete();
        saving.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video Rendering...(1/2)", render.txtTitProcess.getText().toString());
        assertFalse(StoragePaths.ggWatermarkFile.exists());
        // watch comes first, so the titles and progress are still noted on the poll where
        // WenderActivity appears.
        pumpUntil(() -> watch(render) && screen() instanceof WenderActivity, 30_000);
        String url = screen().getIntent().getStringExtra("url");
        // The output is named lyrical_ followed by digits and .mp4, directly in the creations
        // folder.
        assertTrue(url, url.matches(creations() + "/lyrical_\\d+\\.mp4"));
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Video Rendering...(1/2)", "Video Exporting...(2/2)")));
        assertTrue(maxProgress >= 100);
        // Three pictures of 3.3 s with the 3 s lyrical video (with its sound) keyed over them: 3 s.
        String[] streams = probe(url).split("\\s+");
        assertTrue(Arrays.toString(streams), Arrays.asList(streams).contains("video"));
        // The duration is the last value; the bounds of 2.5 s to 3.6 s allow for encoding slack
        // around the expected 3 s.
        double seconds = Double.parseDouble(streams[streams.length - 1]);
        assertTrue("" + seconds, seconds > 2.5 && seconds < 3.6);
        // After a finished render, the generated video, the images folder, the log folder and the
        // watermark are all gone.
        assertFalse(StoragePaths.generatedVideoFile.exists() || StoragePaths.imagesDir.exists()
                || StoragePaths.logDir.exists() || StoragePaths.ggWatermarkFile.exists());
    }

    @Test
    public void unreadablePicturesAreLeftOutAndAJoinOfNoneIsNoVideo() throws Exception {
        VideoDao store = new VideoDao(RuntimeEnvironment.getApplication()).open();
        store.insertVideo(new Gson().fromJson("{id:'101',name:'Love Forever',used:'1',share:'1',view:'1',date:'2024-02-14 10:30:00',"
                + "video:'x',lyrical:'http://localhost:8765/media/lyrical_pink.mp4',thumb:'x'}", Video.class));
        // Two files with JPEG names hold plain text, so they still appear as two grid entries to
        // tick.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File broken = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
            broken.getParentFile().mkdirs();
            Files.write(broken.toPath(), "not a picture".getBytes());
        }
        launch(new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class)
                .putExtra("videoInfo", new Gson().toJson(store.getAllVideos().get(0))));
        pickAndRender(2);

        // Neither picture is kept; ffmpeg, joining none, fails, and no video is reported made.
        GadiActivity render = (GadiActivity) screen();
        // The wait ends when the screen leaves or LyricalService logs anything. The extra 500 ms
        // lets late updates land before a last watch.
        pumpUntil(() -> watch(render) || !ShadowLog.getLogsForTag("LyricalService").isEmpty(), 20_000);
        pumpFor(500);
        watch(render);
        assertTrue(render.llMain.isShown() && screen() == render);
        assertFalse(titles.toString(), titles.contains("Video Exporting...(2/2)"));
    }

    /**
     * A failed last pass keeps the screen and the working files. On the back dialog, txt_exit only
     * closes the dialog; txt_rate leaves and removes those files.
     */
    @Test
    public void failedLastPassKeepsScreenAndBackYesRemovesTemporaryFiles() throws Exception {
        // A saved video whose download is gone: the last ffmpeg pass has no lyrical video to read.
        Video video = new Gson().fromJson("{id:'102',name:'Moonlight Love Song',used:'1',share:'1',view:'1',date:'2024-03-01 21:15:00',"
                + "video:'http://localhost:8765/media/preview_purple.mp4',lyrical:'http://localhost:8765/media/lyrical_gold.mp4',thumb:'x'}", Video.class);
        VideoDao store = new VideoDao(RuntimeEnvironment.getApplication()).open();
        store.insertVideo(video);
        // Makes sure no copy of the lyrical download is at the path under .crashInfo/.log, so the
        // last pass has nothing to read.
        new File(StoragePaths.getStorageRoot() + "/.crashInfo/.log/lyrical_gold.mp4").delete();
        creations().mkdirs();
        // The count before the render, so the test can show that no file was added.
        int made = creations().list().length;
        launch(new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class)
                .putExtra("videoInfo", new Gson().toJson(store.getAllVideos().get(0))));
        pickThreePicturesAndRender();

        GadiActivity render = (GadiActivity) screen();
        // The wait ends at the export title or when the screen leaves; the 2 s that follow give
        // the failing pass time to end.
        pumpUntil(() -> watch(render) || titles.contains("Video Exporting...(2/2)"), 30_000);
        pumpFor(2000);
        assertTrue(screen() == render && !render.isFinishing());
        assertEquals(made, creations().list().length);
        assertTrue(StoragePaths.generatedVideoFile.exists() && StoragePaths.imagesDir.exists());

        render.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // txt_exit closes the dialog but keeps the screen and the generated video.
        tap(ask.findViewById(R.id.txt_exit));
        assertFalse(ask.isShowing() || render.isFinishing());
        assertTrue(StoragePaths.generatedVideoFile.exists());
        render.onBackPressed();
        // txt_rate confirms leaving: the screen finishes and the working files and folders are
        // deleted.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_rate));
        assertTrue(render.isFinishing());
        assertFalse(StoragePaths.generatedVideoFile.exists() || StoragePaths.imagesDir.exists() || StoragePaths.logDir.exists());
    }
}
