/*
 * Connects SelectActivity's @BindView fields and @OnClick handler to its layout. The constructor
 * finds each required view under source and assigns it to the matching field. The back,
 * add-picture and favourite views also get a debouncing click listener that forwards to
 * target.onViewClicked. unbind clears all of these only once and throws IllegalStateException when
 * called again.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayerStandard;

import com.lyricalvideostatus.videomaker.R;

public class SelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how unbind detects a second call.
   */
  private SelectActivity target;

  private View ivBackView;

  private View llAddpicView;

  private View llAddFavView;

  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view is not a
    // JZVideoPlayerStandard, so the layout and field types must agree.
    target.videoplayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounce keeps a fast double tap from running onViewClicked twice, which for the
    // favourite view would toggle the flag straight back.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_addpic, "field 'llAddpic' and method 'onViewClicked'");
    target.llAddpic = butterknife.internal.Utils.castView(view, R.id.ll_addpic, "field 'llAddpic'", LinearLayout.class);
    llAddpicView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_addFav, "field 'llAddFav' and method 'onViewClicked'");
    target.llAddFav = butterknife.internal.Utils.castView(view, R.id.ll_addFav, "field 'llAddFav'", LinearLayout.class);
    llAddFavView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the three clickable views, these two need no listener, so unbind only nulls them.
    target.imgIsFav = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_isFav, "field 'imgIsFav'", ImageView.class);
    target.txtFav = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_fav, "field 'txtFav'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of touching the fields again.
    SelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.ivBack = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.llAddpic = null;
    target.llAddFav = null;
    target.imgIsFav = null;
    target.txtFav = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAddpicView.setOnClickListener(null);
    llAddpicView = null;
    llAddFavView.setOnClickListener(null);
    llAddFavView = null;
  }
}
