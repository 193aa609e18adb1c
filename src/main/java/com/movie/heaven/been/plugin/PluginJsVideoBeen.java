/*
 * Describes one video result: a title, an image URL, an info text, and two string lists named data
 * and tags. Gson maps a JSON "title" key to videoTitle through SerializedName. The class is
 * Parcelable, and its constructor reads fields in exactly the order writeToParcel writes them. The
 * title and image getters return "" in place of empty values, while the other getters return
 * fields as stored.
 */
package com.movie.heaven.been.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import java.util.List;

public class PluginJsVideoBeen implements Parcelable {
    /**
     * Gson reads and writes this field under the key "title", so the JSON name differs from the
     * Java name.
     */
    @SerializedName("title")
    private String videoTitle;
    private String imgUrl;
    private String info;
    private List<String> data;
    private List<String> tags;

    /**
     * Expects three strings followed by two string lists, the order writeToParcel produces;
     * reading out of order would put values into the wrong fields.
     */
    public PluginJsVideoBeen(Parcel in) {
        videoTitle = in.readString();
        imgUrl = in.readString();
        info = in.readString();
        data = in.createStringArrayList();
        tags = in.createStringArrayList();
    }

    public static final Creator<PluginJsVideoBeen> CREATOR = new Creator<PluginJsVideoBeen>() {
        @Override
        public PluginJsVideoBeen createFromParcel(Parcel in) {
            return new PluginJsVideoBeen(in);
        }

        @Override
        public PluginJsVideoBeen[] newArray(int size) {
            return new PluginJsVideoBeen[size];
        }
    };

    public List<String> getData() {
        return data;
    }

    public String getImgUrl() {
        // Whenever StringUtils.isEmpty reports the URL empty, "" is returned instead, so callers
        // get a String they can use directly; any other value passes through unchanged.
        if (StringUtils.isEmpty(imgUrl)) {
            return "";
        }
        return imgUrl;
    }

    public String getInfo() {
        // info, data and tags have no such fallback and are returned exactly as stored.
        return info;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getVideoTitle() {
        if (StringUtils.isEmpty(videoTitle)) {
            return "";
        }
        return videoTitle;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoTitle);
        dest.writeString(imgUrl);
        dest.writeString(info);
        // writeStringList records a null list, and createStringArrayList then returns null, so
        // null lists survive the round trip as null.
        dest.writeStringList(data);
        dest.writeStringList(tags);
    }
}
