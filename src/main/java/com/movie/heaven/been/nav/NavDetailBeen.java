package com.movie.heaven.been.nav;

/**
 * Item of /api/v3/get_chanel_info: extend holds the search script, extend2 the user agent.
 */
public class NavDetailBeen {

    private String title;
    private String url;
    private String extend;
    private String extend2;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getExtend() {
        return extend;
    }

    public String getExtend2() {
        return extend2;
    }
}
