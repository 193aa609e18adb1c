/*
 * Read-only holder of the money, url and text strings of one reward entry; money is kept as text.
 */
package com.movie.heaven.been;

/**
 * Item of /api/v3/get_upgrade_money: {money, url, text}.
 */
public class RewardDyldBeen {

    private String money;
    private String url;
    private String text;

    public String getMoney() {
        return money;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
