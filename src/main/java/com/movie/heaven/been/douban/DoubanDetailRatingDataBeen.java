/*
 * Holds a rating breakdown: a list of doubles in stats plus two int counts, left at null or 0 when
 * not supplied.
 */
package com.movie.heaven.been.douban;

import java.util.List;

/**
 * Answer of /api/v2/{type}/{id}/rating.
 */
public class DoubanDetailRatingDataBeen {

    private List<Double> stats;
    private int done_count;
    private int wish_count;

    public List<Double> getStats() {
        return stats;
    }

    public int getDone_count() {
        return done_count;
    }

    public int getWish_count() {
        return wish_count;
    }
}
