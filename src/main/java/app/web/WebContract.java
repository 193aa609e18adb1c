/*
 * Pairs the web screen's view, which receives a page's body as a string, with a presenter that
 * loads a URL with or without a custom User-Agent.
 */
package app.web;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public interface WebContract {
    interface WebContractView extends BaseView {
        void returnHtmlData(String data);
    }

    abstract class WebContractPresenter extends BasePresenter<WebContractView> {
        public abstract void loadPage(String url);

        public abstract void loadPageWithAgent(String url, String agents);
    }
}
