/*
 * Connects ImageActivity's fields to views in the inflated layout by id, failing with a message
 * that names the field when a view is missing or of the wrong type, and routes img_done taps to
 * onViewClicked. unbind clears every bound field and the click listener and works once; a second
 * call throws IllegalStateException.
 */
package com.torbetro.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lyricalvideostatus.videomaker.R;

public class ImageActivity_ViewBinding implements Unbinder {
    private ImageActivity target;

    private View imgDoneView;

    public ImageActivity_ViewBinding(final ImageActivity target, View source) {
        this.target = target;

        View view;
        // img_done is fetched as a plain View first because the same view gets both the field cast
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'onViewClicked'");
        target.imgDone = Utils.castView(view, R.id.img_done, "field 'imgDone'", ImageView.class);
        // Kept so unbind can detach the click listener later.
        imgDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", RecyclerView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
        target.txtLable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txtLable'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind reach the throw above.
        this.target = null;

        target.imgDone = null;
        target.rvSelected = null;
        target.rvData = null;
        target.rvPicture = null;
        target.txtLable = null;

        imgDoneView.setOnClickListener(null);
        imgDoneView = null;
    }
}
