/*
 * Gson-mapped user profile, filled from lowercase JSON keys through @SerializedName. Every field
 * has a getter and nearly every field a setter, so code can change a held profile in place. It
 * holds identity and login data, social counts and relation flags, general and teacher levels with
 * their experience, face recognition state, and teaching details such as course and package
 * counts. The class is Serializable, so a whole profile can also go through Java serialization.
 * Only miniPage lacks a setter, and access_token is reached through two getter/setter pairs that
 * share one field.
 */
package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping fields makes instances written before the change fail to read back with
 * InvalidClassException. Writing a User with a non-null tags list also needs each UserTag element
 * to be serializable.
 */
public class User implements Serializable {

    /**
     * id is an int here, while Token carries user_id as a String.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("icon")
    private String icon;

    @SerializedName("phone")
    private String phone;

    @SerializedName("sex")
    private String sex;

    @SerializedName("unique_id")
    private String unique_id;

    /**
     * getToken/setToken and getAccess_token/setAccess_token all read and write this one field, so
     * a change through either pair shows through the other.
     */
    @SerializedName("access_token")
    private String access_token;

    @SerializedName("region")
    private String region;

    @SerializedName("username")
    private String username;

    /**
     * birthday is a long number, and this class applies no unit or conversion to it.
     */
    @SerializedName("birthday")
    private long birthday;

    @SerializedName("signature")
    private String signature;

    @SerializedName("tors")
    private String tors;

    @SerializedName("fan_count")
    private int fanCount;

    @SerializedName("attention_count")
    private int attentionCount;

    @SerializedName("like_count")
    private int likeCount;

    /**
     * gold is a String, unlike the int counts beside it, so arithmetic on it needs parsing first.
     */
    @SerializedName("gold")
    private String gold;

    /**
     * Experience values are floats while the levels are ints.
     */
    @SerializedName("general_exp")
    private float general_exp;//经验值

    @SerializedName("teacher_exp")
    private float teacher_exp;//经验值

    @SerializedName("general_level")
    private int general_level;// 普通等级

    @SerializedName("teacher_level")
    private int teacher_level;//教师等级

    /**
     * The next-level thresholds are floats, so comparing them with general_exp and teacher_exp
     * stays in float.
     */
    @SerializedName("general_next_level_exp")
    private float general_next_level_exp;//普通升级经验

    @SerializedName("teacher_next_level_exp")
    private float teacher_next_level_exp;//教师升级经验

    /**
     * Several yes/no keys here are int (agreed_upload_music, is_teacher, is_shield, is_attention,
     * is_fan, is_understood), while from_fenmeren, is_consultant and user_face_is_enabled are
     * boolean. Gson throws if the server sends true or false into an int field, or a number into a
     * boolean one, so keep each type matching its key.
     */
    @SerializedName("agreed_upload_music")
    private int isAgreedUpload;

    /**
     * is_teacher is an int, so callers compare it with a number instead of testing it as a
     * boolean.
     */
    @SerializedName("is_teacher")
    private int isTeacher;

    /**
     * The key vibe_six_num is stored in the field named vibeId, kept as a String.
     */
    @SerializedName("vibe_six_num")
    private String vibeId;//社区专区视频id

    /**
     * 课程评分
     */
    @SerializedName("score")
    private String score;

    //是否屏蔽此人的消息1是屏蔽，默认 0不屏蔽
    @SerializedName("is_shield")
    private int isShield;

    //是否被我关注 1为已关注 默认为 0未关注
    @SerializedName("is_attention")
    private int isAttention;

    //评论数量
    @SerializedName("comment_sum")
    private String commentSum;

    /**
     * Gson leaves tags null when the key is absent, so callers should check for null before
     * iterating.
     */
    @SerializedName("tags")
    private List<UserTag> tags;

    @SerializedName("home_page")
    private String homePage;

    /**
     * is_understood is one of the int flags.
     */
    @SerializedName("is_understood")
    private int isUnderstood;

    /**
     * liked_dance is an int whose field and accessors keep the snake_case name.
     */
    @SerializedName("liked_dance")
    private int liked_dance;

    /**
     * is_fan is an int flag, read with getIsFan.
     */
    @SerializedName("is_fan")
    private int isFan;

    @SerializedName("background_image")
    private String backgroundImage;

    /**
     * from_fenmeren is a real boolean, unlike the int flags, so the server must send true or false
     * for it.
     */
    @SerializedName("from_fenmeren")
    private boolean fromFenmeren;

    /**
     * 舞龄ID
     */
    @SerializedName("dance_id")
    private int danceId;

    /**
     * 舞龄(年)
     */
    @SerializedName("dance_age")
    private int danceAge;

    /**
     * 课程数
     */
    @SerializedName("class_num")
    private int classNum;

    /**
     * 小程序首页地址
     */
    @SerializedName("miniapp_page")
    private String miniPage;

    /**
     * course_packages_num maps to the int coursePackagesNum.
     */
    @SerializedName("course_packages_num")
    private int coursePackagesNum;

