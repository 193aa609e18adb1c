/*
 * Defines the plugin screen's MVP pair: the presenter loads plugin lists, plugin details and user
 * info or downloads a plugin file, and reports back through the PluginView callbacks. The install
 * callbacks return the list position the caller passed in together with the plugin's fields.
 */
package app.presenter.plugin;

import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.plugin.PluginApiListBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface PluginContract {
    interface PluginView extends BaseView {

        void returnPluginList(List<PluginApiListBeen> pluginApiListBeen);

        void onErrorPluginList();

        void returnMineUserInfo(UserBeen userBeen);

        void showPluginDetail(PluginApiListBeen pluginApiListBeen);

        void showError(String msg);

        /**
         * content is the downloaded plugin text; the failure variant carries the same fields
         * without content.
         */
        void onPluginInstalled(int position, int id, int version_code, String title, String host, String content, String extend);

        void onPluginInstallFailed(int position, int id, int version_code, String title, String host, String extend);
    }

    abstract class PluginPresenter extends BasePresenter<PluginView> {

        public abstract void loadPluginList(int type);

        public abstract void loadUserInfo(Map<String, String> params);

        public abstract void loadPluginDetail(int id);


        public abstract void updatePlugin(int id, int version_code);

        public abstract void installPlugin(PluginApiListBeen pluginApiListBeen, int position);
    }
}
