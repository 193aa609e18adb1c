package com.movie.heaven.been.base;

/**
 * One remote config entry: flag is the config name, value its text (plain, HTML or JSON).
 */
public class BaseConfigBeen {
    private String flag;
    private String value;

    public String getFlag() {
        return flag;
    }

    public String getValue() {
        return value;
    }

}
