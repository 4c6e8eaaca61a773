/*
 * Runs a video search screen: it takes an optional starting query from the launching Intent or the
 * keyboard's search action, sends it to the server through a Retrofit VideoApi wrapped in RxJava,
 * and fills a RecyclerView from the shared videoList. Results and failures swap between the list
 * container and an error panel with image, title, info and an optional retry action. Each row can
 * start a file download through PRDownloader, whose callbacks toggle the row's download, progress
 * and done views and record a finished video in VideoDao. Lifecycle methods pause, resume and
 * destroy the banner AdView and dispose pending RxJava subscriptions.
 */
package com.torbetro.test;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import com.torbetro.test.callbacks.ImageLoader;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.model.video.VideoResponse;
import com.torbetro.test.network.ApiClient;
import com.torbetro.test.network.VideoApi;
import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.one.VideoAdaptercategory;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.VideoDao;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SplashActivity, from which it uses interstitialAd, loaderHelper, loadingDialog,
 * createLoadingDialog, isNetworkAvailable, hideKeyboard and getAdSize without declaring them here.
 */
public class Findactivity extends SplashActivity {

    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    /**
     * Handed to videoAdapter at setup and later cleared and refilled in place by onNext, so
     * results reach the list through this same List object.
     */
    private List<Video> videoList = new ArrayList<>();
    /**
     * Built only when a search returns items, wrapping videoAdapter, and then installed on rvVideo
     * in place of the bare adapter.
     */
    private jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter searchAdapter;
    private VideoApi apiService;
    private VideoAdaptercategory videoAdapter;
    /**
     * Collects every search subscription so onDestroy can cancel requests still running when the
     * screen goes away.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private ImageLoader downloadListener;
    private VideoDao downloadHelper;
    /**
     * Holds the last query sent; it starts empty and is replaced by the Intent extra or by the
     * trimmed text of a keyboard search, and the retry action reuses it.
     */
    private String searchQuery = "";
    private AdView adView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Releases the banner first, then disposes the subscriptions; disposables is created before
     * setupViews can call finish(), so it is non-null by the time this runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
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

    /**
     * Bound through ButterKnife to three views; any other id reaching this method falls to default
     * and does nothing.
     */
    @OnClick({R.id.img_back, R.id.img_cancel, R.id.txt_errorAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                return;
            // Hides the cancel icon directly as well as clearing the text, so the icon is hidden
            // in the same call rather than waiting on the text watcher.
            case R.id.img_cancel:
                etSearch.setText("");
                imgCancel.setVisibility(View.INVISIBLE);
                return;
            // Retry re-runs the full network check with the stored searchQuery, so a retry after a
            // lost connection repeats the last search.
            case R.id.txt_errorAction:
                loadContent();
                return;
            default:
                return;
        }
    }

