/*
 * Holds one detected video's URL, size text, name, format and source page URL, and can be passed
 * between components inside an Android Parcel. writeToParcel writes the five strings and the
 * Parcel constructor reads them back, so both must keep the same order. CREATOR is the entry point
 * Android uses to rebuild instances from a Parcel. The setters and getters let callers change or
 * read single fields after creation.
 */
package com.cylavex.xwebview.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频资源的信息，使用Parcelable进行传递
 */
public class SnifferVideoInfoBeen implements Parcelable {

    private String videoUrl;
    /**
     * Already formatted text rather than a byte count; DetectedVideoUtil passes "0" when the video
     * is recognised by its URL extension alone.
     */
    private String videoSize;
    private String videoName;
    private String videoFormat;

    private String sourcePageUrl;

    private SnifferVideoInfoBeen() {
    }


    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Argument order is url, size, name, format, source page, which differs from the order of the
     * fields declared above.
     */
    public SnifferVideoInfoBeen(String videoUrl, String videoSize, String videoName, String videoFormat, String sourcePageUrl) {
        this.videoUrl = videoUrl;
        this.videoSize = videoSize;
        this.videoName = videoName;
        this.videoFormat = videoFormat;
        this.sourcePageUrl = sourcePageUrl;
    }

    @Override
    public String toString() {
        return "SnifferVideoInfoBeen{" +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoFormat='" + videoFormat + '\'' +
                ", sourcePageUrl='" + sourcePageUrl + '\'' +
                '}';
    }

    //实现Parcelable
    //一、写入
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in the Parcel constructor; swapping two lines
        // would put one field's value into another on the receiving side.
        dest.writeString(videoUrl);
        dest.writeString(videoSize);
        dest.writeString(videoName);
        dest.writeString(videoFormat);
        dest.writeString(sourcePageUrl);
    }

    //二、内容描述
    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    //三、读取
    public static final Creator<SnifferVideoInfoBeen> CREATOR = new Creator<SnifferVideoInfoBeen>() {
        @Override
        public SnifferVideoInfoBeen createFromParcel(Parcel source) {
            return new SnifferVideoInfoBeen(source);
        }

        @Override
        public SnifferVideoInfoBeen[] newArray(int size) {
            return new SnifferVideoInfoBeen[size];
        }
    };

    /**
     * Reads the strings in the same order writeToParcel wrote them.
     */
    public SnifferVideoInfoBeen(Parcel source) {
        videoUrl = source.readString();
        videoSize = source.readString();
        videoName = source.readString();
        videoFormat = source.readString();
        sourcePageUrl = source.readString();
    }
}
