/*
 * Mutable record of a user's account data: identity, token, code, agent and membership details,
 * points, sign-in counts and a few playback and ad flags. It has getters, setters and a toString
 * that lists every field. Nearly every value, counts and money amounts included, is held as a
 * String. Only getCode changes what it returns.
 */
package com.movie.heaven.been;

import app.util.StringUtils;

/**
 * 用户信息
 */

public class UserBeen {
    private String userId;//用户id
    private String username;
    private String token;
    private String created_at;
    private String code;
    private String is_agent;//代理
    private String experience;//经验
    private String type;
    private String expiryTime;//到期时间
    /**
     * Money amounts are kept as text, so any arithmetic means parsing here at the caller, which
     * must also handle a null or non-numeric value.
     */
    private String key_today_money;
    private String key_month_money;
    private String integral;//积分
    private boolean is_sign;//是否签到
    private String day_num;//总天数
    private String sing_day;
    private String total_num;//总次数
    /**
     * These three flags default to false until set, and their getters are named is_go_ad(),
     * is_multiple_play() and is_change_play() rather than the isIs_ form used for is_sign.
     */
    private boolean is_go_ad;
    private boolean is_multiple_play;
    private boolean is_change_play;


    /**
     * Uppercases on read only: a stored code of "ab3x" is returned as "AB3X", while the field
     * keeps its original case, so toString still shows "ab3x".
     */
    public String getCode() {
        // 为空时原样返回，避免对 null 调用 toUpperCase
        if (StringUtils.isEmpty(code)){
            return code;
        }else {
            return code.toUpperCase();
        }
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDay_num() {
        return day_num;
    }

    public String getExperience() {
        return experience;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public String getKey_month_money() {
        return key_month_money;
    }

    public String getKey_today_money() {
        return key_today_money;
    }

    public String getSing_day() {
        return sing_day;
    }

    public String getToken() {
        return token;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public boolean is_change_play() {
        return is_change_play;
    }

    public boolean is_go_ad() {
        return is_go_ad;
    }

    public boolean is_multiple_play() {
        return is_multiple_play;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    /**
     * This flag uses the setIs_ prefix, while the multiple-play and change-play flags are set
     * through set_multiple_play and set_change_play.
     */
    public void setIs_go_ad(boolean is_go_ad) {
        this.is_go_ad = is_go_ad;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public void setKey_month_money(String key_month_money) {
        this.key_month_money = key_month_money;
    }

    public void setKey_today_money(String key_today_money) {
        this.key_today_money = key_today_money;
    }

    public void setSing_day(String sing_day) {
        this.sing_day = sing_day;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void set_change_play(boolean change_play) {
        is_change_play = change_play;
    }

    public void set_multiple_play(boolean multiple_play) {
        is_multiple_play = multiple_play;
    }

    /**
     * Builds the text from the raw fields, so code appears as stored rather than uppercased and
     * the token value is included; the boolean fields come after all the string fields, whatever
     * their declaration order.
     */
    @Override
    public String toString() {
        return "UserBeen{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", created_at='" + created_at + '\'' +
                ", code='" + code + '\'' +
                ", is_agent='" + is_agent + '\'' +
                ", experience='" + experience + '\'' +
                ", type='" + type + '\'' +
                ", expiryTime='" + expiryTime + '\'' +
                ", key_today_money='" + key_today_money + '\'' +
                ", key_month_money='" + key_month_money + '\'' +
                ", integral='" + integral + '\'' +
                ", day_num='" + day_num + '\'' +
                ", sing_day='" + sing_day + '\'' +
                ", total_num='" + total_num + '\'' +
                ", is_sign=" + is_sign +
                ", is_go_ad=" + is_go_ad +
                ", is_multiple_play=" + is_multiple_play +
                ", is_change_play=" + is_change_play +
                '}';
    }
}
