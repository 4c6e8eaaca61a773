package com.torbetro.test.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one category that maps the catid, catname and catimg JSON keys to fields. The
 * active flag carries no JSON annotations.
 */
public class Category {

    @SerializedName("catid")
    @Expose
    public String categoryId;
    @SerializedName("catname")
    @Expose
    public String categoryName;
    @SerializedName("catimg")
    @Expose
    public String categoryImage;
    public boolean active;

}
