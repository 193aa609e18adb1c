/*
 * Keeps a fixed table from group name to HTTP handlers, holding only the "default" group with one
 * PlayerRouter. When AndServer asks, it adds that group's handlers to the Register.
 */
package app.web.template.andserver.processor.generator;

import android.content.Context;

import app.web.template.PlayerRouter;

import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AndServer 的路由登记（注解处理器生成的形式）：ComponentRegister 见到 assets/app.web.template.andserver
 * 后加载本类，把 PlayerRouter（GET / → dplayer.html）登记到 "default" 组的服务
 */
public final class AdapterRegister implements OnRegister {

    /**
     * Built once in the constructor; onRegister only reads it.
     */
    private Map<String, List<HandlerAdapter>> mMap;

    public AdapterRegister() {
        this.mMap = new HashMap<>();
        List<HandlerAdapter> list = new ArrayList<>();
        list.add(new PlayerRouter());
        this.mMap.put("default", list);
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        // An unknown group finds no list here and registers nothing, unlike ConfigRegister, which
        // falls back to "default".
        List<HandlerAdapter> list = mMap.get(group);
        if (list != null && !list.isEmpty()) {
            for (HandlerAdapter adapter : list) {
                register.addAdapter(adapter);
            }
        }
    }
}
