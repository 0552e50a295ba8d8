/*
 * Carries a user id, dance category id, dance id and sort value for a dance-category request.
 * Every setter returns this so calls can be chained, e.g. new
 * DanceCategoryRequest().setUser_id(3).setSort(1).
 */
package com.fenmeren.wujike.app.bean.request;

public class DanceCategoryRequest {
    /**
     * This is an int, so it defaults to 0 until set, while the two ids below are Strings and stay
     * null until set.
     */
    private int user_id;
    private String dance_category_id;
    private String dance_id;
    private int sort;

    public int getUser_id() {
        return user_id;
    }

    public DanceCategoryRequest setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public String getDance_category_id() {
        return dance_category_id;
    }

    public DanceCategoryRequest setDance_category_id(String dance_category_id) {
        this.dance_category_id = dance_category_id;
        return this;
    }

    public String getDance_id() {
        return dance_id;
    }

    public DanceCategoryRequest setDance_id(String dance_id) {
        this.dance_id = dance_id;
        return this;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returning this keeps the chain going, so a chain may end on any setter and still give back
     * the same request object.
     */
    public DanceCategoryRequest setSort(int sort) {
        this.sort = sort;
        return this;
    }
}
