/*
 * Read-only channel tab with a title, a value and two gradient colours. There is no constructor or
 * setter, so the fields stay null until they are filled reflectively.
 */
package com.movie.heaven.been.nav;

/**
 * Item of /api/v3/get_chanel_type; colours are "#RRGGBB".
 */
public class NavTopBeen {

    private String title;
    private String value;
    private String start_color;
    private String end_color;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
    }
}
