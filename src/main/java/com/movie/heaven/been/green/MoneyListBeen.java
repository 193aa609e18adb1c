/*
 * Holds one log line with four string fields; how_many is text, and type must be compared as a
 * string, not a number.
 */
package com.movie.heaven.been.green;

/**
 * Item of /api/get_integral_log; type "1" is income.
 */
public class MoneyListBeen {

    private String remarks;
    private String created_at;
    private String type;
    private String how_many;

    public String getRemarks() {
        return remarks;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getType() {
        return type;
    }

    public String getHow_many() {
        return how_many;
    }
}
