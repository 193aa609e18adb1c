/*
 * Pairs a presenter that sends a plugin search request with a view that receives either the raw
 * response text or an error message, each tagged with the plugin's numeric key.
 */
package app.presenter.search;

import com.cylavex.xwebview.base.x5webview.X5WebView;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.Map;

public interface SearchContract {

    abstract class SearchPresenter extends BasePresenter<SearchView> {
        public abstract void search(final X5WebView webView, String url, Map<String, String> params, String userAgent);
    }

    interface SearchView extends BaseView {
        void onSearchResult(X5WebView webView, String data, Map<String, String> params, int pluginKey);

        void onSearchError(String error, int pluginKey);
    }
}
