/*
 * Immutable entry made of a title, a drawable resource id and a url. The constructor sets all
 * three, and nothing reassigns them afterwards.
 */
package com.movie.heaven.been.nav;

/**
 * Fixed site entry; logo is a drawable resource id.
 */
public class NavSiteBeen {

    private String title;
    private int logo;
    private String url;

    public NavSiteBeen(String title, int logo, String url) {
        this.title = title;
        this.logo = logo;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public int getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
