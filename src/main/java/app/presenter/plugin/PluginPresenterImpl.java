/*
 * Implements the plugin presenter by turning each request into an RxJava chain from
 * MovieApiManager, registered with addDisposable and ended by a destroy event of the view. Most
 * calls send the token stored by UserSpHelper, and the view field from BasePresenter is cast to
 * PluginView at each use so results and errors reach the matching callback.
 */
package app.presenter.plugin;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.plugin.PluginApiListBeen;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;

import java.util.List;
import java.util.Map;

public class PluginPresenterImpl extends PluginContract.PluginPresenter {
    /**
     * Plugin list type codes; loadPluginList passes its type argument to getPluginList unchanged.
     */
    public final static int TYPE_ALL = 0;
    public final static int TYPE_INSTALLED = 1;

    /**
     * Sends the id and version_code with the token; onNext does nothing with the reply, so success
     * produces no view callback and failures get only CommonSubscriber's own handling.
     */
    @Override
    public void updatePlugin(int id, int version_code) {
        // Binding to both ActivityEvent.DESTROY and FragmentEvent.DESTROY on the same lifecycle
        // subject ends the stream on whichever event that view emits, so the chain works for an
        // activity or a fragment view.
        addDisposable(
                MovieApiManager.getInstance()
                        .getRecordPage(UserSpHelper.getToken(), id, version_code)
                        .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<BaseCodeBeen>(view) {

                            @Override
                            public void onNext(BaseCodeBeen baseCodeBeen) {

                            }
                        }));
    }

    @Override
    public void loadPluginDetail(int id) {
        addDisposable(
                MovieApiManager.getInstance()
                        .getPluginApiList(UserSpHelper.getToken(), id)
                        .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<BaseCodeBeen<PluginApiListBeen>>(view) {

                            @Override
                            public void onNext(BaseCodeBeen<PluginApiListBeen> baseCodeBeen) {
                                // Only code 200 counts as success; any other code, for example
                                // 404, shows the reply's message through showError and no detail.
                                if (baseCodeBeen.getCode() == 200) {
                                    ((PluginContract.PluginView) view).showPluginDetail(baseCodeBeen.getData());
                                } else {
                                    ((PluginContract.PluginView) view).showError(baseCodeBeen.getMessage());
                                }
                            }

                            // Runs the base handling first, then passes the exception message to
                            // showError; that message can be null for exceptions created without
                            // one.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ((PluginContract.PluginView) view).showError(e.getMessage());
                            }
                        }));
    }

    @Override
    public void loadUserInfo(Map<String, String> params) {
        // Logged-out users get no request and no callback.
        if (!MyApp.isLogin()) {
            return;
        }

        // After unwrapBaseCode the chain emits a UserBeen, which goes straight to
        // returnMineUserInfo.
        addDisposable(MovieApiManager.getInstance().getUserProfile(params)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<UserBeen>(view, false) {

                    @Override
                    public void onNext(UserBeen mineBeen) {
                        ((PluginContract.PluginView) view).returnMineUserInfo(mineBeen);
                    }
                }));

    }

    /**
     * Downloads the text at the plugin's file_path; position is not part of the request and is
     * only handed back in the callbacks with the plugin's id, version_code, title, host and
     * extend.
     */
    @Override
    public void installPlugin(PluginApiListBeen pluginApiListBeen, int position) {
        addDisposable(MovieApiManager.getInstance().getRawString(pluginApiListBeen.getFile_path())
                .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) this.view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) this.view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<String>(this.view) {
                    // content is the downloaded text, passed as is to onPluginInstalled.
                    public void onNext(String content) {
                        ((PluginContract.PluginView) PluginPresenterImpl.this.view).onPluginInstalled(position, pluginApiListBeen.getId(), pluginApiListBeen.getVersion_code(), pluginApiListBeen.getTitle(),
                                pluginApiListBeen.getHost(), content, pluginApiListBeen.getExtend());
                    }

                    // The failure callback carries the same plugin fields but no content, after
                    // CommonSubscriber's base error handling.
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PluginContract.PluginView) PluginPresenterImpl.this.view).onPluginInstallFailed(position, pluginApiListBeen.getId(), pluginApiListBeen.getVersion_code(), pluginApiListBeen.getTitle(), pluginApiListBeen.getHost(), pluginApiListBeen.getExtend());
                    }
                }));
    }

    @Override
    public void loadPluginList(int type) {
        // Fetches the plugin list for type with the token; the unwrapped list goes to
        // returnPluginList and any error, after base handling, to onErrorPluginList.
        this.addDisposable(MovieApiManager.getInstance().getPluginList(UserSpHelper.getToken(), type).compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) this.view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(((PluginContract.PluginView) this.view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<PluginApiListBeen>>(this.view) {
                    public void onNext(List<PluginApiListBeen> pluginApiListBeens) {
                        ((PluginContract.PluginView) PluginPresenterImpl.this.view).returnPluginList(pluginApiListBeens);
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PluginContract.PluginView) PluginPresenterImpl.this.view).onErrorPluginList();
                    }
                }));
    }
}
