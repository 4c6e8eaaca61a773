/*
 * Single-method interface taking a path, two image views, a DonutProgress and a Video;
 * implementers decide how each is used.
 */
package com.torbetro.test.callbacks;

import android.widget.ImageView;

import com.torbetro.test.model.video.Video;
import com.github.lzyzsd.circleprogress.DonutProgress;

public interface ImageLoader {
    public void load(
            String path,
            ImageView imageView,
            ImageView playButton,
            DonutProgress circularProgressBar,
            Video video);
}
