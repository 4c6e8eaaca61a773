/*
 * Shows a downloaded video with a JZVideoPlayer and lets the user toggle its favourite flag or
 * continue to ImageActivity. onCreate binds the views and runs populateContent. That method opens
 * the VideoDao, reloads the video from the store by the id in the intent's JSON, sets the
 * favourite icon and text from sortOrder, and starts playback. A click on the favourite view
 * writes the flipped flag to the store and mirrors it in the local Video. A click on the
 * add-picture view hands the name and lyrical file name to ImageActivity through static AppConfig
 * fields.
 */
package com.torbetro.test;

import android.content.Intent;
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

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.VideoDao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lyricalvideostatus.videomaker.R;

public class SelectActivity extends SplashActivity {
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_addpic)
    LinearLayout llAddpic;
    @BindView(R.id.img_isFav)
    ImageView imgIsFav;
    @BindView(R.id.txt_fav)
    TextView txtFav;
    private VideoDao favoriteStore;
    @BindView(R.id.ll_addFav)
    LinearLayout llAddFav;
    private Video videoInfo;
    private AdView adView;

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
     * favoriteStore is opened before the intent is read, because the Video shown comes from the
     * store.
     */
    private void populateContent() {
        favoriteStore = new VideoDao(this);
        favoriteStore.open();
        loadAd();
        if (getIntent().getExtras() != null) {
            String exportInfo = getIntent().getStringExtra("videoInfo");
            videoInfo = new com.google.gson.Gson().fromJson(exportInfo, Video.class);
            txtTitle.setText("Lyrical Video Status Maker");

            // The stored row replaces the parsed one, so sortOrder and position reflect the store;
            // only videoId is taken from the intent.
            videoInfo = favoriteStore.getVideoById(videoInfo.videoId);
            // sortOrder 1 marks a favourite here and in onViewClicked; any other value shows the
            // not-favourite state.
            if (videoInfo.sortOrder == 1) {
                com.bumptech.glide.Glide.with(this).load(R.drawable.img_fav).into(imgIsFav);
                txtFav.setText("Added in Favorite");
            } else {
                com.bumptech.glide.Glide.with(this).load(R.drawable.ic_no_fav).into(imgIsFav);
                txtFav.setText("Add to Favorite");
            }

            videoplayer.setUp(videoInfo.videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, videoInfo.name);
            com.bumptech.glide.Glide.with(this).load(videoInfo.thumbnail).into(videoplayer.thumbImageView);
            JZVideoPlayerStandard.setVideoImageDisplayType(0);
            // Playback begins as soon as the screen is built, without a tap on the player.
            videoplayer.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() is true the back press is consumed, and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        ButterKnife.bind(this);
        populateContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // releaseAllVideos stops the player, and onResume does not start it again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_addpic, R.id.ll_addFav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_addpic:
                // These AppConfig fields are static and carry the choice to ImageActivity. The
                // file name keeps the leading '/', like the name startDownload saved the lyrical
                // file under; e.g. ".../b.mp4" gives "/b.mp4".
                AppConfig.appName = videoInfo.name;
                AppConfig.lyricalFileName = videoInfo.lyrical.substring(videoInfo.lyrical.lastIndexOf('/'));
                startActivity(new Intent(this, ImageActivity.class));
                finish();
                break;
            case R.id.ll_addFav:
                // The store row is addressed by position rather than videoId, and the local
                // sortOrder is updated too, so the next click flips it back.
                if (videoInfo.sortOrder == 1) {
                    favoriteStore.updateVideoFavorite(videoInfo.position, 0);
                    videoInfo.sortOrder = 0;
                    txtFav.setText("Add to Favorite");
                    com.bumptech.glide.Glide.with(this).load(R.drawable.ic_no_fav).into(imgIsFav);
                } else {
                    favoriteStore.updateVideoFavorite(videoInfo.position, 1);
                    videoInfo.sortOrder = 1;
                    txtFav.setText("Added in Favorite");
                    com.bumptech.glide.Glide.with(this).load(R.drawable.img_fav).into(imgIsFav);
                }
                break;
        }
    }
}
