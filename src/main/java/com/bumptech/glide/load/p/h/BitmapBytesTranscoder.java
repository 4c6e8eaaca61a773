/*
 * Compresses a Bitmap resource to a byte array using the stored format and quality, then recycles
 * the input and wraps the bytes in a BytesResource.
 */
package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat a;
  private final int b;

  /**
   * Defaults to JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress accepts.
   */
  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.a = format;
    this.b = quality;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode,
      Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The bitmap is read by compress before toTranscode.recycle() is called; keep this order.
    toTranscode.get().compress(a, b, os);
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
