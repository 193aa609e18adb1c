package app.web.template;

import android.content.Context;

import app.util.StorageUtils;

import com.movie.heaven.app.MyApp;

import d.t.a.k.h.b_2;
import d.t.a.k.h.c_2;
import d.t.a.k.l.d_2;

import java.io.File;

public class CacheModule implements c_2 {
    @Override
    public void a(Context context, c_2.a_2 builder) {

        builder.b(new d_2(StorageUtils.getExternalCachePath(MyApp.getContext())));
        builder.a(b_2.e()
                .e(20L * 1024 * 1024)
                .g(5L * 1024 * 1024)
                .h(10 * 1024)
                .i(new File(context.getCacheDir(), "_server_upload_cache_"))
                .f()
        );
    }
}
