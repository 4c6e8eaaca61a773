/*
 * Main feed, made of a horizontal row of categories fetched from the server and a vertical list of
 * the selected category's videos. Each video can be downloaded to local storage and is then
 * recorded in the local database. initViews builds the adapters and calls refreshContent, which
 * checks the network and fetches categories; the first category becomes active and its videos are
 * fetched, and picking another category fetches that one. Both requests run on the io scheduler
 * and deliver on the main thread. Their subscriptions share one CompositeDisposable, which
 * onDestroyView disposes.
 */
package com.torbetro.test.two;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import com.torbetro.test.AdLoaderFragment;
import com.torbetro.test.callbacks.ImageLoader;
import com.torbetro.test.callbacks.SuccessListener;
import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.model.category.Category;
import com.torbetro.test.model.category.CategoryResponse;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.model.video.VideoResponse;
import com.torbetro.test.network.ApiClient;
import com.torbetro.test.network.VideoApi;
import com.torbetro.test.one.CategoryAdapter;
import com.torbetro.test.one.VideoAdaptercategory;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.VideoDao;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

import io.reactivex.Observer;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AdLoaderFragment {

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rv_cate)
    RecyclerView rvCate;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.img_Error)
    ImageView imgError;
    private ImageLoader videoActionListener;
    private Unbinder unbinder;
    private VideoDao videoDao;

    /**
     * Holds the subscriptions of both request types so onDestroyView can cancel any that are still
     * running.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private List<Category> categories = new ArrayList<>();
    /**
     * Refilled in place by loadVideos; the video adapter is built over this list.
     */
    private List<Video> videos = new ArrayList<>();

    private VideoApi videoApi;

    private CategoryAdapter categoryAdapter;
    private VideoAdaptercategory videoAdapter;
    /**
     * A new wrapper is made after every completed video load and set on rvVideo.
     */
    private jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter searchResultAdapter;

    /**
     * With no network, the error layout shows and nothing is requested; the retry text calls this
     * method again. With a network, the dialog opens here and whichever request step ends the
     * chain closes it.
     */
    private void refreshContent() {

        if (isNetworkAvailable()) {
            loadingDialog.show();
            llData.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            loadCategories();
        } else {
            llData.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }
    }


    private void loadCategories() {
        videoApi.getCategoryList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<CategoryResponse>() {
                    @Override
                    public void onComplete() {
                        // Runs after onNext. It refreshes only the first category item, so its
                        // active state appears, and moves the video list to the top.
                        categoryAdapter.notifyItemChanged(0);
                        rvVideo.scrollToPosition(0);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Registering each subscription lets onDestroyView cancel a request still
                        // in flight, so no callback touches views after they are unbound.
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(CategoryResponse categoryModel) {
                        // A response that is missing or unsuccessful loads no videos, so the
                        // loading dialog is closed here.
                        if (categoryModel != null && categoryModel.success) {
                            categories.clear();
                            categories.addAll(categoryModel.categories);
                            // Marking the first category active and loading its videos makes it
                            // the default selection; that load's completion closes the dialog.
                            categories.get(0).active = true;
                            loadVideos(categoryModel.categories.get(0).categoryId);
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Runs from onViewCreated, after ButterKnife has bound the views in onCreateView.
     */
    private void initViews() {
        // Created before the serverBaseUrl check, so onDestroyView always finds a container to
        // dispose.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        videoDao = new VideoDao(getActivity());
        videoDao.open();
        // When AppConfig.load has not set serverBaseUrl, the host activity is finished and no API,
        // adapters or listeners are set up.
        if (AppConfig.serverBaseUrl == null) {
            getActivity().finish();
            return;
        }

        // Creates the VideoApi implementation from the Retrofit instance that ApiClient returns.
        videoApi = ApiClient.getRetrofit().create(VideoApi.class);

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvVideo.smoothScrollToPosition(0);
            }
        });


        // Download taps from the video adapter are forwarded to downloadVideo with the same
        // arguments.
        videoActionListener = new ImageLoader() {

            @Override
            public void load(String downloadedUrl, ImageView doneIcon, ImageView downloadIcon, DonutProgress progress, Video video) {
                downloadVideo(downloadedUrl, doneIcon, downloadIcon, progress, video);
            }
        };


        // The callback's msg is used as the category id for loadVideos. The dialog opens first and
        // is closed when that load ends.
        categoryAdapter = new CategoryAdapter(categories, getActivity(), new SuccessListener() {
            @Override
            public void onSuccess(String msg) {
                loadingDialog.show();
                loadVideos(msg);
                rvVideo.scrollToPosition(0);
            }
        }, loaderHelper);
        rvCate.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvCate.setAdapter(new jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(categoryAdapter));

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(layoutManager);

        // This adapter is not attached here; loadVideos attaches it, wrapped, after each fetch
        // completes.
        videoAdapter = new VideoAdaptercategory(videos, getActivity(), interstitialAd, videoActionListener, loaderHelper, videoDao);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                layoutManager.getItemCount();
                // The same threshold as in FavoriteFragment: visible rows plus the first visible
                // position must reach 10 before the button shows.
                if (visibleItemCount + ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() >= 10) {
                    fbBtn.show();
                } else {
                    fbBtn.hide();
                }
            }

        });


        // The first fetch starts only after every adapter and listener exists, because its
        // callbacks use them.
        refreshContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Downloads the video file and stores the video in the local database once finished.
     */
    public void downloadVideo(String downloadedUrl, ImageView doneIcon, ImageView downloadIcon, DonutProgress progress, Video video) {

        // Downloads are stored under AppConfig.downloadFolder, which resolves inside the storage
        // root.
        File folder = new File(StoragePaths.getStorageRoot() + "/" + AppConfig.downloadFolder);
        if (!folder.exists()) {
            folder.mkdir();
        }

        // The name keeps its leading slash: a URL ending in /a/clip.mp4 gives "/clip.mp4".
        String fileName = downloadedUrl.substring(downloadedUrl.lastIndexOf('/'));
        DownloadRequest downloadTask = PRDownloader.download(downloadedUrl, String.valueOf(folder), fileName).build();

        // The listeners switch the item's three widgets so that one state shows at a time:
        // progress while running, the download icon after a pause or error, and the done icon when
        // finished.
        downloadTask.setOnStartOrResumeListener(new OnStartOrResumeListener() {

            @Override
            public void onStartOrResume() {
                downloadIcon.setVisibility(View.GONE);
                doneIcon.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            }
        });
        downloadTask.setOnPauseListener(new OnPauseListener() {

            @Override
            public void onPause() {
                doneIcon.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.VISIBLE);
            }
        });
        downloadTask.setOnCancelListener(new OnCancelListener() {
        });
        downloadTask.setOnProgressListener(new OnProgressListener() {

            @Override
            public void onProgress(Progress downloadProgress) {
                // Multiplying by 100 as a long before dividing keeps the percentage whole.
                // Example: 3,000,000 of 12,000,000 bytes gives 25, and 2,999,999 truncates to 24.
                int progress2 = (int) ((downloadProgress.currentBytes * 100L) / downloadProgress.totalBytes);
                progress.setProgress(progress2);
                progress.setText(String.valueOf(progress2) + "%");
            }
        });
        downloadTask.start(new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {
                progress.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.GONE);
                doneIcon.setVisibility(View.VISIBLE);
                // The video row is saved only after the whole file arrives, so a paused or failed
                // download leaves no database record.
                videoDao.insertVideo(video);
            }

            @Override
            public void onError(Error error) {
                // Restores the download icon so the user can start the download again.
                doneIcon.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                downloadIcon.setVisibility(View.VISIBLE);
            }
        });

    }

    public void loadVideos(String categoryId) {
        // Sends the category, user id and token as one form-style string in a text/plain body. For
        // category 5 the body reads cateid=5&id=<userId>&token=<token>.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "cateid=" + categoryId + "&id=" + AppConfig.userId + "&token=" + AppConfig.token);
        videoApi.getVideoList(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<VideoResponse>() {
                    @Override
                    public void onComplete() {
                        // The list is attached only once the stream completes, with a new
                        // animation wrapper each time, so the RecyclerView rebinds from its first
                        // item on every load.
                        searchResultAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(videoAdapter);
                        rvVideo.setAdapter(searchResultAdapter);
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous videos stay in the list and the adapter is not
                        // attached again.
                        loadingDialog.dismiss();
                        Log.e("HomeFragment", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onNext(VideoResponse videoResponse) {
                        // An unsuccessful response leaves the old videos in place; onComplete
                        // still runs and attaches the adapter showing them.
                        if (videoResponse != null && videoResponse.success) {
                            videos.clear();
                            videos.addAll(videoResponse.videos);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds views here; all setup waits until onViewCreated.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Disposing cancels any category or video request still running, so its callbacks never
        // reach the unbound views.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }


    /**
     * The error layout's retry text runs the network check and the fetch again.
     */
    @OnClick(R.id.txt_errorAction)
    public void onViewClicked() {
        refreshContent();
    }
}
