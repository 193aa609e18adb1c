package com.movie.heaven.been.jsbride;

/**
 * EventBus event: the detail-info script returned json.
 */
public class EventJsDetailInfo {

    private String tag;
    private String json;

    public EventJsDetailInfo(String tag, String json) {
        this.tag = tag;
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
