/*
 * point_value is kept as a String, so callers must parse it before doing any arithmetic.
 */
package com.movie.heaven.been.green;

/**
 * Answer of /api/click_ad: {title, point_value}.
 */
public class AdClickBeen {

    private String title;
    private String point_value;

    public String getTitle() {
        return title;
    }

    public String getPoint_value() {
        return point_value;
    }
}
