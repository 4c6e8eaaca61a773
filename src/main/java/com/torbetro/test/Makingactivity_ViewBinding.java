/*
 * Connects Makingactivity's fields to views in the inflated layout by id, failing with a message
 * naming the field when a view is missing or of the wrong type, and routes iv_back taps to
 * onViewClicked, which goes back. unbind nulls all seven bound fields and removes the click
 * listener; it works once, and a second call throws IllegalStateException.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lyricalvideostatus.videomaker.R;

public class Makingactivity_ViewBinding implements Unbinder {
    private Makingactivity target;

    private View ivBackView;

    public Makingactivity_ViewBinding(final Makingactivity target, View source) {
        this.target = target;

        View view;
        // iv_back is fetched as a plain View first because the same view gets both the field cast
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so unbind can detach the click listener later.
        ivBackView = view;
        // The tap goes through ButterKnife's debouncing listener, which calls doClick in place of
        // a plain onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMycreation = Utils.findRequiredViewAsType(source, R.id.rv_mycreation, "field 'rvMycreation'", RecyclerView.class);
        target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Makingactivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind reach the throw above.
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.rvMycreation = null;
        target.rlData = null;
        target.imgError = null;
        target.llErrorInfo = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