    /**
     * 是否是课程顾问
     */
    @SerializedName("is_consultant")
    private boolean isConsultant;

    /**
     * 人脸识别功能启用状态 true 启用；false 未启用
     */
    @SerializedName("user_face_is_enabled")
    private boolean userFaceIsEnabled;

    /**
     * 用户人脸的照片地址
     */
    @SerializedName("user_face_photo")
    private String userFacePhoto;

    /**
     * This holds the same kind of face photo value as FaceRecognitionBean.user_face_photo, and the
     * two are read from their own responses.
     */
    public String getUserFacePhoto() {
        return userFacePhoto;
    }

    public void setUserFacePhoto(String userFacePhoto) {
        this.userFacePhoto = userFacePhoto;
    }

    /**
     * The getter repeats "Is" because it is built from the field name userFaceIsEnabled.
     */
    public boolean isUserFaceIsEnabled() {
        return userFaceIsEnabled;
    }

    public void setUserFaceIsEnabled(boolean userFaceIsEnabled) {
        this.userFaceIsEnabled = userFaceIsEnabled;
    }

    public boolean isFromFenmeren() {
        return fromFenmeren;
    }

    public void setFromFenmeren(boolean fromFenmeren) {
        this.fromFenmeren = fromFenmeren;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * isFan is returned as the raw int, so callers decide which value means a fan.
     */
    public int getIsFan() {
        return isFan;
    }

    public void setIsFan(int isFan) {
        this.isFan = isFan;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public int getIsUnderstood() {
        return isUnderstood;
    }

    public void setIsUnderstood(int isUnderstood) {
        this.isUnderstood = isUnderstood;
    }

    public int getLiked_dance() {
        return liked_dance;
    }

    public void setLiked_dance(int liked_dance) {
        this.liked_dance = liked_dance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    /**
     * This returns access_token, the same value as getAccess_token.
     */
    public String getToken() {
        return access_token;
    }

    /**
     * This writes access_token, so a later getAccess_token call returns the value set here.
     */
    public void setToken(String access_token) {
        this.access_token = access_token;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTors() {
        return tors;
    }

    public void setTors(String tors) {
        this.tors = tors;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    /**
     * This is the second getter for access_token, and it returns the same value as getToken.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public float getGeneral_exp() {
        return general_exp;
    }

    public void setGeneral_exp(float general_exp) {
        this.general_exp = general_exp;
    }

    public float getTeacher_exp() {
        return teacher_exp;
    }

    public void setTeacher_exp(float teacher_exp) {
        this.teacher_exp = teacher_exp;
    }

    public int getGeneral_level() {
        return general_level;
    }

    public void setGeneral_level(int general_level) {
        this.general_level = general_level;
    }

    public int getTeacher_level() {
        return teacher_level;
    }

    public void setTeacher_level(int teacher_level) {
        this.teacher_level = teacher_level;
    }

    public float getGeneral_next_level_exp() {
        return general_next_level_exp;
    }

    public void setGeneral_next_level_exp(float general_next_level_exp) {
        this.general_next_level_exp = general_next_level_exp;
    }

    public float getTeacher_next_level_exp() {
        return teacher_next_level_exp;
    }

    public void setTeacher_next_level_exp(float teacher_next_level_exp) {
        this.teacher_next_level_exp = teacher_next_level_exp;
    }

    /**
     * agreed_upload_music comes back as the raw int, not a boolean.
     */
    public int getIsAgreedUpload() {
        return isAgreedUpload;
    }

    public void setIsAgreedUpload(int isAgreedUpload) {
        this.isAgreedUpload = isAgreedUpload;
    }

    /**
     * This returns the raw int from is_teacher.
     */
    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getVibeId() {
        return vibeId;
    }

    public void setVibeId(String vibeId) {
        this.vibeId = vibeId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(String commentSum) {
        this.commentSum = commentSum;
    }

    /**
     * This returns the stored list itself, so changes made through it also change this profile's
     * tags.
     */
    public List<UserTag> getTags() {
        return tags;
    }

    /**
     * This stores the given reference as it is, and null is accepted.
     */
    public void setTags(List<UserTag> tags) {
        this.tags = tags;
    }

    public int getDanceId() {
        return danceId;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public int getDanceAge() {
        return danceAge;
    }

    public void setDanceAge(int danceAge) {
        this.danceAge = danceAge;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    /**
     * miniPage has no setter, so outside reflective mapping or Java deserialization it keeps the
     * value that was received.
     */
    public String getMiniPage() {
        return miniPage;
    }

    public int getCoursePackagesNum() {
        return coursePackagesNum;
    }

    public void setCoursePackagesNum(int coursePackagesNum) {
        this.coursePackagesNum = coursePackagesNum;
    }

    /**
     * This boolean getter uses a get prefix, unlike isFromFenmeren and isUserFaceIsEnabled.
     */
    public boolean getIsConsultant() {
        return isConsultant;
    }

    public void setIsConsultant(boolean isConsultant) {
        this.isConsultant = isConsultant;
    }
}
