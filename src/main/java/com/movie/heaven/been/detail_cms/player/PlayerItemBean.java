/*
 * One playable entry inside a PlayerGroupBeen: a display title, a play URL read from the JSON key
 * "url", and a click flag. It is Parcelable, so a group and its entries can be written into a
 * Parcel together and read back.
 */
package com.movie.heaven.been.detail_cms.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayerItemBean implements Parcelable {

    private String title;
    @SerializedName("url")
    private String playUrl;
    /**
     * Included in parceling as a single byte, so the selected state survives when the object is
     * passed through a Parcel.
     */
    private boolean isClick;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    @Override
    public String toString() {
        return "PlayerItemBean{" +
                "title='" + title + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", isClick=" + isClick +
                '}';
    }

    public PlayerItemBean(Parcel in) {
        title = in.readString();
        playUrl = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0. The three values
        // must be read in the order title, playUrl, flag, matching writeToParcel.
        isClick = in.readByte() != 0;
    }

    public static final Creator<PlayerItemBean> CREATOR = new Creator<PlayerItemBean>() {
        @Override
        public PlayerItemBean createFromParcel(Parcel in) {
            return new PlayerItemBean(in);
        }

        @Override
        public PlayerItemBean[] newArray(int size) {
            return new PlayerItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(playUrl);
        dest.writeByte((byte) (isClick ? 1 : 0));
    }
}
