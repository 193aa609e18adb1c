/*
 * Loads the reward list with the stored user token and loads the task list from config entries
 * chosen by the given keys, then pushes each result to the view. Both streams are bound to the
 * view's activity and fragment destroy events.
 */
package app.reward;

import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import app.network.api2.CommonSubscriber;
import app.network.api2.RxUtils;
import app.ui.UserSpHelper;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;

import java.util.List;

public class RewardPresenterImpl extends RewardContract.RewardPresenter {

    @Override
    public void loadDyldRewards() {
        // unwrapBaseCode strips the response wrapper so the subscriber receives the list directly.
        // Errors get CommonSubscriber's default handling, because onError is not overridden.
        addDisposable(MovieApiManager.getInstance().getRewardDyld(UserSpHelper.getToken())
                .compose(RxUtils.unwrapBaseCode())
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<RewardDyldBeen>>(view) {
            @Override
            public void onNext(List<RewardDyldBeen> rewardDyldBeen) {
                super.onNext(rewardDyldBeen);
                RewardPresenterImpl.this.view.returnDyldRewardList(rewardDyldBeen);
            }
        }));
    }

    @Override
    public void loadGreenTasks(String... strings) {
        // The keys are passed through unchanged, and the config response is not unwrapped here.
        addDisposable(MovieApiManager.getInstance().getConfigList(strings)
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<List<BaseConfigBeen>>(view) {
                    @Override
                    public void onNext(List<BaseConfigBeen> baseConfigBeen) {
                        // Unlike the reward callback, this one does not call super.onNext before
                        // updating the view.
                        RewardPresenterImpl.this.view.returnGreenTaskList(baseConfigBeen);
                    }
                }));
    }
}
