/*
 * Holds a sign-in result as Gson reads it. The fields have no @SerializedName, so under Gson's
 * default naming the field names themselves must match the JSON keys, and renaming a field changes
 * which key it reads.
 */
package com.fenmeren.wujike.api.result.user;

public class UserSign {
    /**
     * gold_basics  : 用户签到金币
     * exp_basics :  获得经验
     * gold_regulation : 连续签到金币
     * login_status  :  是否签到
     * user_id :    用户id
     */

    private int gold_basics;
    private int exp_basics;
    private int gold_regulation;
    /**
     * This is a numeric status flag whose meanings are decided by the JSON source. A missing key
     * also yields 0.
     */
    private int login_status;
    private String user_id;

    public int getGold_basics() {
        return gold_basics;
    }

    public void setGold_basics(int gold_basics) {
        this.gold_basics = gold_basics;
    }

    public int getExp_basics() {
        return exp_basics;
    }

    public void setExp_basics(int exp_basics) {
        this.exp_basics = exp_basics;
    }

    public int getGold_regulation() {
        return gold_regulation;
    }

    public void setGold_regulation(int gold_regulation) {
        this.gold_regulation = gold_regulation;
    }

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Builds a debug string in declaration order, with only user_id quoted. For example, 5,
        // 10, 0, 1 and "42" give UserSign{gold_basics=5, exp_basics=10, gold_regulation=0,
        // login_status=1, user_id='42'}.
        return "UserSign{" +
                "gold_basics=" + gold_basics +
                ", exp_basics=" + exp_basics +
                ", gold_regulation=" + gold_regulation +
                ", login_status=" + login_status +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
