/*
 * Receives data sent from web page JavaScript and posts it again on the EventBus. The payload is
 * parsed into a JSApiReturnBeen; its event tag chooses the event type and its data string becomes
 * the event body. Detail tags must match exactly. Search tags only need to contain
 * SEARCH_EVENT_TAG and carry a page number after "___".
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.jsbride.EventJsDetailPlayer;
import com.movie.heaven.been.jsbride.EventJsSearch;
import com.movie.heaven.been.jsbride.JSApiReturnBeen;
import com.cylavex.xwebview.bridge.CompletionHandler;

import org.greenrobot.eventbus.EventBus;

import app.constant.EventTags;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.StringUtils;

public class JsApiBridge {
    private static final String TAG = "JSApiReturn";

    @JavascriptInterface
    public void returnData(final Object payload, CompletionHandler<String> handler) {
        JSApiReturnBeen apiBeen = JsonUtils.fromJson(payload.toString(), JSApiReturnBeen.class);
        String eventTag = apiBeen.getEventTag();
        String json = apiBeen.getData();
        if (StringUtils.isBlank(json)) {
            //数据为空时,搜索事件仍以空数据发送
            Logger.info(TAG, "onEvent:\u53d1\u9001\u5931\u8d25" + eventTag + "JSON NULL");
            // With blank data, only search events are still posted, with null data; detail events
            // are not sent.
            if (eventTag.contains(EventTags.SEARCH_EVENT_TAG)) {
                // The page is the text after the first "___": the tag "EVENT_TAG_SEARCH___2" gives
                // page 2. A tag without that part throws here.
                int page = Integer.parseInt(eventTag.split("___")[1]);
                EventBus.getDefault()
                        .post(new EventJsSearch(eventTag, page, null));
            }
            return;
        }
        switch (eventTag) {
            case EventTags.DETAIL_INFO_EVENT_TAG:
                EventBus.getDefault().post(new EventJsDetailInfo(eventTag, json));
                break;
            case EventTags.DETAIL_PLAYER_EVENT_TAG:
                EventBus.getDefault().post(new EventJsDetailPlayer(eventTag, json));
                break;
        }
        if (eventTag.contains(EventTags.SEARCH_EVENT_TAG)) {
            int page = Integer.parseInt(eventTag.split("___")[1]);
            EventBus.getDefault().post(new EventJsSearch(eventTag, page, json));
        }
    }
}
