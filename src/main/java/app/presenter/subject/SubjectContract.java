/*
 * Contract for subject lists: the presenter requests a list of subjects or a set of tags, and the
 * view receives each with a string that lets it tell which request produced the result.
 */
package app.presenter.subject;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface SubjectContract {

    interface View2 extends BaseView {
        void returnSubjects(String subtype, List<DoubanSubjectsBeen.SubjectsBean> beens);

        void returnTags(String subtype, GreenFirstCovTagBeen beens);
    }

    abstract class Presenter extends BasePresenter<View2> {

        public abstract void requestSubjects(String subtype, String type, Map<String, String> params);

        public abstract void requestTags(String type, String count);
    }

}
