package com.torbetro.test.network;

import com.torbetro.test.model.category.CategoryResponse;
import com.torbetro.test.model.video.VideoResponse;

import d.a.e_2;

import g.b0;

import i.y.i_2;
import i.y.l;

/**
 * Each call posts to a path relative to the base set in ApiClient.
 */
public interface VideoApi {

    /**
     * The two list calls send a prebuilt form-encoded body; its content must match this header.
     */
    @i_2("Content-Type:application/x-www-form-urlencoded")
    @l("SearchVideo")
    e_2<VideoResponse> searchVideo(@i.y.a_2 b0 body);

    @i_2("Content-Type:application/x-www-form-urlencoded")
    @l("GetVideoList")
    e_2<VideoResponse> getVideoList(@i.y.a_2 b0 body);

    @l("GetCategoryList")
    e_2<CategoryResponse> getCategoryList();

}