    /**
     * Order matters: the banner and disposables come first, the server URL check may end the
     * screen early, and only after the adapter is on rvVideo does a query from the Intent trigger
     * loadContent.
     */
    private void setupViews() {
        setupAdView();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        downloadHelper = new VideoDao(this);
        downloadHelper.open();
        // Without a server base URL no VideoApi can be built, so the activity finishes instead of
        // creating an API service and list it cannot use.
        if (AppConfig.serverBaseUrl == null) {
            finish();
            return;
        }
        apiService = ApiClient.getRetrofit().create(VideoApi.class);
        // Rows call this ImageLoader with their own views and Video, and it routes straight to
        // startDownload so the activity owns the download and its database insert.
        downloadListener = new ImageLoader() {
            @Override
            public void load(String videoUrl, ImageView imgDownloadDone, ImageView imgDownload, DonutProgress progressDownload, Video video) {
 startDownload(videoUrl, imgDownloadDone, imgDownload, progressDownload,video);
            }
        };
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvVideo.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdaptercategory(videoList, this,interstitialAd, downloadListener, loaderHelper, downloadHelper);

        rvVideo.setAdapter(videoAdapter);
        // A launching Intent with any extras is treated as a search request; the category extra
        // becomes the query, is shown in the search box, and loads at once.
        if (getIntent().getExtras() != null) {
            searchQuery = getIntent().getStringExtra(AppConfig.searchCategory);
            etSearch.setText(searchQuery);
            imgCancel.setVisibility(View.VISIBLE);
            loadContent();
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel icon is visible whenever the box has at least one character and
                // hidden when it is empty, after every edit.
                if (editable.length() > 0) {
                    imgCancel.setVisibility(View.VISIBLE);
                    return;
                }
                imgCancel.setVisibility(View.INVISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled here; returning false for any other
                // action leaves it to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // A query that is empty after trimming sends nothing and leaves the keyboard up,
                // yet the action is still consumed by returning true.
                searchQuery = etSearch.getText().toString().trim();
                if (!searchQuery.isEmpty()) {
                    hideKeyboard(Findactivity.this, etSearch);
                    searchVideos(searchQuery);
                }
                return true;
            }
        });
        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvVideo.smoothScrollToPosition(0);
            }
        });
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible rows plus the first visible position measures how deep the list is
                // scrolled: first visible at 4 with 6 rows on screen gives 10 and shows the
                // button, at 3 with 6 rows gives 9 and hides it.
                int visibleItemCount = layoutManager.getChildCount();
                layoutManager.getItemCount();
                // show the scroll-to-top button once the list is scrolled far enough
                if (visibleItemCount + layoutManager.findFirstVisibleItemPosition() >= 10) {
                    fbBtn.show();
                } else {
                    fbBtn.hide();
                }
            }
        });
    }

    /**
     * Creates the banner in code, sizes it through getAdSize for the adMobView container, attaches
     * it and starts loading an ad; the container in the layout must be a RelativeLayout for the
     * cast below.
     */
    private void setupAdView() {

        View view = findViewById(R.id.adMobView);

        adView = new AdView(this);
        AdSize adSize = getAdSize(view);

        adView.setAdSize(adSize);

        adView.setAdUnitId(AppConfig.bannerAdUnitId);

        RelativeLayout adContainerView1 = (RelativeLayout) view;
        adContainerView1.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Without a network the search is skipped and the error panel shows a no-internet message with
     * a visible Try Again action, which calls this method again.
     */
    private void loadContent() {
        if (isNetworkAvailable()) {
            rlView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            createLoadingDialog();
            searchVideos(searchQuery);
        } else {
            rlView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(R.drawable.img_no_int).into(imgError);
            txtErrorTitle.setText("No Internet");
            txtErrorInfo.setText("Please Check Internet Connection");
            txtErrorAction.setText("Try Again");
            txtErrorAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads into the app's download folder under the storage root; each callback drives only
     * the three row views passed in, so several rows can download at once without sharing view
     * state.
     */
    public void startDownload(String videoUrl, final ImageView imgDownloadDone, final ImageView imgDownload, final DonutProgress progressDownload, final Video video) {
        File folder = new File(StoragePaths.getStorageRoot() + "/" + AppConfig.downloadFolder);
        // mkdir creates only the last directory, so the storage root must already exist.
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The name keeps the leading slash, e.g. "a/b/clip.mp4" gives "/clip.mp4"; videoUrl must
        // contain a '/', since with none lastIndexOf returns -1 and substring throws.
        String fileName = videoUrl.substring(videoUrl.lastIndexOf('/'));
        DownloadRequest downloadRequest = PRDownloader.download(videoUrl, String.valueOf(folder), fileName).build();
        // Starting or resuming hides both icons and shows the progress ring.
        downloadRequest.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                imgDownload.setVisibility(View.GONE);
                imgDownloadDone.setVisibility(View.GONE);
                progressDownload.setVisibility(View.VISIBLE);
            }
        });
        // A pause brings back the download icon so the row looks startable again.
        downloadRequest.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                imgDownloadDone.setVisibility(View.GONE);
                progressDownload.setVisibility(View.GONE);
                imgDownload.setVisibility(View.VISIBLE);
            }
        });
        downloadRequest.setOnCancelListener(new OnCancelListener() {});
        downloadRequest.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Computed in long before the cast so large byte counts do not wrap: 512 of 2048
                // bytes gives 512*100/2048 = 25, shown as "25%".
                int progressPercentage = (int) (progress.currentBytes * 100L / progress.totalBytes);
                progressDownload.setProgress(progressPercentage);
                progressDownload.setText(progressPercentage + "%");
            }
        });
        downloadRequest.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                progressDownload.setVisibility(View.GONE);
                imgDownload.setVisibility(View.GONE);
                imgDownloadDone.setVisibility(View.VISIBLE);
                // The video is recorded in VideoDao only after a complete download.
                downloadHelper.insertVideo(video);
            }

            // On error the ring is hidden and the download icon returns; the done icon is left as
            // it was.
            @Override
            public void onError(Error error) {
                progressDownload.setVisibility(View.GONE);
                imgDownload.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows loadingDialog before the request, and every end of the stream, onComplete on both
     * branches and onError, dismisses it.
     */
    public void searchVideos(String searchQuery) {
        loadingDialog.show();
        // The query travels as a plain-text body of the form "search=" plus the query, e.g. "love"
        // is sent as "search=love".
        RequestBody languageName = RequestBody.create(MediaType.parse("text/plain"), "search=" + searchQuery);
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext and
        // onComplete may touch views and videoList directly.
        apiService.searchVideo(languageName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.Observer<VideoResponse>() {
                    @Override
                    public void onNext(VideoResponse videoResponse) {
                        // A null or unsuccessful response leaves videoList unchanged, so
                        // onComplete then judges the previous results instead of an empty list.
                        if (videoResponse != null && videoResponse.success) {
                            videoList.clear();
                            videoList.addAll(videoResponse.videos);
                        }
                    }


                    @Override
                    public void onComplete() {
                        // With items present the adapter is wrapped in a fresh
                        // ScaleInAnimationAdapter and the list shown; with none, the error panel
                        // shows the no-result image and hides the retry action.
                        if (videoList.size() > 0) {
                            searchAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(videoAdapter);
                            rvVideo.setAdapter(searchAdapter);
                            if (videoList.size() == 0) {
                                rlView.setVisibility(View.GONE);
                                llErrorInfo.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.with(Findactivity.this).load(R.drawable.ic_no_search).into(imgError);
                                txtErrorTitle.setText("No Search Result Found");
                                txtErrorInfo.setText("Please try another search form");
                                txtErrorAction.setVisibility(View.GONE);
                            } else {
                                rlView.setVisibility(View.VISIBLE);
                                llErrorInfo.setVisibility(View.GONE);
                            }
                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.dismiss();
                            rlView.setVisibility(View.GONE);
                            llErrorInfo.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(Findactivity.this).load(R.drawable.ic_no_search).into(imgError);
                            txtErrorTitle.setText("No Search Result");
                            txtErrorInfo.setText("Please try another search form");
                            txtErrorAction.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Registering each subscription here lets onDestroy cancel it, which stops
                        // callbacks from reaching views of a destroyed activity.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // A failed request only closes the dialog and logs the message; the list
                        // and error panel stay as they were.
                        loadingDialog.dismiss();
                        Log.e("Findactivity", "onFailure: " + exception.getMessage());
                    }
                });
    }
}
