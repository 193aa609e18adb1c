/*
 * Groups a host and title with two optional script bundles. VideoInfoPluginBean holds videoInfoJS
 * and playersJS strings, and SearchVideosPluginBean holds a url and a videosJS string. The outer
 * class and the search bundle are plain holders. The video-info bundle implements Parcelable, so
 * it can travel in an Intent or Bundle by itself; its constructor and writeToParcel must handle
 * the two strings in the same order.
 */
package com.movie.heaven.been.plugin;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginJsBeen {

    private String host;

    private String title;

    /**
     * Null until setVideoInfoPlugin is called; the same holds for searchVideosPlugin.
     */
    private VideoInfoPluginBean videoInfoPlugin;

    private SearchVideosPluginBean searchVideosPlugin;

    public String getHost() {
        return host;
    }

    public SearchVideosPluginBean getSearchVideosPlugin() {
        return searchVideosPlugin;
    }

    public String getTitle() {
        return title;
    }

    public VideoInfoPluginBean getVideoInfoPlugin() {
        return videoInfoPlugin;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSearchVideosPlugin(SearchVideosPluginBean searchVideosPlugin) {
        this.searchVideosPlugin = searchVideosPlugin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoInfoPlugin(VideoInfoPluginBean videoInfoPlugin) {
        this.videoInfoPlugin = videoInfoPlugin;
    }

    /**
     * The only Parcelable type of the three. Its sole constructor takes a Parcel, so it has no
     * no-argument constructor.
     */
    public static class VideoInfoPluginBean implements Parcelable {
        /**
         * Reads videoInfoJS first and playersJS second, mirroring writeToParcel. Reversing either
         * side would swap the two scripts in the rebuilt object.
         */
        public VideoInfoPluginBean(Parcel in) {
            videoInfoJS = in.readString();
            playersJS = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR to rebuild instances. newArray
         * returns an array of the requested size filled with nulls.
         */
        public static final Creator<VideoInfoPluginBean> CREATOR = new Creator<VideoInfoPluginBean>() {
            @Override
            public VideoInfoPluginBean createFromParcel(Parcel in) {
                return new VideoInfoPluginBean(in);
            }

            @Override
            public VideoInfoPluginBean[] newArray(int size) {
                return new VideoInfoPluginBean[size];
            }
        };

        private String videoInfoJS;

        private String playersJS;

        public String getPlayersJS() {
            return playersJS;
        }

        public String getVideoInfoJS() {
            return videoInfoJS;
        }

        public void setPlayersJS(String playersJS) {
            this.playersJS = playersJS;
        }

        public void setVideoInfoJS(String videoInfoJS) {
            this.videoInfoJS = videoInfoJS;
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcelled contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoInfoJS);
            dest.writeString(playersJS);
        }
    }

    /**
     * Not Parcelable, unlike the video-info bundle, so it can't be put into a Parcel directly.
     */
    public static class SearchVideosPluginBean {
        private String url;

        private String videosJS;

        public String getUrl() {
            return url;
        }

        public String getVideosJS() {
            return videosJS;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideosJS(String videosJS) {
            this.videosJS = videosJS;
        }
    }
}
