package com.movie.heaven.been.jsbride;

/**
 * EventBus event: the player-list script returned json.
 */
public class EventJsDetailPlayer {

    private String tag;
    private String json;

    public EventJsDetailPlayer(String tag, String json) {
        this.tag = tag;
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
