/*
 * Wraps a Bitmap resource as a BitmapDrawable resource tied to the given Resources, handing the
 * work to LazyBitmapDrawableResource.obtain and ignoring the options.
 */
package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources a;

  /**
   * A null Resources is rejected here by checkNotNull, so transcode can pass the field on without
   * checking it.
   */
  public BitmapDrawableTranscoder(Resources resources) {
    this.a = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode,
      Options options) {
    return LazyBitmapDrawableResource.obtain(a, toTranscode);
  }
}
