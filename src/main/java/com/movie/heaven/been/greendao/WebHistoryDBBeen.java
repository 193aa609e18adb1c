/*
 * Plain row holder that WebHistoryDBBeenDao fills from a cursor and reads back through its getters
 * when binding insert and update statements; it holds no logic of its own.
 */
package com.movie.heaven.been.greendao;

/**
 * Row object for the WEB_HISTORY_DBBEEN table; type 1 = search keyword, 3 = resource page,
 * 4 = VIP parse page. Field order matches the Dao's column indexes 0 to 7.
 */
public class WebHistoryDBBeen {
    /**
     * Primary key; it stays null until the row is inserted, which is how the Dao's hasKey tells
     * new rows from stored ones.
     */
    private Long id;
    private String title;
    private String url;
    private String userAgent;
    private String vipApi;
    private String vipApiTitle;
    private String vipVipWebTitle;
    /**
     * Primitive, so it is always bound and always fits the NOT NULL TYPE column.
     */
    private int type;

    /**
     * Leaves id and the other text fields null, so an insert gets a fresh id and writes NULL into
     * those columns.
     */
    public WebHistoryDBBeen(String title, int type) {
        this.title = title;
        this.type = type;
    }

    /**
     * Full constructor used by readEntity; its argument order must follow the column indexes.
     */
    public WebHistoryDBBeen(Long id, String title, String url, String userAgent, String vipApi,
            String vipApiTitle, String vipVipWebTitle, int type) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.userAgent = userAgent;
        this.vipApi = vipApi;
        this.vipApiTitle = vipApiTitle;
        this.vipVipWebTitle = vipVipWebTitle;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVipApi() {
        return vipApi;
    }

    public void setVipApi(String vipApi) {
        this.vipApi = vipApi;
    }

    public String getVipApiTitle() {
        return vipApiTitle;
    }

    public void setVipApiTitle(String vipApiTitle) {
        this.vipApiTitle = vipApiTitle;
    }

    public String getVipVipWebTitle() {
        return vipVipWebTitle;
    }

    public void setVipVipWebTitle(String vipVipWebTitle) {
        this.vipVipWebTitle = vipVipWebTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
