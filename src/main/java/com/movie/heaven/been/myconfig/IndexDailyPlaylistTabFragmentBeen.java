package com.movie.heaven.been.myconfig;

/**
 * Value of the index_daily_play_list_fragment config; tab is a "|"-separated list.
 */
public class IndexDailyPlaylistTabFragmentBeen {

    private String tab;

    public String getTab() {
        return tab;
    }
}
