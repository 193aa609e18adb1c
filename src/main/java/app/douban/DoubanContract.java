/*
 * Pairs a view that receives a list of Douban subject entries with an abstract presenter that
 * fetches them from a map of request parameters.
 */
package app.douban;

import com.movie.heaven.been.douban.DoubanSubjectsBeen;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

import java.util.List;
import java.util.Map;

public interface DoubanContract {

    interface DoubanView extends BaseView{
        void returnSubjects(List<DoubanSubjectsBeen.SubjectsBean> data);
    }

    abstract class DoubanPresenter extends BasePresenter<DoubanView>{
        public abstract void loadSubjects(Map<String,String> map);
    }
}
