/*
 * Attaches an ImageSelecadapter row holder's thumbnail and delete-icon fields to views found by id
 * in the row, and clears them on unbind; a missing view or a wrong type makes the lookup fail.
 */
package com.torbetro.test.one;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lyricalvideostatus.videomaker.R;

public class ImageSelecadapter$DataObjectHolder_ViewBinding implements Unbinder {
  private ImageSelecadapter.DataObjectHolder target;

  public ImageSelecadapter$DataObjectHolder_ViewBinding(ImageSelecadapter.DataObjectHolder target,
      View source) {
    this.target = target;

    target.imgSele = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_sele, "field 'imgSele'", ImageView.class);
    target.imgDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageSelecadapter.DataObjectHolder target = this.target;
    // Throws on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSele = null;
    target.imgDelete = null;
  }
}
