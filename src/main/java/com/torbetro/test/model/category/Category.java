package com.torbetro.test.model.category;

import c.c.d.v.c_2;

/**
 * Category entry; the annotations map catid, catname and catimg from JSON.
 */
public class Category {

    @c_2("catid")
    @c.c.d.v.a_2
    public String categoryId;
    @c_2("catname")
    @c.c.d.v.a_2
    public String categoryName;
    @c_2("catimg")
    @c.c.d.v.a_2
    public String categoryImage;
    /**
     * Not mapped from JSON, so it holds local state only and starts false.
     */
    public boolean active;

}
