/*
 * Fetches the plugin list page by page with the stored user token. It also fetches a single
 * plugin's file as raw text and combines it with that plugin's own metadata before passing it to
 * the view. Each error first goes to the shared handler and is then signalled to the view through
 * its own callback.
 */
package app.plugin;

import com.movie.heaven.been.plugin.PluginApiListBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;

import java.util.List;

public class PluginPresenterImpl extends PluginContract.PluginPresenter {

    @Override
    public void loadPluginDetail(final PluginApiListBeen plugin) {
        // The plugin's file path is requested as plain text. This stream is not bound to the
        // view's destroy events.
        addDisposable(MovieApiManager.getInstance().getRawString(plugin.getFile_path())
                .subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The downloaded text becomes the detail argument, the host becomes the
                        // base URL, and the extend field becomes the plugin extension.
                        PluginPresenterImpl.this.view.returnPluginDetail(plugin.getId(), plugin.getVersion_code(), plugin.getTitle(), plugin.getHost(), s, plugin.getExtend());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        PluginPresenterImpl.this.view.onErrorPluginDetail();
                    }
                }));
    }

    @Override
    public void loadPluginList(int page) {
        // unwrapBaseCode turns the wrapped response into the plain list that onNext receives. The
        // page number is passed through unchanged.
        addDisposable(
                MovieApiManager.getInstance().
                        getPluginList(UserSpHelper.getToken(), page)
                        .compose(RxUtils.unwrapBaseCode())
                        .subscribeWith(new CommonSubscriber<List<PluginApiListBeen>>(view) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                PluginPresenterImpl.this.view.onErrorPluginList();
                            }

                            @Override
                            public void onNext(List<PluginApiListBeen> pluginApiListBeenList) {
                                super.onNext(pluginApiListBeenList);
                                PluginPresenterImpl.this.view.returnPluginList(pluginApiListBeenList);
                            }
                        }));
    }
}
