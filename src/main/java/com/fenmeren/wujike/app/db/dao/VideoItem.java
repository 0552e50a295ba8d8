/*
 * Holds one downloaded video's record (download id, video id, title, cover, detail, url and local
 * path) and turns it into a row for the video_manager table.
 */
package com.fenmeren.wujike.app.db.dao;

import android.content.ContentValues;

public class VideoItem {
    private String detail;
    private String url;
    private int videoId;
    private String path;
    private int id;
    private String cover;
    private String title;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String d) {
        detail = d;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int i) {
        videoId = i;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String t) {
        title = t;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String u) {
        url = u;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String p) {
        this.path = p;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keys are the column names queryAll reads back, so a renamed column must change in both
     * places; id is written explicitly, so the row takes the download id rather than one the
     * database would assign.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(this.id));
        values.put("title", this.title);
        values.put("url", this.url);
        values.put("cover", this.cover);
        values.put("detail", this.detail);
        values.put("path", this.path);
        values.put("video_id", Integer.valueOf(this.videoId));
        return values;
    }
}
