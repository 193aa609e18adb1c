package app.presenter.subjects;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Pairs a view that shows a list of Douban subject entries with a presenter that loads them from a
 * map of query parameters.
 */
public interface SubjectsContract {
    interface SubjectsView extends BaseView {
        void showSubjects(List<DoubanSubjectsBeen.SubjectsBean> subjects);
    }

    abstract class SubjectsPresenter extends BasePresenter<SubjectsView> {
        public abstract void loadSubjects(Map<String,String> params);
    }
}
