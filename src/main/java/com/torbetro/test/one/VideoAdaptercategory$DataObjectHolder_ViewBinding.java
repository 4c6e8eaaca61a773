/*
 * Attaches the eleven view fields of a VideoAdaptercategory row holder to views found by id in the
 * video row: thumbnail, name, the watch, share and download counters, age text, the use-now and
 * download buttons, the play card, the progress donut and the favorite icon. Each lookup fails if
 * its view is absent or of another type. unbind clears the same fields and the held target.
 */
package com.torbetro.test.one;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lyricalvideostatus.videomaker.R;

public class VideoAdaptercategory$DataObjectHolder_ViewBinding implements Unbinder {
  private VideoAdaptercategory.DataObjectHolder target;

  public VideoAdaptercategory$DataObjectHolder_ViewBinding(
      VideoAdaptercategory.DataObjectHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the lookup fails.
    target.videoImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.txtWatch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_watch, "field 'txtWatch'", TextView.class);
    target.txtCntshare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_cntshare, "field 'txtCntshare'", TextView.class);
    target.txtDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
    target.txtDuration = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.imgUseNow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_useNow, "field 'imgUseNow'", ImageView.class);
    target.imgDownloadNow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_downloadNow, "field 'imgDownloadNow'", ImageView.class);
    target.cardPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_play, "field 'cardPlay'", CardView.class);
    target.cvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cvProgress'", DonutProgress.class);
    target.imgIsFav = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_isFav, "field 'imgIsFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAdaptercategory.DataObjectHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoImage = null;
    target.videoName = null;
    target.txtWatch = null;
    target.txtCntshare = null;
    target.txtDownload = null;
    target.txtDuration = null;
    target.imgUseNow = null;
    target.imgDownloadNow = null;
    target.cardPlay = null;
    target.cvProgress = null;
    target.imgIsFav = null;
  }
}
