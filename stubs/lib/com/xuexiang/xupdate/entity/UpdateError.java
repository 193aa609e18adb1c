// Stand-in for XUpdate (com.xuexiang.xupdate.entity.UpdateError), not served by any registry here.
// Written from the app's callers: an error code and its detail text. The codes the app tests:
// 2003 an update is already downloading, 2004 no newer version, 2007 version ignored,
// 4000 request/download failed, 4001 answer empty or not understood, 5000 install failed.
package com.xuexiang.xupdate.entity;

public class UpdateError {
    public static final int CHECK_UPDATING = 2003;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_IGNORED_VERSION = 2007;
    public static final int REQUEST_FAILED = 4000;
    public static final int PARSE_FAILED = 4001;
    public static final int INSTALL_FAILED = 5000;

    private final int code;
    private final String detailMsg;

    public UpdateError(int code, String detailMsg) {
        this.code = code;
        this.detailMsg = detailMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", detailMsg='" + detailMsg + "'}";
    }
}
