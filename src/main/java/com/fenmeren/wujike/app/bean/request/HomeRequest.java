/*
 * Holds the dance id, category, boutique id and page for a home request, with nested classes of
 * int codes for category and boutique. The setters return void, unlike the chained request beans,
 * so each field is set in its own statement.
 */
package com.fenmeren.wujike.app.bean.request;

public class HomeRequest {
    private int danceId;
    /**
     * Starts as CATEGORY.SHOW (0), so a request that never calls setCategoryId asks for the SHOW
     * category.
     */
    private int categoryId = CATEGORY.SHOW;

    private int boutiqueId;

    private int page;
    public static class CATEGORY {
        //0-SHOW 1-SOLO 2-HOT
        public static final int SHOW=0,SOLO=1,HOT=2;
    }


    /**
     * These codes run 0 to 3, and boutiqueId defaults to 0 (PERFORMANCE) when it is never set.
     */
    public static class BOUTIQUE {
        public static final int PERFORMANCE=0,CULTURE=1,TEACHING=2,GAME=3;

    }

    public int getDanceId() {
        return danceId;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getBoutiqueId() {
        return boutiqueId;
    }

    public void setBoutiqueId(int boutiqueId) {
        this.boutiqueId = boutiqueId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
