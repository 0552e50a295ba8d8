/*
 * Holds the detail record for one video as parsed by Gson from JSON. The record combines video,
 * uploader, music, relation flags, level values and a nested category object, and each field is
 * bound to its JSON key by @SerializedName. Most fields have only getters, so after parsing they
 * can be read but not changed by other code. Only tors, the two level fields and category also
 * have setters. Missing keys leave strings and category null and leave the numeric fields at 0.
 */
package com.fenmeren.wujike.api.result.video;

import com.google.gson.annotations.SerializedName;

public class VideoDetailInfo {
    /**
     * Gson sets fields by reflection, so the fields that have no setter are still filled when the
     * JSON is parsed.
     */
    @SerializedName("video_href")
    private String video_href;
    @SerializedName("video_long_time")
    private String video_long_time;
    /**
     * video_id and id are distinct int keys, and both default to 0 when absent. Do not assume one
     * mirrors the other.
     */
    @SerializedName("video_id")
    private int video_id;
    @SerializedName("id")
    private int id;
    @SerializedName("dance_id")
    private int dance_id;
    @SerializedName("video_type")
    private String video_type;
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("music_id")
    private int music_id;
    @SerializedName("username")
    private String username;
    @SerializedName("icon")
    private String icon;
    @SerializedName("video_title")
    private String video_title;
    @SerializedName("video_cover")
    private String video_cover;
    /**
     * The cover width and height arrive as Strings. A layout calculation has to parse them first
     * and must handle null when the key is missing.
     */
    @SerializedName("cover_width")
    private String cover_width;
    @SerializedName("cover_high")
    private String cover_high;
    @SerializedName("video_introduction")
    private String video_introduction;
    /**
     * In this type the like, play, comment and collect counts are all Strings, unlike the int like
     * and comment counts in UserVideoInfo. Code that moves values between the two types must
     * convert between String and int.
     */
    @SerializedName("video_like_nums")
    private String video_like_nums;
    @SerializedName("video_play_nums")
    private String video_play_nums;
    @SerializedName("video_comment_nums")
    private String video_comment_nums;
    @SerializedName("video_collect_nums")
    private String video_collect_nums;
    /**
     * Kept as a long so a value larger than the int range still fits. It defaults to 0 when
     * absent.
     */
    @SerializedName("video_upload_time")
    private long video_upload_time;
    @SerializedName("music_href")
    private String music_href;
    @SerializedName("music_name")
    private String music_name;
    @SerializedName("music_collection_nums")
    private String music_collection_nums;
    @SerializedName("users_nums")
    private String users_nums;
    /**
     * The is_* relation values are ints, read as numbers and not as booleans. Callers compare
     * their value, and each one is 0 when its key is missing.
     */
    @SerializedName("is_collect_music")
    private int is_collect_music;
    @SerializedName("is_like_video")
    private int is_like_video;
    @SerializedName("is_attention")
    private int is_attention;
    @SerializedName("is_shield")
    private int is_shield;
    @SerializedName("is_by_shield")
    private int is_by_shield;
    /**
     * These are plain ints taken from the response, and no counting happens in this class.
     */
    @SerializedName("student_count")
    private int student_count;
    @SerializedName("teacher_count")
    private int teacher_count;
    @SerializedName("share_url")
    private String share_url;
    /**
     * Read from the key "tors" as an int, and 0 when absent. It is one of the few fields here that
     * also has a setter.
     */
    @SerializedName("tors")
    private int tors;

    /**
     * The Java names here are camelCase, but the annotation still binds them to the snake_case
     * keys "teacher_level" and "general_level". Changing the annotation, not the field name, is
     * what affects parsing.
     */
    @SerializedName("teacher_level")
    private int teacherLevel;

    @SerializedName("general_level")
    private int generalLevel;
    /**
     * This is a nested JSON object mapped to the Category type below. It is null when the response
     * has no "category" key.
     */
    @SerializedName("category")
    private Category category;

    public int getTors() {
        return tors;
    }

    public void setTors(int tors) {
        this.tors = tors;
    }

    public int getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(int teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public int getGeneralLevel() {
        return generalLevel;
    }

    public void setGeneralLevel(int generalLevel) {
        this.generalLevel = generalLevel;
    }

    public String getVideo_href() {
        return video_href;
    }

    public String getVideo_long_time() {
        return video_long_time;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getId() {
        return id;
    }

    public int getDance_id() {
        return dance_id;
    }

    public String getVideo_type() {
        return video_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getMusic_id() {
        return music_id;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getCover_width() {
        return cover_width;
    }

    public String getCover_high() {
        return cover_high;
    }

    public String getVideo_introduction() {
        return video_introduction;
    }

    public String getVideo_like_nums() {
        return video_like_nums;
    }

    public String getVideo_play_nums() {
        return video_play_nums;
    }

    public String getVideo_comment_nums() {
        return video_comment_nums;
    }

    public String getVideo_collect_nums() {
        return video_collect_nums;
    }

    public long getVideo_upload_time() {
        return video_upload_time;
    }

    public String getMusic_href() {
        return music_href;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getMusic_collection_nums() {
        return music_collection_nums;
    }

    public String getUsers_nums() {
        return users_nums;
    }

    public int getIs_collect_music() {
        return is_collect_music;
    }

    public int getIs_like_video() {
        return is_like_video;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_shield() {
        return is_shield;
    }

    public int getIs_by_shield() {
        return is_by_shield;
    }

    public int getStudent_count() {
        return student_count;
    }

    public int getTeacher_count() {
        return teacher_count;
    }

    public String getShare_url() {
        return share_url;
    }

    /**
     * This can return null when the JSON had no category, so callers must check before reading its
     * names or colors.
     */
    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * The type is static, so Gson can create it without an enclosing VideoDetailInfo instance. Its
     * four string fields map to keys inside the nested "category" object.
     */
    public static class Category{
        @SerializedName("category_name")
        private String category_name;
        @SerializedName("dance_color")
        private String dance_color;
        /**
         * The color values are kept exactly as the JSON text. No parsing into a color happens
         * here.
         */
        @SerializedName("category_color")
        private String category_color;
        @SerializedName("dance_name")
        private String dance_name;

        public String getDance_name() {
            return dance_name;
        }

        public void setDance_name(String dance_name) {
            this.dance_name = dance_name;
        }

        public String getDance_color() {
            return dance_color;
        }

        public void setDance_color(String dance_color) {
            this.dance_color = dance_color;
        }

        public String getCategory_color() {
            return category_color;
        }

        public void setCategory_color(String category_color) {
            this.category_color = category_color;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }
}
