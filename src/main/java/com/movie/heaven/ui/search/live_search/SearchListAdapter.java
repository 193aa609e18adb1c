/*
 * Binds a mixed search result list: title rows built from LiveSearchTitleBeen and two kinds of
 * content rows built from PluginJsSearchVideoBeen. Layouts are chosen once in the constructor, and
 * the text for each row depends on whether manager mode is on. The keyword set through setKeyword
 * is split into single characters for HighlightUtil to mark in titles. Rows whose item has been
 * clicked are drawn in a muted colour.
 */
package com.movie.heaven.ui.search.live_search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin.PluginJsSearchVideoBeen;
import com.movie.heaven.been.search.LiveSearchTitleBeen;

import app.util.HighlightUtil;
import app.util.AppModeUtils;
import app.util.StringUtils;

import java.util.List;

public class SearchListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Content rows split this for highlighting, so it has to be set before they are bound.
     */
    private String keyword;
    /**
     * These values must match what each entity returns from getItemType, or its row type has no
     * layout.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_CONTENT_TYPE = 2;

    public SearchListAdapter(List<MultiItemEntity> data) {
        super(data);

        // The mode is read only here, so switching mode later does not change layouts until a new
        // adapter is made.
        addItemType(TYPE_TITLE, AppModeUtils.isManagerMode() ? R.layout.green_item_search_list_title : R.layout.item_search_list_title);
        addItemType(TYPE_CONTENT, AppModeUtils.isManagerMode() ? R.layout.green_item_search_list_content : R.layout.item_search_list_content);
        // In manager mode, TYPE_CONTENT_TYPE reuses the same green content layout as TYPE_CONTENT.
        addItemType(TYPE_CONTENT_TYPE, !AppModeUtils.isManagerMode() ? R.layout.item_search_list_content_type : R.layout.green_item_search_list_content);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_TITLE:
                //标题
                if (!(item instanceof LiveSearchTitleBeen)) {
                    return;
                }
                LiveSearchTitleBeen liveSearchTitleBeen = (LiveSearchTitleBeen) item;

                TextView textView = viewHolder.getView(R.id.tv_title);
                if (AppModeUtils.isManagerMode()) {
                    // Example: title "A", sum 5, page 2 gives "A 5 第2页 ".
                    String titleShow = new StringBuilder().append(liveSearchTitleBeen.getTitle()).append(" ")
                            .append(liveSearchTitleBeen.getSum()).append(" ")
                            .append("第" + liveSearchTitleBeen.getPage() + "页 ").toString();

                    // The total is appended only when there is a title, e.g. "A 5 第2页 共10页" for a
                    // total of 10.
                    if (StringUtils.isEmpty(liveSearchTitleBeen.getTitle())) {
                        textView.setText(titleShow);
                    } else {
                        textView.setText(new StringBuilder().append(titleShow).append("共").append(liveSearchTitleBeen.getTotal()).append("页").toString());
                    }
                } else {
                    textView.setText(liveSearchTitleBeen.getTitle());
                }
                break;
            case TYPE_CONTENT:
                //内容
                if (!(item instanceof PluginJsSearchVideoBeen)) {
                    return;
                }
                PluginJsSearchVideoBeen searchVideoBeen = (PluginJsSearchVideoBeen) item;

                //标题
                TextView tv_content_title = viewHolder.getView(R.id.tv_content_title);

                if (AppModeUtils.isManagerMode()) {
                    String tmpTitle = searchVideoBeen.getTitle();

                    if (!StringUtils.isEmpty(searchVideoBeen.getSubtitle())) {
                        tmpTitle = tmpTitle + " " + searchVideoBeen.getSubtitle();
                    }
                    tv_content_title.setText(tmpTitle);
                    viewHolder.setText(R.id.tv_type, searchVideoBeen.getType());
                    // The host is cleared first, so a failed lookup below leaves it empty rather
                    // than showing a recycled row's host.
                    viewHolder.setText(R.id.tv_host, "");
                    viewHolder.setText(R.id.tv_time, searchVideoBeen.getTime());
                    try {
                        // split("") breaks the keyword into single characters, e.g. "ab" becomes
                        // "a" and "b", so each letter is highlighted on its own.
                        tv_content_title.setText(HighlightUtil.highlight(tmpTitle, getKeyword().split("")));
                        // An exception here (highlighting with a null keyword) leaves the plain
                        // title and the fields that were set above.
                        viewHolder.setText(R.id.tv_host, StringUtils.getHost(searchVideoBeen.getUrl()).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    tv_content_title.setText(HighlightUtil.highlight(searchVideoBeen.getTitle().trim(), getKeyword().split("")));
                    // Only non-empty fields add a line; with just a subtitle "HD" and time "t" the
                    // text is "清晰度：HD\n时间：t", while a missing time leaves a trailing newline.
                    String contentType = "";
                    if (!StringUtils.isEmpty(searchVideoBeen.getSubtitle())) {
                        contentType = contentType + "清晰度：" + searchVideoBeen.getSubtitle() + "\n";
                    }
                    if (!StringUtils.isEmpty(searchVideoBeen.getType())) {
                        contentType = contentType + "分类：" + searchVideoBeen.getType() + "\n";
                    }

                    if (!StringUtils.isEmpty(searchVideoBeen.getTitle())) {
                        contentType = contentType + "名称：" + searchVideoBeen.getTitle() + "\n";
                    }

                    if (!StringUtils.isEmpty(searchVideoBeen.getTime())) {
                        contentType = contentType + "时间：" + searchVideoBeen.getTime();
                    }

                    viewHolder.setText(R.id.tvText, contentType);
                }


                //点击变色
                if (searchVideoBeen.isClick()) {
                    tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
                } else {
                    tv_content_title.setTextColor(mContext.getResources().getColor(R.color.app_text_424242));
                }

                break;
            case TYPE_CONTENT_TYPE:
                if (!(item instanceof PluginJsSearchVideoBeen)) {
                    return;
                }
                //内容的分类
                PluginJsSearchVideoBeen searchVideoBeen2 = (PluginJsSearchVideoBeen) item;

                //标题
                TextView tv_title_type = viewHolder.getView(R.id.tv_content_title);

                if (AppModeUtils.isManagerMode()) {
                    String tmpTitle = searchVideoBeen2.getTitle();
                    if (!StringUtils.isEmpty(searchVideoBeen2.getSubtitle())) {
                        tmpTitle = tmpTitle + " " + searchVideoBeen2.getSubtitle();
                    }
                    tv_title_type.setText(tmpTitle);
                    viewHolder.setText(R.id.tv_type, searchVideoBeen2.getType());
                    viewHolder.setText(R.id.tv_host, "");
                    viewHolder.setText(R.id.tv_time, searchVideoBeen2.getTime());
                    // As in TYPE_CONTENT, an exception here keeps the plain title and the empty
                    // host already set.
                    try {
                        tv_title_type.setText(HighlightUtil.highlight(tmpTitle, getKeyword().split("")));
                        viewHolder.setText(R.id.tv_host, StringUtils.getHost(searchVideoBeen2.getUrl()).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // Outside manager mode this row type writes no host, and the subtitle is shown
                    // inside the title.
                    String tmpTitle = searchVideoBeen2.getTitle();
                    if (!StringUtils.isEmpty(searchVideoBeen2.getSubtitle())) {
                        tmpTitle = tmpTitle + " " + searchVideoBeen2.getSubtitle();
                    }
                    tv_title_type.setText(HighlightUtil.highlight(tmpTitle, getKeyword().split("")));
                    viewHolder.setText(R.id.tv_type, searchVideoBeen2.getType());
                    viewHolder.setText(R.id.tv_time, searchVideoBeen2.getTime());
                }


                //点击变色
                if (searchVideoBeen2.isClick()) {
                    tv_title_type.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
                } else {
                    tv_title_type.setTextColor(mContext.getResources().getColor(R.color.app_text_424242));
                }

                break;
        }
    }


    /**
     * Read on every content bind, so a new keyword only shows up after rows are bound again.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
