package com.bumptech.glide.load.p.h;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n.v;

import java.nio.ByteBuffer;

public class d_2 implements e_2<com.bumptech.glide.load.p.g.c_2, byte[]> {
  @Override
  public v<byte[]> a(v<com.bumptech.glide.load.p.g.c_2> toTranscode,
      i_2 options) {
    com.bumptech.glide.load.p.g.c_2 gifData = toTranscode.get();
    // The result is built only from the buffer returned by gifData.c(); options are not used.
    ByteBuffer byteBuffer = gifData.c();
    return new com.bumptech.glide.load.p.d.b_2(c.a.a.s.a_2.c(byteBuffer));
  }
}
