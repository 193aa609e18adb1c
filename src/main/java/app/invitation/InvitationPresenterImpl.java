/*
 * Loads one page of invitations for the stored user token and passes it to the view. The response
 * goes through RxUtils.unwrapBaseCode, so the subscriber receives an InvitationBeen. The request
 * is bound to the view's lifecycle subject for both activity and fragment DESTROY, and its
 * disposable is kept through addDisposable.
 */
package app.invitation;

import com.movie.heaven.been.green.InvitationBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class InvitationPresenterImpl extends InvitationContract.InvitationPresenter {
    @Override
    public void loadInvitations(int page) {
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().getInvitation(UserSpHelper.getToken(), page)
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<InvitationBeen>(view) {
                    @Override
                    public void onNext(InvitationBeen data) {
                        // Unlike the Douban and Nav presenters, this onNext does not call
                        // CommonSubscriber's onNext before updating the view.
                        view.returnInvitationList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left wholly to CommonSubscriber, so
                        // returnInvitationList is not called when the request fails.
                        super.onError(e);
                    }
                }));
    }
}
