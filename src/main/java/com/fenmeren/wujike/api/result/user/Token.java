/*
 * Plain holder for a login result: a token string, an int login status, a user id string, and
 * three int base and growth values for gold and experience. Each field has a getter and a setter,
 * with no logic.
 */
package com.fenmeren.wujike.api.result.user;

public class Token {

    private String token;
    /**
     * login_status is a raw int, and this class defines no named values for it.
     */
    private int login_status;
    /**
     * user_id is a String here, while User.id and FaceRecognitionBean.user_id are ints.
     */
    private String user_id;
    private int gold_basics;//金币基数

    private int gold_regulation;// 金币成长率

    private int exp_basics;//经验基数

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
