package com.movie.heaven.been.jsbride;

/**
 * EventBus event: a plugin search script returned json (null when it found nothing).
 */
public class EventJsSearch {

    private String tag;
    private int pluginId;
    private String json;

    public EventJsSearch(String tag, int pluginId, String json) {
        this.tag = tag;
        this.pluginId = pluginId;
        this.json = json;
    }

    public int getPluginId() {
        return pluginId;
    }

    public String getJson() {
        return json;
    }
}
