package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n.v;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap into bytes with a fixed format and quality; options are not used.
 */
public class a_2 implements e_2<Bitmap, byte[]> {
  private final Bitmap.CompressFormat a;
  private final int b;

  public a_2() {
    // Defaults to JPEG at quality 100.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public a_2(Bitmap.CompressFormat format, int quality) {
    this.a = format;
    this.b = quality;
  }

  @Override
  public v<byte[]> a(v<Bitmap> toTranscode,
      i_2 options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The bitmap is read by compress before toTranscode.c() is called; keep this order.
    toTranscode.get().compress(a, b, os);
    toTranscode.c();
    return new com.bumptech.glide.load.p.d.b_2(os.toByteArray());
  }
}
