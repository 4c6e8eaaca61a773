/*
 * Connects Playactivity's @BindView fields and @OnClick handler to the views of its layout. The
 * constructor finds each required view under source and casts it to the field's type. For the
 * back, download and use-now views, it also sets a debouncing click listener that calls
 * target.onViewClicked. unbind reverses this only once: it clears the target's fields and the
 * click listeners, and a second call throws IllegalStateException.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lyricalvideostatus.videomaker.R;

public class Playactivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how unbind detects a second call.
   */
  private Playactivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View llDownloadnowView;

  private View llUsenowView;

  public Playactivity_ViewBinding(final Playactivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing, with the field and
    // method named in the message; castView throws the same when the view is not an ImageView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounce lets a fast double tap reach onViewClicked once, so one tap starts one download
    // or one activity.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_downloadnow, "field 'llDownloadnow' and method 'onViewClicked'");
    target.llDownloadnow = butterknife.internal.Utils.castView(view, R.id.ll_downloadnow, "field 'llDownloadnow'", LinearLayout.class);
    llDownloadnowView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cvProgress'", DonutProgress.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_usenow, "field 'llUsenow' and method 'onViewClicked'");
    target.llUsenow = butterknife.internal.Utils.castView(view, R.id.ll_usenow, "field 'llUsenow'", LinearLayout.class);
    llUsenowView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so the fields can still be
    // nulled through the local.
    Playactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.playerView = null;
    target.llDownloadnow = null;
    target.cvProgress = null;
    target.llUsenow = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDownloadnowView.setOnClickListener(null);
    llDownloadnowView = null;
    llUsenowView.setOnClickListener(null);
    llUsenowView = null;
  }
}
