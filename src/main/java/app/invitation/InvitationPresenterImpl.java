package app.invitation;

import com.movie.heaven.been.green.InvitationBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import movie.api.MovieApiManager;
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

/**
 * Fetches invitations for the stored user token and hands the unwrapped result to the view.
 */
public class InvitationPresenterImpl extends InvitationContract.InvitationPresenter {
    @Override
    public void loadInvitations(int page) {
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().getInvitation(UserSpHelper.getToken(), page)
                .compose(RxUtils.unwrapBaseCode())
                .compose(e_2.c(view.getLifeCycleSubject(), a_2.DESTROY))
                .compose(e_2.c(view.getLifeCycleSubject(), c_2.DESTROY))
                .subscribeWith(new CommonSubscriber<InvitationBeen>(view) {
                    @Override
                    public void onNext(InvitationBeen data) {
                        view.returnInvitationList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the shared error handling runs here; the view gets no callback when
                        // a page fails.
                        super.onError(e);
                    }
                }));
    }
}
