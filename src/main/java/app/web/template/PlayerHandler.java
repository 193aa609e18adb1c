/*
 * Handles requests routed to the player page. It asks the PlayerPage it was built with for a
 * forward path and returns that path inside an ObjectView, which AndServer resolves as a view
 * rather than as response text.
 */
package app.web.template;

import android.content.Context;

import java.io.IOException;

public final class PlayerHandler extends com.yanzhenjie.andserver.framework.handler.MappingHandler {

    /**
     * This is the host passed to the constructor. onHandle casts it to PlayerPage, so any other
     * type makes every request throw ClassCastException.
     */
    private Object handler;

    public PlayerHandler(Object handler, com.yanzhenjie.andserver.framework.mapping.Mapping requestMapper, com.yanzhenjie.andserver.framework.mapping.Addition condition, com.yanzhenjie.andserver.framework.cross.CrossOrigin flag) {
        super(handler, requestMapper, condition, flag);
        this.handler = handler;
    }

    @Override
    public com.yanzhenjie.andserver.framework.view.View onHandle(com.yanzhenjie.andserver.http.HttpRequest req, com.yanzhenjie.andserver.http.HttpResponse res) throws IOException {
        final Context context = (Context) req.getAttribute("android.context");
        String path = req.getPath();
        com.yanzhenjie.andserver.http.HttpMethod method = req.getMethod();
        com.yanzhenjie.andserver.framework.MessageConverter httpMessageConverters;
        Object converters = req.getAttribute("http.message.converter");
        if (converters != null && converters instanceof com.yanzhenjie.andserver.framework.MessageConverter) {
            httpMessageConverters = (com.yanzhenjie.andserver.framework.MessageConverter) converters;
        } else {
            httpMessageConverters = null;
        }
        com.yanzhenjie.andserver.http.multipart.MultipartRequest multipartHttpServletRequest;
        if (req instanceof com.yanzhenjie.andserver.http.multipart.MultipartRequest) {
            multipartHttpServletRequest = (com.yanzhenjie.andserver.http.multipart.MultipartRequest) req;
        }
        if (method.allowBody()) {
            req.getBody();
        }
        getPathVariable(path);
        PlayerPage handlerObject = (PlayerPage) this.handler;
        String result = handlerObject.getForwardPath();
        // The false flag marks the result as a view, not a response body, so
        // "forward:/dplayer.html" is resolved to that file instead of being sent as text.
        return new com.yanzhenjie.andserver.framework.view.ObjectView(false, result);
    }
}
