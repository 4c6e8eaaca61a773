package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import c.a.a.s.j;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n.v;
import com.bumptech.glide.load.p.c.q;

public class b_2 implements e_2<Bitmap, BitmapDrawable> {
  private final Resources a;

  public b_2(Resources resources) {
    this.a = j.d(resources);
  }

  @Override
  public v<BitmapDrawable> a(v<Bitmap> toTranscode,
      i_2 options) {
    // Options are not used; the result depends only on the stored Resources and the input.
    return q.b(a, toTranscode);
  }
}
