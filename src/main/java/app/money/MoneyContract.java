/*
 * Declares a view that receives a page of money list entries and an abstract presenter that loads
 * a page by its number.
 */
package app.money;

import com.movie.heaven.been.green.MoneyListBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;

public interface MoneyContract {

    interface MoneyView extends BaseView {
        void returnMoneyList(List<MoneyListBeen> data);
    }

    abstract class MoneyPresenter extends BasePresenter<MoneyView> {
        public abstract void loadMoneyList(int page);
    }

}
