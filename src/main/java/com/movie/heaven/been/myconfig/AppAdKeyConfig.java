/*
 * Read-only holder for eleven ad key and slot id strings, seven with the tt prefix and four with
 * tx; there are no setters or constructor, so values arrive only by reflection, as when a JSON
 * mapper fills fields by name.
 */
package com.movie.heaven.been.myconfig;

/**
 * Ad SDK keys and slot ids, JSON stored in the SP_AD_KEY_JSON preference.
 */
public class AppAdKeyConfig {

    /**
     * Any key missing from the JSON leaves its field null, so callers must handle null ids.
     */
    private String tt_app_key;
    private String tt_banner_90_id;
    private String tt_feed_id;
    private String tt_insert_id;
    /**
     * The two reward ids, v and h, are kept apart; which one is used is decided by the caller.
     */
    private String tt_reward_v_id;
    private String tt_reward_h_id;
    private String tt_splash_id;
    private String tx_app_key;
    private String tx_insert_id;
    private String tx_splash_id;
    private String tx_video_id;

    public String getTt_app_key() {
        return tt_app_key;
    }

    public String getTt_banner_90_id() {
        return tt_banner_90_id;
    }

    public String getTt_feed_id() {
        return tt_feed_id;
    }

    public String getTt_insert_id() {
        return tt_insert_id;
    }

    public String getTt_reward_v_id() {
        return tt_reward_v_id;
    }

    public String getTt_reward_h_id() {
        return tt_reward_h_id;
    }

    public String getTt_splash_id() {
        return tt_splash_id;
    }

    public String getTx_app_key() {
        return tx_app_key;
    }

    public String getTx_insert_id() {
        return tx_insert_id;
    }

    public String getTx_splash_id() {
        return tx_splash_id;
    }

    public String getTx_video_id() {
        return tx_video_id;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with its value in quotes, so a missing key shows
        // as 'null' rather than being dropped.
        return "AppAdKeyConfig{" +
                "tt_app_key='" + tt_app_key + '\'' +
                ", tt_banner_90_id='" + tt_banner_90_id + '\'' +
                ", tt_feed_id='" + tt_feed_id + '\'' +
                ", tt_insert_id='" + tt_insert_id + '\'' +
                ", tt_reward_v_id='" + tt_reward_v_id + '\'' +
                ", tt_reward_h_id='" + tt_reward_h_id + '\'' +
                ", tt_splash_id='" + tt_splash_id + '\'' +
                ", tx_app_key='" + tx_app_key + '\'' +
                ", tx_insert_id='" + tx_insert_id + '\'' +
                ", tx_splash_id='" + tx_splash_id + '\'' +
                ", tx_video_id='" + tx_video_id + '\'' +
                '}';
    }
}
