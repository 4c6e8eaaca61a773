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

/**
 * Lists videos from the VideoDao and swaps between the list and an error panel whenever a BaseItem
 * event arrives.
 */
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
  private List<Video> videoList = new ArrayList<>();
  private Unbinder unbinder;
  private ImageLoader listener;
  private VideoAdaptercategory adapter;

  @Override
  public View g0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_templete, viewGroup, false);
    // The unbinder is released in j0; binding here means the @BindView fields are set before
    // setupViews3 reads rvVideo and fbBtn.
    this.unbinder = ButterKnife.b(this, inflate);
    setupViews3();
    return inflate;
  }

  @Override
  public void j0() {
    super.j0();
    this.unbinder.a();
  }

  private void setupViews3() {
    // The repository is opened once per view creation and later read in onMessageEvent, so events
    // need the view to have been created.
    repository = new VideoDao(g());
    repository.open();
    listener = new ImageLoader() {
      @Override
      public void load(String videoName, ImageView shareBtn, ImageView downloadBtn, DonutProgress pg, Video videoBean) {
        Intent intent = new Intent(g(), SelectActivity.class);
        intent.putExtra("videoInfo", new c.c.d.e_2().r(videoBean));
        q1(intent);
      }
    };
    // The adapter holds videoList itself, so onMessageEvent refills that same list in place rather
    // than assigning a new one.
    adapter = new VideoAdaptercategory(videoList, g(), adLoader, listener, adHelper,repository);
    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(g());
    rvVideo.setLayoutManager(layoutManager);
    rvVideo.setAdapter(new e.a.a.a.c_2(adapter));
    fbBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        rvVideo.o1(0);
      }
    });
    rvVideo.k(new RecyclerView.OnScrollListener() {
      @Override
      public void a(RecyclerView recyclerView, int i) {
        super.a(recyclerView, i);
      }

      @Override
      public void b(RecyclerView recyclerView, int dx, int dy) {
        super.b(recyclerView, dx, dy);
        // Visible count plus first visible position gives how far down the list is; for example 4
        // visible from position 6 gives 10, which shows the button.
        int visibleItemCount = layoutManager.J();
        layoutManager.Y();
        int pastVisiblesItems = ((LinearLayoutManager) layoutManager).Z1();
        int bal = pastVisiblesItems + visibleItemCount;
        // show the scroll-to-top button once the list is scrolled far enough
        if (bal >= 10) {
          fbBtn.t();
        } else {
          fbBtn.l();
        }
      }
    });
  }

  /**
   * On each event the list is reloaded in full from the repository, so repeated events never
   * duplicate rows.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseItem event) {
    videoList.clear();
    videoList.addAll(repository.getAll());
    adapter.h();
    // An empty result hides the list and shows the error panel; any row reverses that.
    if (videoList.size() > 0) {
      llErrorInfo.setVisibility(View.GONE);
      rlView.setVisibility(View.VISIBLE);
    } else {
      rlView.setVisibility(View.GONE);
      llErrorInfo.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void z0() {
    super.z0();
    // Registration is paired with unregistration in A0, so events are delivered only between these
    // two callbacks.
    EventBus.c().o(this);
  }

  @Override
  public void A0() {
    super.A0();
    EventBus.c().q(this);
  }
}
