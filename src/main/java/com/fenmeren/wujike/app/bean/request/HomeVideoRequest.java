/*
 * Holds the dance id, sort mode, dance-alone id, category, boutique id and page for a home video
 * request, with nested classes of int codes for sort, dance list, boutique and category. Some
 * fields start with preset values: danceId is 5, sortId is 4 and categoryId is 2. A categoryId of
 * 2 equals CATEGORY.HOT, so an untouched request asks for HOT.
 */
package com.fenmeren.wujike.app.bean.request;

public class HomeVideoRequest {
    /**
     * An untouched request sends 5 here until setDanceId replaces it.
     */
    private int danceId=5;


    /**
     * The value 4 equals SORT.NO_REPETITION_RANDOM. The class has a getter but no setter for this
     * field, so inside this class it keeps 4.
     */
    private int sortId=4;
    private int danceAlone;

    //0-SHOW 1-SOLO 2-HOT
    private int categoryId=2;

    private int boutiqueId;

    private int page;

    /**
     * These constants run 0 to 4 and are matched against sortId.
     */
    public static class SORT{
        public static final int recommendation=0,HOT=1,NEW=2,RANDOM=3,NO_REPETITION_RANDOM=4;
    }

    public static class DANCELIST{
        public static final int PERFORMANCE=0,CULTURE=1;
    }

    public static class BOUTIQUE {
        public static final int PERFORMANCE=0,CULTURE=1,TEACHING=2,GAME=3;

    }

    /**
     * These values repeat HomeRequest.CATEGORY, so a category code means the same thing in both
     * request types.
     */
    public static class CATEGORY {
        //0-SHOW 1-SOLO 2-HOT
        public static final int SHOW=0,SOLO=1,HOT=2;
    }

    public int getSortId() {
        return sortId;
    }

    public int getDanceAlone() {
        return danceAlone;
    }

    public void setDanceAlone(int danceAlone) {
        this.danceAlone = danceAlone;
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
