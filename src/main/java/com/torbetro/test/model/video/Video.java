package com.torbetro.test.model.video;

import c.c.d.v.c_2;

/**
 * Video entry mapped from JSON; counts and the date arrive as strings.
 */
public class Video {

    @c_2("id")
    @c.c.d.v.a_2
    public String videoId;
    @c_2("name")
    @c.c.d.v.a_2
    public String name;


    @c_2("used")
    @c.c.d.v.a_2
    public String usage;

    @c_2("share")
    @c.c.d.v.a_2
    public String shares;
    @c_2("date")
    @c.c.d.v.a_2
    public String date;
    @c_2("video")
    @c.c.d.v.a_2
    public String videoUrl;
    @c_2("view")
    @c.c.d.v.a_2
    public String views;

    @c_2("lyrical")
    @c.c.d.v.a_2
    public String lyrical;
    @c_2("thumb")
    @c.c.d.v.a_2
    public String thumbnail;
    /**
     * sortOrder and position are not mapped, so they start at 0 and are set locally.
     */
    public int sortOrder;
    public int position;

}
