/*
 * Base RxJava subscriber that links a request to a BaseView's loading indicator and turns failures
 * into a code and message for that view. Loading starts when the subscriber is constructed and
 * stops on onNext, onError or onComplete. ApiException codes from the server are always reported,
 * while other throwables are reported only when showError is true. A 401 also clears the stored
 * user and posts an event.
 */
package app.network.api2;

import app.mvp.BaseView;
import app.mvp.EventBusUtil;
import app.ui.UserSpHelper;
import app.util.Logger;

import com.movie.heaven.been.base.EventMessage;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class CommonSubscriber<T> extends io.reactivex.subscribers.ResourceSubscriber<T> {
    private static final String TAG = "CommonSubscriber";
    // 自定义的code码
    // 未知错误
    private static final int UN_KNOWN_CODE = -101;
    // 网络错误
    private static final int HTTP_ERROR = -100;
    // 请求超时
    private static final int TIME_OUT = -102;

    private static final int UNAUTHORIZED = 401;

    private static final int NOT_FOUND = 404;

    private static final int INTERNAL_SERVER_ERROR = 500;

    public static final int RESULT_CODE_SUCCEED = 200; //成功
    public static final int AUTO_ERROR = 400;
    private BaseView mView;
    /**
     * Only affects errors that are not ApiException; server errors reach the view whatever this is
     * set to.
     */
    private boolean showError = true;

    /**
     * 构造函数
     */
    public CommonSubscriber(BaseView view) {
        // onStartLoad fires at construction, before subscribe, so a subscriber that is built but
        // never subscribed leaves the view loading.
        mView = view;
        if (mView != null) {
            mView.onStartLoad();
        }
    }

    public CommonSubscriber(BaseView view, boolean showError) {
        mView = view;
        this.showError = showError;
        if (mView != null) {
            mView.onStartLoad();
        }
    }

    @Override
    public void onNext(T t) {
        if (mView != null) {
            // A subclass that overrides onNext without calling super keeps the loading indicator
            // on until onComplete or onError.
            mView.onStopLoad();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            mView.onStopLoad();
        }
        if (e instanceof ApiException) {
            int code = ((ApiException) e).getCode();
            String msg = "";
            switch (((ApiException) e).getCode()) {
                // Code 400 shows the server's own message: ApiException(400, "x") reports code 400
                // with the text "x".
                case 400:
                    msg = ((ApiException) e).getMessage();
                    break;
                case UNAUTHORIZED:
                    // Clears the stored user, then puts message 3 into EventMessage and posts it
                    // through postSticky before setting the re-login text.
                    UserSpHelper.clearUser();
                    EventMessage.getInstance().putMessage(3);
                    EventBusUtil.postSticky(EventMessage.getInstance());
                    msg = "账号失效，请重新登录！";
                    break;
                case NOT_FOUND:
                    msg = "网络错误404";
                    break;
                case INTERNAL_SERVER_ERROR:
                    msg = "网络错误500";
                    break;
                default:
                    // Any other server code gets a generic message, but the original code is still
                    // passed to the view.
                    msg = "服务器错误 请稍后再试";
            }
            if (mView != null) {
                mView.onError(code, msg);
            }
            Logger.log(TAG, "请求错误：" + code + "----" + msg + "----" + ((ApiException) e).getMessage());
        } else if (showError) {
            String msg = "";
            int code = 0;
            // The retrofit adapter's HttpException maps to -100, timeouts and failed connections
            // map to -102, and anything else maps to -101.
            if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
                // 网络问题
                msg = "HTTP错误：" + e.getMessage();
                code = HTTP_ERROR;
            } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                // 连接超时
                msg = "请求超时请重试：" + e.getMessage();
                code = TIME_OUT;
            } else {
                msg = "HTTP错误：" + e.getMessage();
                code = UN_KNOWN_CODE;
            }
            if (mView != null) {
                mView.onError(code, msg);
            }
            Logger.log(TAG, "请求错误：" + code + "----" + msg);

        }
    }

    // request completed
    @Override
    public void onComplete() {
        // On success onStopLoad runs once per item and again here, so the view's handler must
        // tolerate repeated calls.
        if (mView != null) {
            mView.onStopLoad();
        }
    }

}
