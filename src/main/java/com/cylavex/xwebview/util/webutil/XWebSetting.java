/*
 * Holds six on/off settings for the web view and stores them in a Parcel, so they can travel in an
 * Intent or a Bundle. Each flag is written as one byte and read back in the same order, so adding
 * a field means changing writeToParcel and the Parcel constructor together. A new instance has all
 * four filters off and progress and long-click on.
 */
package com.cylavex.xwebview.util.webutil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * web view 的开关设置，可放进 Bundle 传递。
 * 默认：各过滤开关关闭，进度条与长按菜单开启。
 */
public class XWebSetting implements Parcelable {

    private boolean filterDownLoad;     //拦截下载
    private boolean filterScheme;       //只放行下载类 scheme
    private boolean filterImage;        //不加载图片
    private boolean filterJsAlert;      //不显示 js 弹框
    private boolean showProgress = true;
    private boolean showLongClick = true;

    public XWebSetting() {
    }

    /**
     * Must read the bytes in exactly the order writeToParcel writes them; any nonzero byte means
     * true.
     */
    protected XWebSetting(Parcel in) {
        filterDownLoad = in.readByte() != 0;
        filterScheme = in.readByte() != 0;
        filterImage = in.readByte() != 0;
        filterJsAlert = in.readByte() != 0;
        showProgress = in.readByte() != 0;
        showLongClick = in.readByte() != 0;
    }

    public boolean isFilterDownLoad() {
        return filterDownLoad;
    }

    public void setFilterDownLoad(boolean filterDownLoad) {
        this.filterDownLoad = filterDownLoad;
    }

    public boolean isFilterScheme() {
        return filterScheme;
    }

    public void setFilterScheme(boolean filterScheme) {
        this.filterScheme = filterScheme;
    }

    public boolean isFilterImage() {
        return filterImage;
    }

    public void setFilterImage(boolean filterImage) {
        this.filterImage = filterImage;
    }

    public boolean isFilterJsAlert() {
        return filterJsAlert;
    }

    public void setFilterJsAlert(boolean filterJsAlert) {
        this.filterJsAlert = filterJsAlert;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isShowLongClick() {
        return showLongClick;
    }

    public void setShowLongClick(boolean showLongClick) {
        this.showLongClick = showLongClick;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (filterDownLoad ? 1 : 0));
        dest.writeByte((byte) (filterScheme ? 1 : 0));
        dest.writeByte((byte) (filterImage ? 1 : 0));
        dest.writeByte((byte) (filterJsAlert ? 1 : 0));
        dest.writeByte((byte) (showProgress ? 1 : 0));
        dest.writeByte((byte) (showLongClick ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the system can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<XWebSetting> CREATOR = new Creator<XWebSetting>() {
        @Override
        public XWebSetting createFromParcel(Parcel in) {
            return new XWebSetting(in);
        }

        @Override
        public XWebSetting[] newArray(int size) {
            return new XWebSetting[size];
        }
    };

    @Override
    public String toString() {
        return "XWebSetting{" +
                "filterDownLoad=" + filterDownLoad +
                ", filterScheme=" + filterScheme +
                ", filterImage=" + filterImage +
                ", filterJsAlert=" + filterJsAlert +
                ", showProgress=" + showProgress +
                ", showLongClick=" + showLongClick +
                '}';
    }
}
