/*
 * Connects SendActivity's bound fields and click handler to its layout. The constructor finds each
 * view by id in source, casts it into the matching field, and sends clicks on the back icon, the
 * select-video row and the upload text to onViewClicked. The three clickable views are also kept
 * here so unbind can detach their listeners. unbind nulls the activity's fields and clears target,
 * so calling it a second time throws IllegalStateException.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lyricalvideostatus.videomaker.R;

public class SendActivity_ViewBinding implements Unbinder {
  private SendActivity target;

  private View viewIvBack;

  private View viewLlSelectvideo;

  private View viewTxtUpload;

  public SendActivity_ViewBinding(final SendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id; the description string names
    // the field and method in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click binding are found and typed in a single call. They are not kept in this
    // object, because unbind only needs to null them.
    target.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etVideoName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_videoName, "field 'etVideoName'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_selectvideo, "field 'llSelectvideo' and method 'onViewClicked'");
    target.llSelectvideo = butterknife.internal.Utils.castView(view, R.id.ll_selectvideo, "field 'llSelectvideo'", LinearLayout.class);
    viewLlSelectvideo = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_upload, "field 'txtUpload' and method 'onViewClicked'");
    target.txtUpload = butterknife.internal.Utils.castView(view, R.id.txt_upload, "field 'txtUpload'", TextView.class);
    viewTxtUpload = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat call fail at the guard above.
    this.target = null;

    target.ivBack = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.etVideoName = null;
    target.llSelectvideo = null;
    target.txtUpload = null;
    target.progressbar = null;

    // Removing the listeners stops later clicks from reaching the unbound activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSelectvideo.setOnClickListener(null);
    viewLlSelectvideo = null;
    viewTxtUpload.setOnClickListener(null);
    viewTxtUpload = null;
  }
}
