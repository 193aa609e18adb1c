/*
 * Registers CacheModule's web setup: the configuration fills a Delegate, whose websites are added
 * as handlers and whose multipart settings, if any, are applied. A group with no entry of its own
 * uses the "default" entry.
 */
package app.web.template.andserver.processor.generator;

import android.content.Context;

import app.web.template.CacheModule;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AndServer 的配置登记（注解处理器生成的形式）：CacheModule 的网站（外部缓存目录）和上传设置
 */
public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap;

    public ConfigRegister() {
        this.mMap = new HashMap<>();
        this.mMap.put("default", new CacheModule());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        WebConfig config = mMap.get(group);
        if (config == null) {
            config = mMap.get("default");
        }
        if (config != null) {
            // A fresh Delegate on each call collects only what this onConfig declares, so repeated
            // registrations share no state.
            Delegate delegate = Delegate.newInstance();
            config.onConfig(context, delegate);
            List<Website> list = delegate.getWebsites();
            if (list != null && !list.isEmpty()) {
                for (Website website : list) {
                    register.addAdapter(website);
                }
            }
            // Without a multipart setting, setMultipart is not called at all.
            Multipart multipart = delegate.getMultipart();
            if (multipart != null) {
                register.setMultipart(multipart);
            }
        }
    }
}
