/*
 * Gson response model holding a success flag and the "video" array as Video objects. videos starts
 * out null.
 */
package com.torbetro.test.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("video")
    @Expose
    public List<Video> videos = null;

}
