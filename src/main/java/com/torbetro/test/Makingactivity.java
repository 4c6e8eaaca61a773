/*
 * Lists the files in the app's output folder under the storage root, or shows an empty-state panel
 * when there are none. onCreate binds the views and calls initViews, which loads the banner ad,
 * attaches a CreationAdapter over the creations list and starts LoadCreationsTask. The task shows
 * the inherited loadingDialog, reads the folder on a background thread, then on the main thread
 * sorts the paths, refills creations and switches between rlData and llErrorInfo. interstitialAd
 * and loadingDialog come from SplashActivity and must be set before initViews runs.
 */
package com.torbetro.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.one.CreationAdapter;
import com.torbetro.test.three.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lyricalvideostatus.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Makingactivity extends SplashActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    public ArrayList<String> creations = new ArrayList<>();
    private CreationAdapter creationAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ll_errorInfo)
    public LinearLayout llErrorInfo;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.rv_mycreation)
    RecyclerView rvMycreation;
    @BindView(R.id.rl_data)
    public RelativeLayout rlData;
    private AdView adView;

    /**
     * The view with id adMobView must be a RelativeLayout, or the cast below throws
     * ClassCastException.
     */
    private void initAdView() {
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        // Add the AdView to the view hierarchy.
        RelativeLayout layout = (RelativeLayout) adContainer;
        layout.addView(adView);
        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initViews() {
        initAdView();
        txtTitle.setText("My Creation");
        rvMycreation.setLayoutManager(new LinearLayoutManager(this));
        rvMycreation.setHasFixedSize(true);
        // The adapter starts out over the still-empty creations list; the task fills it later.
        creationAdapter = new CreationAdapter(this, creations, interstitialAd);
        rvMycreation.setAdapter(creationAdapter);
        creationAdapter.notifyDataSetChanged();
        // onPreExecute runs on the calling thread before the background work starts, so the dialog
        // appears right away.
        new Makingactivity.LoadCreationsTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        ButterKnife.bind(this);
        initViews();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Reads the output folder off the main thread and hands the paths back to the main thread for
     * display.
     */
    private class LoadCreationsTask extends AsyncTask<Void, Void, List<String>> {


        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> selectedPaths = new ArrayList();
            String path = StoragePaths.getStorageRoot() + "/" + getResources().getString(R.string.folder_name_two);
            File myFile = new File(path);
            // A missing folder yields an empty list, which brings up the error panel in
            // onPostExecute.
            if (myFile.exists()) {
                // listFiles returns null when the path is not a readable directory; such a path
                // lists nothing.
                File[] tempList = myFile.listFiles();
                if (tempList != null) {
                    // Every entry is added, subdirectories included, with no filter on name or
                    // type.
                    for (File file : tempList) {
                        selectedPaths.add(file.getAbsolutePath());
                    }
                }
            }
            return selectedPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // Dismissed before the result is applied, whatever the list holds.
            loadingDialog.dismiss();
            // Sorting then reversing gives descending string order of full paths, e.g. .../v_2.mp4
            // before .../v_10.mp4, because '2' sorts after '1'.
            Collections.sort(result);
            Collections.reverse(result);
            // creations is refilled in place instead of reassigned, keeping the list object that
            // was handed to the adapter.
            creations.clear();
            creations.addAll(result);
            creationAdapter.notifyDataSetChanged();
            // Only one of the two panels is visible: the list when any file was found, otherwise
            // the error info.
            if (creations.size() > 0) {
                llErrorInfo.setVisibility(View.GONE);
                rlData.setVisibility(View.VISIBLE);
            } else {
                rlData.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }
    }
}
