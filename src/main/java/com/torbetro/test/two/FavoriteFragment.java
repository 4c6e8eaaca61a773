/*
 * Shows the videos flagged as favorites in a scrolling list. It reads them from VideoDao when the
 * view is created, on every resume, and when the page becomes visible. One videos list is handed
 * to the adapter, and each reload clears and refills that list in place, then notifies the
 * adapter. Tapping an item opens SelectActivity with the Video serialized as JSON. A floating
 * button scrolls back to the top once the list is scrolled far enough.
 */
package com.torbetro.test.two;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.test.AdLoaderFragment;
import com.torbetro.test.SelectActivity;
import com.torbetro.test.callbacks.DoneListener;
import com.torbetro.test.callbacks.ImageLoader;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.one.VideoAdaptercategory;
import com.torbetro.test.three.VideoDao;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends AdLoaderFragment {

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;

    private VideoAdaptercategory videoAdapter;
    private VideoDao videoDao;
    private Unbinder unbinder;
    private ImageLoader videoActionListener;
    /**
     * The same list object is handed to the adapter in initViews, so reloads clear and refill it
     * rather than assigning a new list.
     */
    private List<Video> videos = new ArrayList<>();

    /**
     * Called from onCreateView right after ButterKnife binds the views, so they exist here. It
     * opens the DAO and does the first favorites load before the adapter is built.
     */
    private void initViews() {
        videoDao = new VideoDao(getActivity());
        videoDao.open();
        videos.clear();
        videos.addAll(videoDao.getFavoriteVideos());
        videoActionListener = new ImageLoader() {

            // The icon and progress arguments are not used here. A tap only passes the video on,
            // as JSON under the "videoInfo" extra.
            @Override
            public void load(String downloadedUrl, ImageView downloadIcon, ImageView doneIcon, DonutProgress progress, Video video) {
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                intent.putExtra("videoInfo", new com.google.gson.Gson().toJson(video));
                startActivity(intent);
            }
        };

        // The DoneListener is passed to the adapter; when called, it hides the list and shows the
        // empty-state layout.
        videoAdapter = new VideoAdaptercategory(videos, getActivity(), interstitialAd, videoActionListener, loaderHelper, videoDao, new DoneListener() {
            @Override
            public void onDone() {
                rlView.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }
        });

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVideo.setLayoutManager(layoutManager);
        // Wrapping the adapter makes items scale in as they are bound.
        rvVideo.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(videoAdapter));

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvVideo.smoothScrollToPosition(0);
            }
        });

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
                // The first visible position plus the visible child count gives the index just
                // past the last shown row, and the button shows from 10 on. Example: 4 rows
                // visible from position 6 gives 10 and shows it; from position 5 it gives 9 and
                // hides it.
                if (visibleItemCount + ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() >= 10) {
                    fbBtn.show();
                } else {
                    fbBtn.hide();
                }
            }

        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews has already loaded the favorites during onCreateView, so this chooses between
        // the list and the empty-state layout.
        if (videos.size() > 0) {
            llErrorInfo.setVisibility(View.GONE);
            rlView.setVisibility(View.VISIBLE);
        } else {
            rlView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; they are set again only when onCreateView binds a new view.
        unbinder.unbind();
    }

    /**
     * Reloads favorites whenever the page becomes visible, since other pages can change them while
     * this one stays alive. Before its view is made there is nothing to reload; onResume loads them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Unlike onResume, this path refreshes the list contents but does not switch between the
        // list and the empty-state layout.
        if (isVisibleToUser && getView() != null) {
            videos.clear();
            videos.addAll(videoDao.getFavoriteVideos());
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one just after onViewCreated, so favorites are
        // read twice on first display.
        videos.clear();
        videos.addAll(videoDao.getFavoriteVideos());
        videoAdapter.notifyDataSetChanged();
        if (videos.size() > 0) {
            llErrorInfo.setVisibility(View.GONE);
            rlView.setVisibility(View.VISIBLE);
        } else {
            rlView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }


    }
}
