/*
 * Sets FavoriteFragment's annotated view fields. The constructor looks up each view by id in the
 * inflated layout and casts it to the field's type, and unbind clears all of them. After unbind
 * the binding keeps no reference to the fragment, and a second unbind throws.
 */
package com.torbetro.test.two;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has a
        // different type; the quoted text names the field in that error.
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideo = null;
        target.fbBtn = null;
        target.rlView = null;
        target.imgError = null;
        target.llErrorInfo = null;
    }
}
