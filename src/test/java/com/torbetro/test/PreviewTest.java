package com.torbetro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.PreferenceHelper;
import com.torbetro.test.three.VideoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The preview (Playactivity) as a home row's play area opens it through PlayClickListener's
 * counter: the title and button the store calls for, the ExoPlayer preview and the loading dialog
 * following its states, the download, "use now", and the error paths.
 */
public class PreviewTest extends PhoneHost {

    private static final String MEDIA = "http://localhost:8765/media/";

    private RecyclerView homeVideos() {
        RecyclerView videos = startApp().findViewById(R.id.rv_video);
        // The wait is for all 3 rows and at least two laid-out children, because getChildAt(row)
        // needs the row on screen.
        pumpUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3 && videos.getChildCount() > 1, 15_000);
        return videos;
    }

    private Playactivity playRow(RecyclerView videos, int row) {
        // The current screen is kept so that an older Playactivity is not mistaken for the new
        // one.
        Activity before = screen();
        click(videos.getChildAt(row).findViewById(R.id.card_play));
        pumpUntil(() -> screen() instanceof Playactivity && screen() != before, 5_000);
        return (Playactivity) screen();
    }

    private static int clicks() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication()).getInt("numClick");
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Player player(Activity play) {
        return ((PlayerView) play.findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void rowPlayAreaOpensPreviewThatPlaysDownloadsAndHandsOnToSelect() {
        RecyclerView videos = homeVideos();
        Playactivity play = playRow(videos, 0);
        // Each open adds one to the counter: this open leaves 2 and the next one 3.
        assertEquals(2, clicks());
        assertEquals("Love Forever", ((TextView) play.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(shown(play, R.id.ll_downloadnow));
        assertFalse(shown(play, R.id.ll_usenow));
        assertNotNull(play.findViewById(R.id.exo_controller));

        // The real player plays the served preview (dialog down); a seek sends it back to
        // buffering (dialog up) until it is ready again.
        Player player = player(play);
        assertEquals(MEDIA + "preview_blue.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        pumpUntil(() -> player.getPlaybackState() == Player.STATE_READY, 10_000);
        assertFalse(play.loadingDialog.isShowing());
        assertTrue(player.isPlaying());
        player.seekTo(1500);
        // Right after the seek, with no pumping, the state is buffering and the dialog is up.
        assertTrue(play.loadingDialog.isShowing());
        pumpUntil(() -> player.getPlaybackState() == Player.STATE_READY, 10_000);
        assertFalse(play.loadingDialog.isShowing());

        // Paused and resumed, the screen's new player goes on from where the last one was.
        long at = player.getCurrentPosition();
        // The pause and resume run on the screen's controller. ">=" allows for playback that went
        // on meanwhile.
        activities.stream().filter(c -> c.get() == play).findFirst().get().pause().resume();
        assertTrue(player(play) != player && player(play).getCurrentPosition() >= at);

        // Download pauses the preview, stores the lyrical file and the video, and shows "use now".
        click(play.findViewById(R.id.ll_downloadnow));
        // This is the player made on resume, not the one held in "player".
        assertFalse(player(play).getPlayWhenReady());
        pumpUntil(() -> shown(play, R.id.ll_usenow), 10_000);
        assertFalse(shown(play, R.id.ll_downloadnow) || shown(play, R.id.cv_progress));
        File file = new File(StoragePaths.getStorageRoot() + "/" + AppConfig.downloadFolder, "lyrical_pink.mp4");
        // The stored file must be byte for byte as long as the served one.
        assertEquals(new File("stubs/server/data/media/lyrical_pink.mp4").length(), file.length());
        assertTrue(new VideoDao(play).open().isVideoSaved("101"));

        // Back and the same row again: the store says "use now", which opens SelectActivity.
        click(play.findViewById(R.id.iv_back));
        pumpUntil(() -> screen() instanceof Extraactivity, 5_000);
        Playactivity again = playRow(videos, 0);
        assertEquals(3, clicks());
        assertTrue(shown(again, R.id.ll_usenow));
        assertFalse(shown(again, R.id.ll_downloadnow));
        click(again.findViewById(R.id.ll_usenow));
        pumpUntil(() -> screen() instanceof SelectActivity, 5_000);
        Video handed = new Gson().fromJson(screen().getIntent().getStringExtra("videoInfo"), Video.class);
        assertEquals("101", handed.videoId);
        assertEquals(MEDIA + "lyrical_pink.mp4", handed.lyrical);
        assertTrue(again.isFinishing());
    }

    @Test
    public void playClickCounterWrapsAtGridColumnsAndNeedsNetwork() {
        RecyclerView videos = homeVideos();
        // At the count the counter restarts at 1; with no ad loaded the video plays at once.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putInt("numClick", AppConfig.gridColumns);
        Playactivity play = playRow(videos, 1);
        assertEquals("Moonlight Love Song", ((TextView) play.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(1, clicks());
        click(play.findViewById(R.id.iv_back));
        pumpUntil(() -> screen() instanceof Extraactivity, 5_000);

        // Offline nothing opens and the counter stays.
        setOnline(false);
        click(videos.getChildAt(1).findViewById(R.id.card_play));
        // A fixed wait, since the point is that nothing should change.
        pumpFor(300);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Extraactivity);
        assertEquals(1, clicks());
    }

    @Test
    public void badPreviewUrlHidesDialogAndFailedDownloadBringsDownloadBack() {
        Video video = new Video();
        video.videoId = "999";
        video.name = "Missing";
        video.videoUrl = MEDIA + "bad name.mp4";
        video.lyrical = MEDIA + "missing.mp4";
        Playactivity play = launch(new Intent(RuntimeEnvironment.getApplication(), Playactivity.class)
                .putExtra("videoInfo", new Gson().toJson(video)));
        // A malformed URL leaves the preview's URI null: the player fails and the dialog goes.
        Player player = player(play);
        // The URI is an object whose text is "null", so toString does not throw.
        assertEquals("null", player.getCurrentMediaItem().playbackProperties.uri.toString());
        pumpUntil(() -> player.getPlayerError() != null, 10_000);
        assertFalse(play.loadingDialog.isShowing());

        // The server has no such lyrical file: the ring gives way to the download button again.
        click(play.findViewById(R.id.ll_downloadnow));
        // The click's posted work runs first, so the ring is up before the wait for the button.
        step();
        pumpUntil(() -> shown(play, R.id.ll_downloadnow), 10_000);
        assertFalse(shown(play, R.id.cv_progress) || shown(play, R.id.ll_usenow));
        // After the failed download, neither the row nor the file is kept.
        assertFalse(new VideoDao(play).open().isVideoSaved("999"));
        assertFalse(new File(StoragePaths.getStorageRoot() + "/" + AppConfig.downloadFolder, "missing.mp4").exists());
    }
}
