/*
 * A Parcelable bundle of web-view options, holding history recording, user agent, page title, a
 * vip API address and title, and flags for showing or hiding screen controls, ads and the X5
 * player, so the settings can travel between Android components. Values are set through plain
 * setters, written out by writeToParcel and rebuilt by the Parcel constructor that CREATOR calls.
 * Those two methods must handle the same fields in the same order.
 */
package com.movie.heaven.been;

import android.os.Parcel;
import android.os.Parcelable;

public class MyWebSetting implements android.os.Parcelable{
    /**
     * Defaults: history recording on, every other flag off, user agent and title as empty strings;
     * vipApi and vipApiTitle start as null.
     */
    private boolean isAddHistory = true;
    private String userAgent = "";
    private boolean isLanbeNor = false;
    private String webViewTitle = "";
    private String vipApi;
    private String vipApiTitle;
    private boolean isHideVipBtn = false;
    private boolean isX5Player = false;
    private boolean isShowAd = false;
    private boolean isHideSnifferBtn = false;
    private boolean isHideTopTitle = false;
    private boolean isHideFloatMenu = false;


    public String getUserAgent() {
        return userAgent;
    }

    public String getVipApi() {
        return vipApi;
    }

    public String getVipApiTitle() {
        return vipApiTitle;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public boolean isAddHistory() {
        return isAddHistory;
    }

    public boolean isHideFloatMenu() {
        return isHideFloatMenu;
    }

    public boolean isHideSnifferBtn() {
        return isHideSnifferBtn;
    }

    public boolean isHideTopTitle() {
        return isHideTopTitle;
    }

    public boolean isHideVipBtn() {
        return isHideVipBtn;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public boolean isLanbeNor() {
        return isLanbeNor;
    }

    public boolean isX5Player() {
        return isX5Player;
    }

    public void setAddHistory(boolean addHistory) {
        isAddHistory = addHistory;
    }

    public void setHideFloatMenu(boolean hideFloatMenu) {
        isHideFloatMenu = hideFloatMenu;
    }

    public void setHideSnifferBtn(boolean hideSnifferBtn) {
        isHideSnifferBtn = hideSnifferBtn;
    }

    public void setHideTopTitle(boolean hideTopTitle) {
        isHideTopTitle = hideTopTitle;
    }

    public void setHideVipBtn(boolean hideVipBtn) {
        isHideVipBtn = hideVipBtn;
    }

    public void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVipApi(String vipApi) {
        this.vipApi = vipApi;
    }

    public void setVipApiTitle(String vipApiTitle) {
        this.vipApiTitle = vipApiTitle;
    }

    public void setLanbeNor(boolean lanbeNor) {
        isLanbeNor = lanbeNor;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setX5Player(boolean x5Player) {
        isX5Player = x5Player;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as one byte, 1 for true and 0 for false, and strings through writeString,
     * which also accepts null. This order (isAddHistory, userAgent, isLanbeNor, webViewTitle,
     * vipApi, vipApiTitle, then six flags) is what the Parcel constructor reads back, so adding or
     * moving a field means changing both together or every later value lands in the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isAddHistory ? 1 : 0));
        dest.writeString(this.userAgent);
        dest.writeByte((byte) (this.isLanbeNor ? 1 : 0));
        dest.writeString(this.webViewTitle);
        dest.writeString(this.vipApi);
        dest.writeString(this.vipApiTitle);
        dest.writeByte((byte) (this.isHideVipBtn ? 1 : 0));
        dest.writeByte((byte) (this.isX5Player ? 1 : 0));
        dest.writeByte((byte) (this.isShowAd ? 1 : 0));
        dest.writeByte((byte) (this.isHideSnifferBtn ? 1 : 0));
        dest.writeByte((byte) (this.isHideTopTitle ? 1 : 0));
        dest.writeByte((byte) (this.isHideFloatMenu ? 1 : 0));
    }

    /**
     * Leaves every field at its declared default; it must be written out because declaring the
     * Parcel constructor removes the implicit no-argument one.
     */
    public MyWebSetting() {
    }

    /**
     * Any non-zero byte reads back as true, matching the 1 or 0 written out; a string written as
     * null comes back as null rather than the empty-string default.
     */
    public MyWebSetting(Parcel in) {
        this.isAddHistory = in.readByte() != 0;
        this.userAgent = in.readString();
        this.isLanbeNor = in.readByte() != 0;
        this.webViewTitle = in.readString();
        this.vipApi = in.readString();
        this.vipApiTitle = in.readString();
        this.isHideVipBtn = in.readByte() != 0;
        this.isX5Player = in.readByte() != 0;
        this.isShowAd = in.readByte() != 0;
        this.isHideSnifferBtn = in.readByte() != 0;
        this.isHideTopTitle = in.readByte() != 0;
        this.isHideFloatMenu = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel; newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<MyWebSetting> CREATOR = new Parcelable.Creator<MyWebSetting>() {
        @Override
        public MyWebSetting createFromParcel(Parcel source) {
            return new MyWebSetting(source);
        }

        @Override
        public MyWebSetting[] newArray(int size) {
            return new MyWebSetting[size];
        }
    };
}
