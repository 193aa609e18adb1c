/*
 * Holds the tag strings JsApiBridge matches: the two detail tags must match exactly, while the
 * search tag only has to appear inside a longer tag.
 */
package app.constant;

/**
 * EventBus 事件标签常量
 */
public class EventTags {

    /**
     * 搜索相关事件标签
     */
    public static final String SEARCH_EVENT_TAG = "EVENT_TAG_SEARCH";

    /**
     * 详情页相关事件标签
     */
    public static final String DETAIL_INFO_EVENT_TAG = "EVENT_DETAIL_INFO";
    public static final String DETAIL_PLAYER_EVENT_TAG = "EVENT_DETAIL_PLAYER";
}
