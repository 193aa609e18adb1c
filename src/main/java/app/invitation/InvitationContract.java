/*
 * Defines a view that receives one page of invitation data and an abstract presenter that loads a
 * page by its number.
 */
package app.invitation;

import com.movie.heaven.been.green.InvitationBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

public interface InvitationContract {

    interface InvitationView extends BaseView {
        void returnInvitationList(InvitationBeen data);
    }

    abstract class InvitationPresenter extends BasePresenter<InvitationView> {
        public abstract void loadInvitations(int page);
    }
}
