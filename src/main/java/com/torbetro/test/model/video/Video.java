/*
 * Gson model for one video entry, where every annotated value arrives as a String under the keys
 * shown, including counts such as used, share and view, and the date. sortOrder and position carry
 * no JSON annotations and hold plain ints.
 */
package com.torbetro.test.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {

    @SerializedName("id")
    @Expose
    public String videoId;
    @SerializedName("name")
    @Expose
    public String name;


    @SerializedName("used")
    @Expose
    public String usage;

    @SerializedName("share")
    @Expose
    public String shares;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("video")
    @Expose
    public String videoUrl;
    @SerializedName("view")
    @Expose
    public String views;

    @SerializedName("lyrical")
    @Expose
    public String lyrical;
    @SerializedName("thumb")
    @Expose
    public String thumbnail;
    public int sortOrder;
    public int position;

}
