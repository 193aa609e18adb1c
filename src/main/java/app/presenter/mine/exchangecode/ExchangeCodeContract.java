/*
 * Contract for the exchange-code screen: the presenter loads one page of past exchange codes or
 * redeems a code, and the view gets the list, a success message or an error message.
 */
package app.presenter.mine.exchangecode;

import com.movie.heaven.been.green.ExchangeCodeListBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;

public interface ExchangeCodeContract {

    interface View2 extends BaseView {
        void returnExchangeCodeList(List<ExchangeCodeListBeen> beens);
        void returnExchangeCodeSuccess(String message);
        void returnExchangeCodeError(String message);
    }

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void requestExchangeList(int page);
        public abstract void requestExchange(String code);
    }

}
