package app.web.template;

import android.content.Context;

import java.io.IOException;

public final class PlayerHandler extends d.t.a.k.i.c_2 {

    private Object handler;

    public PlayerHandler(Object handler, d.t.a.k.j.b_2 requestMapper, d.t.a.k.j.a_2 condition, boolean flag) {
        super(handler, requestMapper, condition, flag);
        this.handler = handler;
    }

    @Override
    public d.t.a.k.k.c_2 e(d.t.a.l.c_2 req, d.t.a.l.d_2 res) throws IOException {
        final Context context = (Context) req.a("android.context");
        String path = req.f();
        d.t.a.l.b_2 method = req.getMethod();
        d.t.a.k.e_2 httpMessageConverters;
        Object converters = req.a("http.message.converter");
        if (converters != null && converters instanceof d.t.a.k.e_2) {
            httpMessageConverters = (d.t.a.k.e_2) converters;
        } else {
            httpMessageConverters = null;
        }
        d.t.a.l.p.c_2 multipartHttpServletRequest;
        if (req instanceof d.t.a.l.p.c_2) {
            multipartHttpServletRequest = (d.t.a.l.p.c_2) req;
        }
        if (method.a()) {
            req.O();
        }
        h(path);
        PlayerPage handlerObject = (PlayerPage) this.handler;
        String result = handlerObject.getForwardPath();
        return new d.t.a.k.k.b_2(false, result);
    }
}
