/*
 * Declares three POST endpoints, relative to the Retrofit base URL, that return video searches,
 * video lists and categories as RxJava Observables. The two video calls send a form-encoded body
 * the caller builds; the category call sends no body.
 */
package com.torbetro.test.network;

import com.torbetro.test.model.category.CategoryResponse;
import com.torbetro.test.model.video.VideoResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VideoApi {

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("SearchVideo")
    Observable<VideoResponse> searchVideo(@retrofit2.http.Body RequestBody body);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("GetVideoList")
    Observable<VideoResponse> getVideoList(@retrofit2.http.Body RequestBody body);

    @POST("GetCategoryList")
    Observable<CategoryResponse> getCategoryList();

}
