/*
 * Holds app-wide switches and texts from remote config: ad splash forcing, download and share
 * data, a confirm url, and a notice with its code, its text and its cancel and repeat switches.
 * The getters only read the ten fields, and toString prints every one of them.
 */
package com.movie.heaven.been.myconfig;

/**
 * App parameters from the remote config (ConstantsSpHelper).
 */
public class AppParameBeen {

    /**
     * No constructor or setter assigns any field, so each one keeps its Java default (false, null
     * or 0) unless it is filled reflectively, for example by a JSON parser.
     */
    private boolean force_ad_splash;
    private String download_url;
    private String index_wangpan_url;
    private String share_text;
    private boolean show_bt;
    private String confirm_url;
    private int notice_code;
    private String notice_text;
    private boolean hide_cancel;
    private boolean notice_always;

    public boolean isForce_ad_splash() {
        return force_ad_splash;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getIndex_wangpan_url() {
        return index_wangpan_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public boolean isShow_bt() {
        return show_bt;
    }

    public String getConfirm_url() {
        return confirm_url;
    }

    public int getNotice_code() {
        return notice_code;
    }

    public String getNotice_text() {
        return notice_text;
    }

    public boolean isHide_cancel() {
        return hide_cancel;
    }

    public boolean isNotice_always() {
        return notice_always;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null one prints as 'null'; booleans and
        // notice_code print bare.
        return "AppParameBeen{" +
                "force_ad_splash=" + force_ad_splash +
                ", download_url='" + download_url + '\'' +
                ", index_wangpan_url='" + index_wangpan_url + '\'' +
                ", share_text='" + share_text + '\'' +
                ", show_bt=" + show_bt +
                ", confirm_url='" + confirm_url + '\'' +
                ", notice_code=" + notice_code +
                ", notice_text='" + notice_text + '\'' +
                ", hide_cancel=" + hide_cancel +
                ", notice_always=" + notice_always +
                '}';
    }
}
