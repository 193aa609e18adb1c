/*
 * Loads grouped filter tags from the movie API, rebuilds each group's selectable filter list from
 * its raw values, and hands the result to the view. The map step runs on every response before the
 * lifecycle bindings. The subscriber then shows the data or routes errors, and an HTTP 400 goes
 * straight to the view.
 */
package app.filter.tags;

import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;

import app.network.api2.CommonSubscriber;
import app.util.StringUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import movie.api.MovieApiManager;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TagFilterPresenterImpl extends TagFilterContract.TagFilterPresenter {
    @Override
    public void loadTypeTags(Map<String, String> params) {
        // The stream is bound to both the activity and the fragment DESTROY events of the view's
        // lifecycle subject, so it stops at whichever arrives first. The resulting disposable is
        // also registered through addDisposable.
        addDisposable(
                MovieApiManager.getInstance().getDoubanTypeTags(params)
                        .map(new Function<DoubanTypeTagsDataBeen, DoubanTypeTagsDataBeen>() {
                            @Override
                            public DoubanTypeTagsDataBeen apply(DoubanTypeTagsDataBeen dataBean) throws Exception {
                                // The "q" entry holds the current query tags as a comma-separated
                                // list. For example, "A,B" becomes ["A","B"], and each part is
                                // compared against every kept group value below.
                                String tags = params.get("q");
                                String[] split = tags.split(",");

                                List<DoubanTypeTagsDataBeen.TagsBean> tagsBeans = dataBean.getTags();
                                // Shared across all groups and never reset: once any query tag
                                // matches a value in any group, nothing is appended to the last
                                // group.
                                boolean add = true;
                                for (int i = 0; i < tagsBeans.size(); i++) {
                                    DoubanTypeTagsDataBeen.TagsBean bean = tagsBeans.get(i);
                                    // A fresh filter list is built per group, so setting it below
                                    // replaces the group's previous filters instead of extending
                                    // them.
                                    List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> filtersBeanList = new ArrayList<>();
                                    List<String> data = bean.getData();
                                    for (int j = 0; j < data.size(); j++) {
                                        String value = data.get(j);
                                        // The first raw value of each group is shown under a fixed
                                        // label instead. Because the replacement happens before
                                        // matching, the group's original first value can never
                                        // match a query tag.
                                        if (j == 0) {
                                            value = "全部";
                                        }

                                        // Values containing any of these four keywords are dropped
                                        // from the filters and are never compared with the query
                                        // tags.
                                        if (value.contains("色情") || value.contains("情色") || value.contains("伦理") || value.contains("同性")) {
                                            continue;
                                        }

                                        for (String s : split) {
                                            // The comparison ignores case, so "a" in the query
                                            // matches "A" in a group.
                                            if (s.equalsIgnoreCase(value)) {
                                                add = false;
                                                break;
                                            }
                                        }
                                        // Every filter is created unselected (false), whether or
                                        // not it matched a query tag.
                                        filtersBeanList.add(
                                                new DoubanTypeTagsDataBeen.TagsBean.FiltersBean(value, false));
                                    }

                                    //查询标签均未出现在已有标签中时，追加到最后一组
                                    if ((i == tagsBeans.size() - 1) && add) {
                                        for (String s : split) {
                                            // Empty parts from the split are skipped; for example,
                                            // the middle of "X,,Y" is skipped. Each kept tag goes
                                            // into both the group's raw data and its filter list.
                                            if (!StringUtils.isEmpty(s)) {
                                                data.add(s);
                                                filtersBeanList.add(new DoubanTypeTagsDataBeen.TagsBean.FiltersBean(s, false));
                                            }
                                        }
                                    }

                                    bean.setFiltersBean(filtersBeanList);
                                }
                                dataBean.setTags(tagsBeans);
                                return dataBean;
                            }
                        })
                        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), ActivityEvent.DESTROY))
                        .compose(RxLifecycle.bindUntilEvent(view.getLifeCycleSubject(), FragmentEvent.DESTROY))
                        .subscribeWith(new CommonSubscriber<DoubanTypeTagsDataBeen>(view) {

                            @Override
                            public void onNext(DoubanTypeTagsDataBeen doubanTypeTagsDataBeen) {
                                super.onNext(doubanTypeTagsDataBeen);
                                // This uses the outer presenter's view field and runs after the
                                // shared onNext handling.
                                TagFilterPresenterImpl.this.view.showTypeTags(doubanTypeTagsDataBeen);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An HTTP 400 is passed to the view with its code and message and
                                // skips the shared error handling in CommonSubscriber. Every other
                                // error, including non-HTTP failures, takes the shared path.
                                if (e instanceof HttpException) {
                                    HttpException error = (HttpException) e;
                                    if (error.code() == 400) {
                                        TagFilterPresenterImpl.this.view.onError(error.code(), error.getMessage());
                                        return;
                                    }
                                }
                                super.onError(e);
                            }
                        }));
    }
}
