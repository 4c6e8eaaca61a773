/*
 * Attaches a GalleryCatAdapter row holder's image, background layout and name fields to views
 * found by id in the inflated row, and clears them again on unbind. Each lookup fails if its view
 * is missing or has another type.
 */
package com.torbetro.test.one;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lyricalvideostatus.videomaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GalleryCatAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private GalleryCatAdapter.DataObjectHolder target;

  public GalleryCatAdapter$DataObjectHolder_ViewBinding(GalleryCatAdapter.DataObjectHolder target,
      View source) {
    this.target = target;

    target.imgGallery = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_gallery, "field 'imgGallery'", CircleImageView.class);
    target.llBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.txtName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryCatAdapter.DataObjectHolder target = this.target;
    // A second unbind on the same binding throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGallery = null;
    target.llBack = null;
    target.txtName = null;
  }
}
