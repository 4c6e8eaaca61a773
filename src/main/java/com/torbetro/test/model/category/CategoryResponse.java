package com.torbetro.test.model.category;

import c.c.d.v.c_2;

import java.util.List;

public class CategoryResponse {

    @c_2("success")
    @c.c.d.v.a_2
    public Boolean success;
    @c_2("cat")
    @c.c.d.v.a_2
    public List<Category> categories = null;

}
