/*
 * Loads Douban subjects with the caller's query params and hands the subject list to
 * SubjectsView.showSubjects, ending the request when the view's activity or fragment is destroyed.
 */
package app.presenter.subjects;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;

import java.util.Map;

public class DoubanSubjectsPresenter extends SubjectsContract.SubjectsPresenter {

    @Override
    public void loadSubjects(Map<String,String> params) {
        addDisposable(
                MovieApiManager.getInstance().getDoubanSubjects(params)
                .compose(RxLifecycle.bindUntilEvent(((SubjectsContract.SubjectsView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(((SubjectsContract.SubjectsView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<DoubanSubjectsBeen>(view) {
                    @Override
                    public void onNext(DoubanSubjectsBeen doubanSubjectsBeen) {
                        // The base onNext runs before the view update; the reply is not unwrapped,
                        // so showSubjects receives getSubjects() read from the whole
                        // DoubanSubjectsBeen.
                        super.onNext(doubanSubjectsBeen);
                        ((SubjectsContract.SubjectsView) view).showSubjects(doubanSubjectsBeen.getSubjects());
                    }
                }));
    }
}
