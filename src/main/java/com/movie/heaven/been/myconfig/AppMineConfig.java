/*
 * Read-only holder of one notice text and two visibility switches; missing keys give a null text
 * and false switches.
 */
package com.movie.heaven.been.myconfig;

/**
 * Value of the fragment_mine config.
 */
public class AppMineConfig {

    private String notice_text;
    private boolean is_reward_show;
    private boolean is_agent_show;

    public String getNotice_text() {
        return notice_text;
    }

    public boolean isIs_reward_show() {
        return is_reward_show;
    }

    public boolean isIs_agent_show() {
        return is_agent_show;
    }
}
