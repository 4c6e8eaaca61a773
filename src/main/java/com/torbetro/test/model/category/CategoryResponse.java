/*
 * Gson response model holding a success flag and the "cat" array as Category objects. categories
 * is null until filled.
 */
package com.torbetro.test.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("cat")
    @Expose
    public List<Category> categories = null;

}
