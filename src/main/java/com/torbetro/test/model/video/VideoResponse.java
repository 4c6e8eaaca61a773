package com.torbetro.test.model.video;

import c.c.d.v.c_2;

import java.util.List;

public class VideoResponse {

    @c_2("success")
    @c.c.d.v.a_2
    public Boolean success;
    @c_2("video")
    @c.c.d.v.a_2
    public List<Video> videos = null;

}
