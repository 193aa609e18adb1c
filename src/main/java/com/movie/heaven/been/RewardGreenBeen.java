package com.movie.heaven.been;

/**
 * Item of the recharge_setting config list.
 */
public class RewardGreenBeen {

    private int integral;
    private int money;

    public int getIntegral() {
        return integral;
    }

    public int getMoney() {
        return money;
    }
}
