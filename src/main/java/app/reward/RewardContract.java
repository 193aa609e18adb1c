/*
 * Declares the reward screen's view callbacks, one for a reward list and one for a task list built
 * from config entries. Its presenter loads each list, and task loading takes any number of config
 * keys.
 */
package app.reward;

import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;

public interface RewardContract {
    interface RewardView extends BaseView {
        void returnDyldRewardList(List<RewardDyldBeen> pluginApiListBeenList);

        void returnGreenTaskList(List<BaseConfigBeen> baseConfigBeen);
    }

    abstract static class RewardPresenter extends BasePresenter<RewardView> {
        public abstract void loadDyldRewards();
        public abstract void loadGreenTasks(String... strings);
    }
}
