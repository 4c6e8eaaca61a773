/*
 * Copies views from an inflated layout into HomeFragment's fields and forwards debounced taps on
 * the error-action view to the fragment's onViewClicked. The constructor looks up each required
 * view by id and expected type. It keeps the fragment and the clickable view, so unbind can later
 * null every bound field and detach the listener. unbind works once; a second call throws.
 */
package com.torbetro.test.two;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View errorActionView;

  public HomeFragment_ViewBinding(final HomeFragment homeFragment, View view) {
    this.target = homeFragment;
    homeFragment.rvCate = Utils.findRequiredViewAsType(view, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
    homeFragment.rvVideo = Utils.findRequiredViewAsType(view, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    homeFragment.fbBtn = Utils.findRequiredViewAsType(view,R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    homeFragment.llData = Utils.findRequiredViewAsType(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
    homeFragment.imgError = Utils.findRequiredViewAsType(view, R.id.img_Error, "field 'imgError'", ImageView.class);
    homeFragment.txtErrorTitle = Utils.findRequiredViewAsType(view, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    homeFragment.txtErrorInfo = Utils.findRequiredViewAsType(view, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
    // The description names both the field and the click method, so a lookup error for this id
    // points to both uses of the view.
    View view2 = Utils.findRequiredView(view, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
    homeFragment.txtErrorAction = Utils.castView(view2, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    this.errorActionView = view2;
    // The debouncing listener keeps rapid repeated taps from calling onViewClicked several times
    // in a row.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        homeFragment.onViewClicked();
      }
    });
    homeFragment.llErrorInfo = Utils.findRequiredViewAsType(view, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading then clearing target first makes any later call fail the null check below rather
    // than touch the fragment again.
    HomeFragment homeFragment = this.target;
    if (homeFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      homeFragment.rvCate = null;
      homeFragment.rvVideo = null;
      homeFragment.fbBtn = null;
      homeFragment.llData = null;
      homeFragment.imgError = null;
      homeFragment.txtErrorTitle = null;
      homeFragment.txtErrorInfo = null;
      homeFragment.txtErrorAction = null;
      homeFragment.llErrorInfo = null;

      // Removing the listener drops the anonymous class's reference to the fragment, so the view
      // no longer reaches it.
      this.errorActionView.setOnClickListener(null);
      this.errorActionView = null;
    }
  }
}
