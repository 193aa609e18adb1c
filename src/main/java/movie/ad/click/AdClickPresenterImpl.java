/*
 * Reports an ad click to the server and passes the reward back to the view. clickAd signs the user
 * id and ad id, posts token, key and ad_id as a JSON body, unwraps the base code, and hands the
 * title and point value to onAdClickSuccess.
 */
package movie.ad.click;

import com.movie.heaven.been.green.AdClickBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import app.util.DeviceUtils;

import java.util.HashMap;

public class AdClickPresenterImpl extends AdClickContract.AdClickPresenter {

    @Override
    public void clickAd(int ad_id) {
        String key = buildSignedKey(UserSpHelper.getId(), ad_id);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserSpHelper.getToken());
        map.put("key", key);
        map.put("ad_id", String.valueOf(ad_id));
        addDisposable(MovieApiManager.getInstance().postAdClick(RequestUtil.mapToJsonBody(map))
                .compose(RxUtils.unwrapBaseCode())
                .subscribeWith(new CommonSubscriber<AdClickBeen>(view) {
                    @Override
                    public void onNext(AdClickBeen o) {
                        ((AdClickContract.AdClickView) view).onAdClickSuccess(o.getTitle(), o.getPoint_value());
                    }
                }));
    }


    /**
     * 签名加密
     */
    public String buildSignedKey(String uid, int ad_id) {
        // For uid "42" and ad 7, the input is "42:7:" followed by the fixed suffix; the encoded
        // bytes become a String in the platform default charset.
        String key = uid + ":" + ad_id + ":YOUR_SIGN_SALT";
        String newStr = new String(DeviceUtils.encode(key));
        return newStr;
    }
}
