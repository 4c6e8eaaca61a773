/*
 * Plays a video whose path arrives in the "url" intent extra and lets the user share that file to
 * one of four targets chosen by icon clicks. initViews asks the media scanner to index the file,
 * loads a thumbnail into the JZVideoPlayerStandard view and starts playback. A click stores the
 * target in shareChoice and calls showAdThenShare. That method either shows a loaded interstitial
 * and shares when it closes, or shares at once, and shareByChoice then picks the share method from
 * shareChoice. Each share method builds a content Uri for shareFile through the FileProvider
 * authority, sends an ACTION_SEND intent and turns any exception into a toast. A banner ad follows
 * the activity lifecycle, and playback is released on pause.
 */
package com.torbetro.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.torbetro.test.three.AppConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lyricalvideostatus.videomaker.R;

import java.io.File;

public class WenderActivity extends SplashActivity {

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.img_wa)
    ImageView imgWa;
    @BindView(R.id.img_fa)
    ImageView imgFa;
    @BindView(R.id.img_insta)
    ImageView imgInsta;
    @BindView(R.id.img_more)
    ImageView imgMore;
    /**
     * Set only when the intent has extras. If it is null, getUriForFile throws, and each share
     * method's catch shows its toast.
     */
    private File shareFile;
    /**
     * Values 1 to 4 select the targets in shareByChoice. Every click overwrites it before it is
     * read, so the starting value of 1 is never used for a share.
     */
    private int shareChoice = 1;
    private AdView adView;

    /**
     * Builds the same banner as the upload screen: the container must be a RelativeLayout, and
     * adView is kept for the lifecycle callbacks.
     */
    private void setupAd(){
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize size = getAdSize(adContainer);
        adView.setAdSize(size);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        ((RelativeLayout)adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initViews() {
        setupAd();
        // Without extras nothing plays and shareFile stays null.
        if (getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("url");
            shareFile = new File(url);
            if (url != null) {
                // Scanning adds the file to the media store so other apps can find it; the
                // completion callback does nothing.
                scanMediaFile(this, url);
            }
            // The thumbnail is made from the file itself and loaded by Glide into the player's
            // thumbImageView.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(shareFile.getPath(), 1);
            videoplayer.setUp(getIntent().getStringExtra("url"), 0, "");
            Glide.with(this)
                    .load(bitmap)
                    .into(videoplayer.thumbImageView);
            JZVideoPlayer.setVideoImageDisplayType(0);
            // Playback starts without waiting for a tap.
            videoplayer.startVideo();
        }
    }

    private void scanMediaFile(Context context, String filePath) {

        MediaScannerConnection.scanFile(context,
                new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    private void shareGeneric() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);

                // The authority must match a FileProvider declared for the app. getUriForFile
                // throws IllegalArgumentException for a file outside that provider's configured
                // paths, and the catch below handles it.
                Uri uri = FileProvider.getUriForFile(this, "com.lyricalvideostatus.videomaker.provider",
                        shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            this.startActivity(Intent.createChooser(intent, "Share video"));
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToFacebook() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // With setPackage only that app can take it; if it is missing, startActivity
            // throws and the install toast is shown.
            intent.setPackage("com.facebook.katana");

            Uri uri = FileProvider.getUriForFile(this, "com.lyricalvideostatus.videomaker.provider",
                    shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            this.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this, "Please install facebook first", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToInstagram() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.instagram.android");
            intent.setType("video/mp4");

            Uri uri = FileProvider.getUriForFile(this, "com.lyricalvideostatus.videomaker.provider",
                    shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            this.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this, "Please install instagram first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Values outside 1 to 4 fall to default, and nothing is shared.
     */
    private void shareByChoice(){
        switch (shareChoice){
            case 1:
                shareToWhatsapp();
                break;
            case 2:
                shareToFacebook();
                break;
            case 3:
                shareToInstagram();
                break;
            case 4:
                shareGeneric();
                break;
            default:
                break;
        }

    }

    private void shareToWhatsapp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            Uri uri = FileProvider.getUriForFile(this, "com.lyricalvideostatus.videomaker.provider",
                    shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            // Gives the receiving app read access to the content Uri for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
        }
    }

    // Shows the interstitial first when one is ready; sharing continues once it is closed
    private void showAdThenShare(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            // onAdClosed shares using shareChoice as it stands when the ad closes, then requests a
            // new interstitial so a later click can show one.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    shareByChoice();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }
            });
        }else{
            // With no loaded interstitial, the share starts at once instead of waiting for an ad
            // to load.
            shareByChoice();
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has handled the back press itself, and then the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adView != null){
            adView.destroy();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null){
            adView.pause();
        }
        // Playback is released whenever the screen leaves the foreground; onResume does not
        // restart it.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }

    /**
     * Each icon sets shareChoice before calling showAdThenShare, so a share delayed by an ad still
     * uses the right target.
     */
    @OnClick({R.id.img_wa, R.id.img_fa, R.id.img_insta, R.id.img_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_fa:
                shareChoice = 2;
                showAdThenShare();
                break;
            case R.id.img_insta:
                shareChoice = 3;
                showAdThenShare();
                break;
            case R.id.img_more:
                shareChoice = 4;
                showAdThenShare();
                break;
            case R.id.img_wa:
                shareChoice = 1;
                showAdThenShare();
                break;
            default:
                break;
        }
    }
}
