/*
 * Fetches Douban subjects using query parameters supplied by the caller, and hands the subject
 * list from the response to the view. The request is registered through addDisposable and passed
 * twice through e_2.c with the view's lifecycle subject.
 */
package app.douban;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;

import app.network.api2.CommonSubscriber;
import movie.api.MovieApiManager;
import d.q.a.e_2;
import d.q.a.f.a_2;
import d.q.a.f.c_2;

import java.util.Map;

public class DoubanPresenterImpl extends DoubanContract.DoubanPresenter {
    @Override
    public void loadSubjects(Map<String, String> map) {
        // the request is dropped once the hosting activity or fragment is destroyed
        addDisposable(MovieApiManager.getInstance().getDoubanSubjects(map)
                .compose(e_2.c(view.getLifeCycleSubject(),a_2.DESTROY))
                .compose(e_2.c(view.getLifeCycleSubject(),c_2.DESTROY))
                .subscribeWith(new CommonSubscriber<DoubanSubjectsBeen>(view){
                    @Override
                    public void onNext(DoubanSubjectsBeen data) {
                        // CommonSubscriber's own onNext runs before the list is taken out, so its
                        // shared handling comes before the view update.
                        super.onNext(data);
                        // Only the subjects list reaches the view; the response's other fields are
                        // dropped.
                        view.returnSubjects(data.getSubjects());
                    }
                }));
    }
}
