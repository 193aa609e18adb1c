/*
 * Pairs a view that is told when registration succeeds with a presenter that submits the
 * registration fields as a map.
 */
package app.register;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.HashMap;

public interface RegisterContract {
    interface RegisterView extends BaseView {
        void registerSuccess();
    }

    abstract static class RegisterPresenter extends BasePresenter<RegisterView> {
        public abstract void register(HashMap<String, String> map);
    }
}
