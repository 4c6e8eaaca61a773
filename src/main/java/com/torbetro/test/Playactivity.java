/*
 * Plays one video passed in as JSON and lets the user download its lyrical file or, once it is
 * downloaded, move on to SelectActivity. onCreate binds the views and runs initialize, which opens
 * the VideoDao, parses the intent, picks which button to show and builds the bandwidth meter and
 * data source factory. Each onResume then builds a fresh ExoPlayer from those, and onPause, onStop
 * and onDestroy release it while keeping its window, position and play flag. startDownload drives
 * the download button, the use-now button and the progress ring through PRDownloader callbacks. It
 * records a finished download in the VideoDao, which is what initialize checks on the next visit.
 */
package com.torbetro.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.VideoDao;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lyricalvideostatus.videomaker.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class Playactivity extends SplashActivity implements Player.EventListener {
    /**
     * Built once in initialize and reused by every player that initializePlayer creates, so it
     * must exist before the first onResume.
     */
    private DataSource.Factory dataSourceFactory;
    private MediaSource mediaSource;

    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelectionFactory;
    private BandwidthMeter trackSelector;

    private SimpleExoPlayer player;

    private PlayerView exoPlayerView;
    /**
     * Play flag handed to each new player: true from initialize, then whatever the last released
     * player had.
     */
    private boolean autoPlay;
    /**
     * Stays null when the intent has no extras or videoUrl does not parse as a URI.
     */
    private URI videoUri;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.ll_downloadnow)
    LinearLayout llDownloadnow;
    @BindView(R.id.cv_progress)
    DonutProgress cvProgress;
    @BindView(R.id.ll_usenow)
    LinearLayout llUsenow;
    private VideoDao favoriteStore;
    private Video videoInfo;
    /**
     * Resume point: restored from the bundle in initialize, overwritten by releasePlayer, and used
     * by initializePlayer to seek.
     */
    private int windowIndex;
    private long playbackPosition;
    private boolean playWhenReady;
    private boolean haveResumePosition;
    private AdView adView;
    private View exoControllerView;

    /**
     * The adMobView container must be a RelativeLayout or the cast throws ClassCastException; the
     * banner size comes from the inherited getAdSize.
     */
    private void loadAd() {
        View adMobView = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(adMobView);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout) adMobView).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Uses the bound views, so it has to run after ButterKnife.bind in onCreate.
     */
    private void initialize(Bundle savedInstanceState) {
        loadAd();

        favoriteStore = new VideoDao(this);
        favoriteStore.open();
        if (getIntent().getExtras() != null) {
            String exportInfo = getIntent().getStringExtra("videoInfo");
            // The extra is the JSON form of a Video, the same form onViewClicked sends on to
            // SelectActivity.
            videoInfo = new com.google.gson.Gson().fromJson(exportInfo, Video.class);
            txtTitle.setText(videoInfo.name);
            // A video already in the store was downloaded before, so only the use-now button
            // shows; otherwise only the download button shows.
            if (favoriteStore.isVideoSaved(videoInfo.videoId)) {
                llDownloadnow.setVisibility(View.GONE);
                llUsenow.setVisibility(View.VISIBLE);
            } else {
                llUsenow.setVisibility(View.GONE);
                llDownloadnow.setVisibility(View.VISIBLE);
            }

            try {
                videoUri = new URI(videoInfo.videoUrl);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // loadingDialog comes from SplashActivity; once shown here, it stays up until
        // onPlayerStateChanged or onPlayerError hides it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // With no saved state, playback starts at window 0 and 0 ms; after a recreation, the point
        // is read back under the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            playWhenReady = true;
            windowIndex = 0;
            playbackPosition = 0L;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            playbackPosition = savedInstanceState.getLong("position");
        }
        autoPlay = true;
        trackSelector = new DefaultBandwidthMeter();
        // The same trackSelector object is cast to TransferListener here and is also the player's
        // bandwidth meter. Its concrete type DefaultBandwidthMeter has to satisfy both uses.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) trackSelector);

        exoControllerView = findViewById(R.id.exo_controller);
    }

    /**
     * Runs on every onResume and builds a new track selector and player each time, because
     * releasePlayer drops the old ones.
     */
    private void initializePlayer() {
        exoPlayerView = findViewById(R.id.player_view);
        exoPlayerView.requestFocus();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        trackSelectionFactory = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, videoTrackSelectionFactory);
        // trackSelector is the bandwidth meter made in initialize, so initialize must have run
        // before this.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelectionFactory).setBandwidthMeter(trackSelector).build();
        exoPlayerView.setPlayer(player);
        // REPEAT_MODE_ALL loops the single video endlessly.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(autoPlay);
        // videoUri goes back to an android Uri through its string form, and the URL is read as one
        // progressive file.
        MediaSource videoSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(String.valueOf(videoUri))));
        mediaSource = videoSource;
        // When a resume point exists, the player seeks first and prepare is told not to reset the
        // position, so the seek is kept; e.g. a release at window 0 and 42000 ms resumes at 42 s.
        haveResumePosition = windowIndex != -1;
        if (haveResumePosition) {
            player.seekTo(windowIndex, playbackPosition);
        }
        player.prepare(mediaSource, !haveResumePosition, false);
        // Once added, this listener lets onPlayerStateChanged and onPlayerError drive the loading
        // dialog.
        player.addListener(this);
    }

    /**
     * Stops playback but keeps the player, so the video stays paused while a download runs.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * onPause, onStop and onDestroy all call this. After the first call player is null, so the
     * later calls do nothing. The playback point is kept for the player built on resume.
     */
    private void releasePlayer() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            windowIndex = player.getCurrentWindowIndex();
            playbackPosition = player.getCurrentPosition();
            player.stop();
            player.release();
            player = null;
            trackSelectionFactory = null;
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks up the views that initialize
     * uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    /**
     * Releasing here means a player only lives between one onResume and the next onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Runs after onCreate and after every pause, so each visible period gets a new player at the
     * saved point.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        initializePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        releasePlayer();
    }

    /**
     * windowIndex and playbackPosition are set in initialize and read back from the player when it
     * is released, so what is saved here is the playback point of the last release.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putBoolean("play_when_ready", playWhenReady);
        outState.putInt("window", windowIndex);
        outState.putLong("position", playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Playactivity_ViewBinding wires each of these ids to this method.
     */
    @OnClick({R.id.iv_back, R.id.ll_downloadnow, R.id.ll_usenow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_downloadnow:
                pausePlayer();
                // The file downloaded is videoInfo.lyrical, not the video being played.
                startDownload(videoInfo.lyrical, llUsenow, llDownloadnow, cvProgress, videoInfo);
                break;
            case R.id.ll_usenow:
                Intent intent = new Intent(Playactivity.this, SelectActivity.class);
                // SelectActivity gets the same JSON form this activity received, and finish means
                // back does not return here.
                intent.putExtra("videoInfo", new com.google.gson.Gson().toJson(videoInfo));
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Only hides the loading dialog; the player is left as it is.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        loadingDialog.hide();
    }

    @Override
    public void onSeekProcessed() {
    }

    /**
     * 2 and 3 are ExoPlayer's Player.STATE_BUFFERING and Player.STATE_READY: the dialog shows
     * while buffering and hides once ready, and other states leave it unchanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 2:
                loadingDialog.show();
                break;
            case 3:
                loadingDialog.hide();
                break;
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(final int reason) {
    }

    /**
     * Each callback below leaves exactly one of the download button, the use-now button and the
     * progress ring visible.
     */
    public void startDownload(final String fileUrl, final LinearLayout usenowLayout, final LinearLayout downloadLayout, final DonutProgress progressView, final Video video) {
        // mkdir creates only the last folder, so the storage root has to exist already.
        File folder = new File(StoragePaths.getStorageRoot() + "/" + AppConfig.downloadFolder);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // keeps the leading '/' of the URL's last path segment
        String filename = fileUrl.substring(fileUrl.lastIndexOf('/'));

        DownloadRequest request = PRDownloader.download(fileUrl, String.valueOf(folder), filename).build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                downloadLayout.setVisibility(View.GONE);
                usenowLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }
        });
        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                usenowLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        });
        request.setOnCancelListener(new OnCancelListener() {
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // The percent is computed in long arithmetic before the cast; e.g. 512 of 2048
                // bytes gives 51200 / 2048 = 25, shown as 25%.
                int progressPercent = (int) (progress.currentBytes * 100L / progress.totalBytes);
                progressView.setProgress(progressPercent);
                progressView.setText(progressPercent + "%");
            }
        });
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                progressView.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                usenowLayout.setVisibility(View.VISIBLE);
                // Recording the video in favoriteStore is what makes initialize show use-now on
                // the next visit.
                favoriteStore.insertVideo(video);
            }

            @Override
            public void onError(Error error) {
                // A failed download returns the views to the download-button state, so the user
                // can start it again.
                usenowLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
