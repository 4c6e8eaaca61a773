/*
 * Connects the views of the Findactivity layout to the screen's fields, routes their clicks, and
 * later undoes both. The constructor looks up each view by id in source, casts it to the field's
 * type and stores it on target. Four of them (back image, search box, cancel image and error
 * action text) also get a click listener that forwards to target.onViewClicked. Those four views
 * are kept here so unbind can detach the listeners, and unbind throws if it is called a second
 * time.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lyricalvideostatus.videomaker.R;

public class Findactivity_ViewBinding implements Unbinder {
    private Findactivity target;

    /**
     * Kept only so unbind can remove the click listeners; the other bound views have no listener
     * and are not stored.
     */
    private View imgBackView;
    private View etSearchView;
    private View imgCancelView;
    private View txtErrorActionView;

    public Findactivity_ViewBinding(final Findactivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, with the quoted description
        // in the message, so a layout without img_back fails here rather than later with a null
        // field.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. All four listeners call the
        // same onViewClicked, which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
        target.imgCancel = Utils.castView(view, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
        imgCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get only a field and no listener; findRequiredViewAsType does the lookup and
        // the type check in one call and throws if either fails.
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
        target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
        target.txtErrorAction = Utils.castView(view, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
        txtErrorActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
        target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        Findactivity target = this.target;
        // target is cleared before the fields, so any later call to unbind reaches this check and
        // throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.etSearch = null;
        target.imgCancel = null;
        target.rvVideo = null;
        target.rlView = null;
        target.imgError = null;
        target.txtErrorTitle = null;
        target.txtErrorInfo = null;
        target.txtErrorAction = null;
        target.llErrorInfo = null;
        target.fbBtn = null;

        // Each anonymous listener holds target, so removing them keeps the views from holding on
        // to the screen after unbind.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        imgCancelView.setOnClickListener(null);
        imgCancelView = null;
        txtErrorActionView.setOnClickListener(null);
        txtErrorActionView = null;
    }
}
