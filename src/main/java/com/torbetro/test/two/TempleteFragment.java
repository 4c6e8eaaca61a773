/*
 * Shows the videos held by a VideoDao in a RecyclerView and opens SelectActivity for a chosen
 * video. onCreateView inflates the layout, binds views, then setupViews3 opens the DAO and builds
 * an adapter over the shared videoList. The list is filled only when a BaseItem arrives over
 * EventBus, which is delivered only between onStart and onStop. Each event reloads every video
 * from the DAO and switches between the list and the error panel. A scroll listener shows the
 * scroll-to-top button once enough rows have passed.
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
import com.torbetro.test.callbacks.ImageLoader;
import com.torbetro.test.model.BaseItem;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.one.VideoAdaptercategory;
import com.torbetro.test.three.VideoDao;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempleteFragment extends AdLoaderFragment {

  @BindView(R.id.fb_btn)
  FloatingActionButton fbBtn;
  @BindView(R.id.img_Error)
  ImageView imgError;
  @BindView(R.id.ll_errorInfo)
  LinearLayout llErrorInfo;
  @BindView(R.id.rv_video)
  RecyclerView rvVideo;
  @BindView(R.id.rl_view)
  RelativeLayout rlView;

  private VideoDao repository;
  /**
   * The adapter holds this same list, so it is refilled in place instead of reassigned.
   */
  private List<Video> videoList = new ArrayList<>();
  private Unbinder unbinder;
  private ImageLoader listener;
  private VideoAdaptercategory adapter;

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_templete, viewGroup, false);
    // The unbinder is released in onDestroyView; binding here sets the @BindView fields before
    // setupViews3 reads rvVideo and fbBtn.
    this.unbinder = ButterKnife.bind(this, inflate);
    setupViews3();
    return inflate;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the fields bound in onCreateView once the view hierarchy is gone.
    this.unbinder.unbind();
  }

  private void setupViews3() {
    repository = new VideoDao(getActivity());
    // The DAO is opened before the adapter receives it, since both this fragment and the adapter
    // read from it.
    repository.open();
    // Only videoBean is used when an item is chosen; the name, buttons and progress view are
    // ignored.
    listener = new ImageLoader() {
      @Override
      public void load(String videoName, ImageView shareBtn, ImageView downloadBtn, DonutProgress pg, Video videoBean) {
        Intent intent = new Intent(getActivity(), SelectActivity.class);
        // The video travels to SelectActivity as a JSON string under the "videoInfo" extra.
        intent.putExtra("videoInfo", new com.google.gson.Gson().toJson(videoBean));
        startActivity(intent);
      }
    };
    // interstitialAd and loaderHelper are not declared here and come from AdLoaderFragment.
    adapter = new VideoAdaptercategory(videoList, getActivity(), interstitialAd, listener, loaderHelper,repository);
    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    rvVideo.setLayoutManager(layoutManager);
    // The adapter is wrapped so items animate in by scaling.
    rvVideo.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter));
    fbBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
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
        // bal is the first visible position plus the number of visible rows. For example, first 6
        // with 4 rows gives 10 and shows the button, while first 5 with 4 rows gives 9 and hides
        // it.
        int visibleItemCount = layoutManager.getChildCount();
        layoutManager.getItemCount();
        int pastVisiblesItems = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int bal = pastVisiblesItems + visibleItemCount;
        // show the scroll-to-top button once the list is scrolled far enough
        if (bal >= 10) {
          fbBtn.show();
        } else {
          fbBtn.hide();
        }
      }
    });
  }

  /**
   * The event's contents are never read; any BaseItem triggers a full reload on the main thread,
   * where the views may be touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseItem event) {
    videoList.clear();
    videoList.addAll(repository.getAllVideos());
    adapter.notifyDataSetChanged();
    // An empty result hides the list and shows the error panel instead.
    if (videoList.size() > 0) {
      llErrorInfo.setVisibility(View.GONE);
      rlView.setVisibility(View.VISIBLE);
    } else {
      rlView.setVisibility(View.GONE);
      llErrorInfo.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Events posted while the fragment is stopped are missed, so the list only changes on the next
    // event after onStart.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}
