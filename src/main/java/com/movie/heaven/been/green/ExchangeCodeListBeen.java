/*
 * Holds one exchange-code log entry; code, face_value and use_at are all strings, so any numeric
 * or date use needs parsing.
 */
package com.movie.heaven.been.green;

/**
 * Item of /api/get_exchange_codeLog.
 */
public class ExchangeCodeListBeen {

    private String code;
    private String face_value;
    private String use_at;

    public String getCode() {
        return code;
    }

    public String getFace_value() {
        return face_value;
    }

    public String getUse_at() {
        return use_at;
    }
}
