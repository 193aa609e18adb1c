/*
 * Fetches subject lists and tag sets and reshapes them before they reach the view. Each request
 * binds to activity and fragment destroy and runs a map step on the response. It then delivers the
 * result through a CommonSubscriber whose disposable goes to addDisposable. requestSubjects stamps
 * a caller-given string on every subject. requestTags builds a GreenFirstCovTagBeen holding the
 * raw tags plus display titles that name the media type.
 */
package app.presenter.subject;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.douban.DoubanTagsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubjectPresenter extends SubjectContract.Presenter {

    @Override
    public void requestSubjects(final String type, final String subtype, Map<String, String> params) {
        addDisposable(MovieApiManager.getInstance().getDoubanSubjects(params)
        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
        .map(new Function<DoubanSubjectsBeen, DoubanSubjectsBeen>() {
            @Override
            public DoubanSubjectsBeen apply(DoubanSubjectsBeen doubanSubjectsBeen) throws Exception {
                // An empty list passes through untouched; a null list makes the loop throw, which
                // the map operator delivers to onError.
                List<DoubanSubjectsBeen.SubjectsBean> subjects = doubanSubjectsBeen.getSubjects();
                /**
                 * 添加标识
                 */
                for(DoubanSubjectsBeen.SubjectsBean bean: subjects){
                    bean.setSubtype(subtype);
                }
                return doubanSubjectsBeen;
            }
        })
        .subscribeWith(new CommonSubscriber<DoubanSubjectsBeen>(view){

            @Override
            public void onNext(DoubanSubjectsBeen subjectsBeen) {
                view.returnSubjects(type ,subjectsBeen.getSubjects());
            }
        }));
    }


    @Override
    public void requestTags(final String type, final String subtype) {
        addDisposable(MovieApiManager.getInstance().getDoubanTags(type, subtype)
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                .map(new Function<DoubanTagsBeen, GreenFirstCovTagBeen>() {
                    @Override
                    public GreenFirstCovTagBeen apply(DoubanTagsBeen doubanTagsBeen) throws Exception {
                        GreenFirstCovTagBeen tag = new GreenFirstCovTagBeen();
                        tag.setType(type);
                        List<String> tags = doubanTagsBeen.getTags();
                        // The raw tags are kept as returned, and titles is a separate copy, so
                        // renaming entries below does not change them.
                        tag.setTags(tags);
                        List<String> titles = new ArrayList<>();
                        titles.addAll(tags);
                        String way = "";
                        // Only "movie" and "tv" get a suffix; any other type leaves way empty, so
                        // every title stays identical to its tag.
                        switch (type){
                            case "movie":
                                way = "电影";
                                break;
                            case "tv":
                                way = "电视剧";
                                break;
                        }
                        // Example with type "movie" and tags ["热门", "最新", "X"]: titles become
                        // ["热门电影", "最新电影", "X"], while tags keep the original three.
                        for(int j = 0;j<titles.size();j ++){
                            String title = titles.get(j);
                            if(title.equals("热门")){
                                titles.set(j ,"热门" + way);
                            }
                            if(title.equals("最新")){
                                titles.set(j ,"最新" + way);
                            }
                        }
                        tag.setTitle(titles);
                        return tag;
                    }
                })
                .subscribeWith(new CommonSubscriber<GreenFirstCovTagBeen>(view) {
                    @Override
                    public void onNext(GreenFirstCovTagBeen s) {
                        view.returnTags(type ,s);
                    }
                }));
    }
}
