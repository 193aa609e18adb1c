package com.movie.heaven.been.jsbride;

/**
 * Payload a page script hands to JsApiBridge.returnData: {eventTag, data}.
 */
public class JSApiReturnBeen {

    private String eventTag;
    private String data;

    public String getEventTag() {
        return eventTag;
    }

    public String getData() {
        return data;
    }
}
