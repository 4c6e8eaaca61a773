/*
 * Connects WenderActivity's bound fields and share icons to its layout. The video player is found
 * and typed by id, and each of the four icons is stored in its field and given a debouncing
 * listener that forwards to onViewClicked. References to those four views are kept here so unbind
 * can remove their listeners. unbind nulls the activity's fields and clears target, so calling it
 * a second time throws IllegalStateException.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayerStandard;

import com.lyricalvideostatus.videomaker.R;

public class WenderActivity_ViewBinding implements Unbinder {
  private WenderActivity target;

  private View viewImgMore;

  private View viewImgFa;

  private View viewImgInsta;

  private View viewImgWa;

  public WenderActivity_ViewBinding(final WenderActivity target, View source) {
    this.target = target;

    View view;
    // The player has no click binding; if its id is missing from source, this call throws with the
    // field named in the message.
    target.videoplayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_wa, "field 'imgWa' and method 'onViewClicked'");
    target.imgWa = butterknife.internal.Utils.castView(view, R.id.img_wa, "field 'imgWa'", ImageView.class);
    viewImgWa = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so onViewClicked can switch on its id to set
        // shareChoice.
        target.onViewClicked(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_fa, "field 'imgFa' and method 'onViewClicked'");
    target.imgFa = butterknife.internal.Utils.castView(view, R.id.img_fa, "field 'imgFa'", ImageView.class);
    viewImgFa = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_insta, "field 'imgInsta' and method 'onViewClicked'");
    target.imgInsta = butterknife.internal.Utils.castView(view, R.id.img_insta, "field 'imgInsta'", ImageView.class);
    viewImgInsta = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
    target.imgMore = butterknife.internal.Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    viewImgMore = view;
    // Same wiring as the other icons: the debounce ignores repeat taps until it re-enables itself,
    // so one tap cannot queue two shares.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a repeat call fail fast at the guard above.
    this.target = null;

    target.videoplayer = null;
    target.imgWa = null;
    target.imgFa = null;
    target.imgInsta = null;
    target.imgMore = null;

    // Detaching the listeners keeps later clicks from reaching an activity whose fields are now
    // null.
    viewImgWa.setOnClickListener(null);
    viewImgWa = null;
    viewImgFa.setOnClickListener(null);
    viewImgFa = null;
    viewImgInsta.setOnClickListener(null);
    viewImgInsta = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
  }
}
