/*
 * Registers a single route with AndServer: GET on "/" goes to a PlayerHandler bound to one
 * PlayerPage. The constructor fills the route map, and getMappingMap hands that map to the
 * framework.
 */
package app.web.template;

import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerRouter extends com.yanzhenjie.andserver.framework.handler.MappingAdapter {

    /**
     * The LinkedHashMap keeps insertion order and holds only the one mapping added in the
     * constructor.
     */
    private Map<Mapping, RequestHandler> routes = new LinkedHashMap<>();
    private PlayerPage page = new PlayerPage();

    @Override
    public PlayerPage getHost() {
        return page;
    }

    @Override
    public Map<Mapping, RequestHandler> getMappingMap() {
        return routes;
    }

    public PlayerRouter() {
        // GET "/" is served by the player page
        Mapping mapper = new Mapping();

        Path pathPatternsRequestCondition = new Path();
        pathPatternsRequestCondition.addRule("/");
        mapper.setPath(pathPatternsRequestCondition);

        Method methodRequestCondition = new Method();
        methodRequestCondition.addRule("GET");
        mapper.setMethod(methodRequestCondition);

        Addition markerRequestCondition = new Addition();
        // The same page instance serves as the host returned by getHost and as the handler's
        // target. The empty Addition adds no match conditions, and the null CrossOrigin sets no
        // cross-origin rule.
        RequestHandler handler = new PlayerHandler(page, mapper, markerRequestCondition, null);
        routes.put(mapper, handler);
    }
}
