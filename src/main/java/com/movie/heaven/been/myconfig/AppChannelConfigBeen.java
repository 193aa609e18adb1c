/*
 * Read-only set of switches and settings from one JSON value, exposed through getters only: twelve
 * booleans toggle splash, insert, reward, feed and banner slots and two tabs, while two ints and
 * three strings carry further settings.
 */
package com.movie.heaven.been.myconfig;

/**
 * Ad and tab switches, JSON stored in the SP_AD_SHOW_JSON preference; all off when absent.
 */
public class AppChannelConfigBeen {

    /**
     * Java defaults apply for missing keys: false here, 0 for the two ints and null for the three
     * strings.
     */
    private boolean tt_splash;
    private boolean tx_splash;
    private boolean tt_insert;
    private boolean tx_insert;
    private boolean tt_reward_video;
    private boolean tx_reward_video;
    private boolean tt_feed_video;
    private boolean tt_banner_bt;
    private boolean tt_banner_live;
    private boolean tt_banner_detail;
    /**
     * The two tab switches sit in the same object as the ad switches, so one JSON value drives
     * both.
     */
    private boolean tab_filter_select;
    private boolean tab_zyxt;
    /**
     * No range check is made here; zero or negative values pass through unchanged to callers.
     */
    private int tt_reward_video_first_ignore;
    private int tt_reward_video_jg;
    /**
     * These may be null, so callers must check before use, for example before showing
     * tab_filter_text.
     */
    private String main_game_center;
    private String tab_rec_tag;
    private String tab_filter_text;

    /**
     * Boolean getters use the is prefix, giving doubled names such as isTt_splash and isTab_zyxt
     * for the snake_case fields.
     */
    public boolean isTt_splash() {
        return tt_splash;
    }

    public boolean isTx_splash() {
        return tx_splash;
    }

    public boolean isTt_insert() {
        return tt_insert;
    }

    public boolean isTx_insert() {
        return tx_insert;
    }

    public boolean isTt_reward_video() {
        return tt_reward_video;
    }

    public boolean isTx_reward_video() {
        return tx_reward_video;
    }

    public boolean isTt_feed_video() {
        return tt_feed_video;
    }

    public boolean isTt_banner_bt() {
        return tt_banner_bt;
    }

    public boolean isTt_banner_live() {
        return tt_banner_live;
    }

    public boolean isTt_banner_detail() {
        return tt_banner_detail;
    }

    public boolean isTab_filter_select() {
        return tab_filter_select;
    }

    public boolean isTab_zyxt() {
        return tab_zyxt;
    }

    public int getTt_reward_video_first_ignore() {
        return tt_reward_video_first_ignore;
    }

    public int getTt_reward_video_jg() {
        return tt_reward_video_jg;
    }

    public String getMain_game_center() {
        return main_game_center;
    }

    public String getTab_rec_tag() {
        return tab_rec_tag;
    }

    public String getTab_filter_text() {
        return tab_filter_text;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields in declaration order; strings are quoted and so print as
        // 'null' when absent, while booleans and ints print bare.
        return "AppChannelConfigBeen{" +
                "tt_splash=" + tt_splash +
                ", tx_splash=" + tx_splash +
                ", tt_insert=" + tt_insert +
                ", tx_insert=" + tx_insert +
                ", tt_reward_video=" + tt_reward_video +
                ", tx_reward_video=" + tx_reward_video +
                ", tt_feed_video=" + tt_feed_video +
                ", tt_banner_bt=" + tt_banner_bt +
                ", tt_banner_live=" + tt_banner_live +
                ", tt_banner_detail=" + tt_banner_detail +
                ", tab_filter_select=" + tab_filter_select +
                ", tab_zyxt=" + tab_zyxt +
                ", tt_reward_video_first_ignore=" + tt_reward_video_first_ignore +
                ", tt_reward_video_jg=" + tt_reward_video_jg +
                ", main_game_center='" + main_game_center + '\'' +
                ", tab_rec_tag='" + tab_rec_tag + '\'' +
                ", tab_filter_text='" + tab_filter_text + '\'' +
                '}';
    }
}
