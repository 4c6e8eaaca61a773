/*
 * Looks up five views of the GadiActivity layout by id and assigns them, cast to their types, to
 * the screen's fields, throwing if any is missing or of the wrong type. unbind sets those fields
 * back to null.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lyricalvideostatus.videomaker.R;

public class GadiActivity_ViewBinding implements Unbinder {
  private GadiActivity target;

  public GadiActivity_ViewBinding(GadiActivity target, View source) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.txtTitProcess = Utils.findRequiredViewAsType(source, R.id.txt_titProcess, "field 'txtTitProcess'", TextView.class);
    target.proNum = Utils.findRequiredViewAsType(source, R.id.pro_num, "field 'proNum'", NumberProgressBar.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.linearAds = Utils.findRequiredViewAsType(source, R.id.linear_ads, "field 'linearAds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GadiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the check above instead of
    // touching the fields again.
    this.target = null;

    target.animationView = null;
    target.txtTitProcess = null;
    target.proNum = null;
    target.llMain = null;
    target.linearAds = null;
  }
}
