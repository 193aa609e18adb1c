/*
 * Submits the registration fields as a JSON body. Success is decided by the code inside the
 * response body, not only by the transport result.
 */
package app.register;

import com.movie.heaven.been.base.BaseCodeBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;

import java.util.HashMap;

public class RegisterPresenterImpl extends RegisterContract.RegisterPresenter {

    @Override
    public void register(HashMap<String, String> map) {
        addDisposable(MovieApiManager.getInstance().postUpdate(RequestUtil.mapToJsonBody(map))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<BaseCodeBeen>(view) {
                    @Override
                    public void onNext(BaseCodeBeen userBeen) {
                        super.onNext(userBeen);
                        // A response that arrives with any code other than 200 is reported through
                        // view.onError with the server's code and message. For example, a body
                        // with code 400 never reaches registerSuccess.
                        if (userBeen.getCode() == 200) {
                            RegisterPresenterImpl.this.view.registerSuccess();
                        } else {
                            RegisterPresenterImpl.this.view.onError(userBeen.getCode(), userBeen.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures are left entirely to the shared
                        // CommonSubscriber handling.
                        super.onError(e);
                    }
                }));
    }
}
