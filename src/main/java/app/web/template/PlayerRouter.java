package app.web.template;

import d.t.a.k.i.e_2;
import d.t.a.k.j.a_2;
import d.t.a.k.j.b_2;
import d.t.a.k.j.c_2;
import d.t.a.k.j.f_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerRouter extends d.t.a.k.i.b_2 {

    private Map<b_2, e_2> routes = new LinkedHashMap<>();
    private PlayerPage page = new PlayerPage();

    @Override
    public PlayerPage e() {
        return page;
    }

    @Override
    public Map<b_2, e_2> f() {
        return routes;
    }

    public PlayerRouter() {
        // GET "/" is served by the player page
        b_2 mapper = new b_2();

        f_2 pathPatternsRequestCondition = new f_2();
        pathPatternsRequestCondition.a("/");
        mapper.k(pathPatternsRequestCondition);

        c_2 methodRequestCondition = new c_2();
        methodRequestCondition.a("GET");
        mapper.i(methodRequestCondition);

        a_2 markerRequestCondition = new a_2();
        e_2 handler = new PlayerHandler(page, mapper, markerRequestCondition, false);
        routes.put(mapper, handler);
    }
}
