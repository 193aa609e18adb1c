/*
 * Sends one plugin's search request and reports the outcome to the search view, tagged with a
 * plugin id parsed from the params map. The request carries only the URL and an optional
 * User-Agent header. The params map is not sent; it is handed back to the view with the response
 * text and the WebView.
 */
package app.presenter.search;

import android.util.ArrayMap;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.StringUtils;

import java.util.Map;

public class SearchPresenterImpl extends SearchContract.SearchPresenter {

    @Override
    public void search(final X5WebView webView, String url, final Map<String, String> params, String userAgent) {
        // A detached view means there is nowhere to deliver results, so nothing is sent.
        if (view == null) {
            return;
        }


        // The id is the part after "___" in the first key the map yields, so the key "query___12"
        // gives 12. An empty map, a key without the separator or a non-numeric suffix throws here.
        final int pluginId = Integer.parseInt(params.keySet().iterator().next().split("___")[1]);
        Map<String, String> headers = new ArrayMap<>();
        if (!StringUtils.isEmpty(userAgent)) {
            // The plugin's user agent is sent as the User-Agent header, and only when non-empty.
            headers.put("User-Agent", userAgent);
        }
        addDisposable(
                MovieApiManager.getInstance().postStringWithParams(url, headers)
                        .compose(RxLifecycle.bindUntilEvent(((SearchContract.SearchView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(((SearchContract.SearchView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                ((SearchContract.SearchView) view).onSearchResult(webView, s, params, pluginId);
                            }

                            // The view hears about the failure before the base subscriber handles
                            // it.
                            @Override
                            public void onError(Throwable t) {
                                ((SearchContract.SearchView) view).onSearchError(t.getMessage(), pluginId);
                                super.onError(t);
                            }
                        })
        );
    }
}
