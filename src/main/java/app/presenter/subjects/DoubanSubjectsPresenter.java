package app.presenter.subjects;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;

import app.lifecycle.rx.LifecycleBinder;
import app.lifecycle.rx.event.ActivityEvent;
import app.lifecycle.rx.event.FragmentEvent;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;

import java.util.Map;

public class DoubanSubjectsPresenter extends SubjectsContract.SubjectsPresenter {

    @Override
    public void loadSubjects(Map<String,String> params) {
        // Both bindings are applied so the request ends on whichever DESTROY event the host view
        // emits, activity or fragment.
        addDisposable(
                MovieApiManager.getInstance().getDoubanSubjects(params)
                .compose(LifecycleBinder.bindUntilEvent(((SubjectsContract.SubjectsView) view).getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(LifecycleBinder.bindUntilEvent(((SubjectsContract.SubjectsView) view).getLifeCycleSubject(), FragmentEvent.DESTROY))
                .subscribeWith(new CommonSubscriber<DoubanSubjectsBeen>(view) {
                    @Override
                    public void onNext(DoubanSubjectsBeen doubanSubjectsBeen) {
                        // The base handling in CommonSubscriber runs before the subjects reach the
                        // view.
                        super.onNext(doubanSubjectsBeen);
                        ((SubjectsContract.SubjectsView) view).showSubjects(doubanSubjectsBeen.getSubjects());
                    }
                }));
    }
}
