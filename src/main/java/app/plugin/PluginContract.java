/*
 * Defines the plugin screen's callbacks and a presenter with one loader per result. The callbacks
 * cover a paged plugin list, a plugin detail assembled from the plugin's fields plus downloaded
 * content, and a separate error signal for each request.
 */
package app.plugin;

import com.movie.heaven.been.plugin.PluginApiListBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;

public interface PluginContract {
    interface PluginView extends BaseView {
        void returnPluginList(List<PluginApiListBeen> pluginApiListBeenList);

        void onErrorPluginList();

        void returnPluginDetail(int id, int versionCode, String title, String baseUrl,
                                String detail, String pluginExtend);

        void onErrorPluginDetail();
    }

    abstract static class PluginPresenter extends BasePresenter<PluginView> {
        public abstract void loadPluginDetail(PluginApiListBeen pluginApiListBeen);

        public abstract void loadPluginList(int page);
    }
}
