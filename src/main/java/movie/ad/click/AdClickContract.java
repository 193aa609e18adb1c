/*
 * Declares the ad click presenter, which reports a click by ad id, and the view, which receives
 * the returned message and point value.
 */
package movie.ad.click;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public interface AdClickContract {
    abstract class AdClickPresenter extends BasePresenter<AdClickView> {
        public abstract void clickAd(int ad_id);
    }

    interface AdClickView extends BaseView {
        void onAdClickSuccess(String message, String point);
    }

}
