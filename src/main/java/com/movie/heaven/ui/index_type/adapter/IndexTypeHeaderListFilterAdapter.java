/*
 * Shows a list of filter rows, each holding its own horizontal list built from one tags entry, and
 * forwards clicks inside those nested lists to a single FilterActionListener. A new
 * IndexTypeHeaderFilterAdapter is created on every bind, so the checked tags and click handlers
 * follow the entry currently bound to the row.
 */
package com.movie.heaven.ui.index_type.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;

import java.util.ArrayList;
import java.util.List;

public class IndexTypeHeaderListFilterAdapter extends BaseQuickAdapter<DoubanTypeTagsDataBeen.TagsBean, BaseViewHolder> {

    private FilterActionListener listener;

    public IndexTypeHeaderListFilterAdapter(@LayoutRes int layoutResId, @Nullable List<DoubanTypeTagsDataBeen.TagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, DoubanTypeTagsDataBeen.TagsBean item) {
        final RecyclerView mRecyclerView = holder.getView(R.id.recycler);
        // Copies the row's filters into a new list so the optional add entry can be appended
        // without changing the entry's own filter list.
        List<MultiItemEntity> datas = new ArrayList<>();
        datas.addAll(item.getFiltersBean());
        if (item.isEditable()) {
            // 可以编辑
            datas.add(new DoubanTypeTagsDataBeen.FiltersAddBean());
        }
        IndexTypeHeaderFilterAdapter adapter = new IndexTypeHeaderFilterAdapter(datas);
        // Checked tags must be set before the adapter is attached, because binding a tag chip
        // reads the size of that list.
        adapter.setCheckedTags(item.getCheckedTags());
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);


        /**
         *  点击整个父list 中的childList标签
         */
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    IndexTypeHeaderFilterAdapter a = (IndexTypeHeaderFilterAdapter) adapter;
                    // The parent row position is read at click time, not at bind time, so it stays
                    // correct after rows move; the listener also receives this adapter's whole tag
                    // list.
                    listener.onFilterClick(a, mRecyclerView, mData, holder.getLayoutPosition());
                }
            }
        });

        /**
         *  点击 childList 中的某个标签事件
         */
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    switch (view.getId()) {
                        // 点击标签
                        case R.id.rb_tag:
                            // Collects every row's filter list in row order, so the listener can
                            // work across all rows; with two rows of 3 and 5 filters, it receives
                            // two lists of sizes 3 and 5.
                            List<List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean>> filtersBeans = new ArrayList<>();
                            for (DoubanTypeTagsDataBeen.TagsBean tags : mData) {
                                filtersBeans.add(tags.getFiltersBean());
                            }
                            int layoutPosition = holder.getLayoutPosition();
                            IndexTypeHeaderFilterAdapter a = (IndexTypeHeaderFilterAdapter) adapter;
                            listener.onFilterChildClick(a, layoutPosition, position, filtersBeans);
                            break;
                    }
                }
            }
        });
    }

    /**
     * With no listener set, clicks in the nested lists are ignored.
     */
    public void setListener(FilterActionListener listener) {
        this.listener = listener;
    }

    public interface FilterActionListener {
        void onFilterClick(IndexTypeHeaderFilterAdapter adapter, RecyclerView recycler, List<DoubanTypeTagsDataBeen.TagsBean> tags, int layoutPosition);

        void onFilterChildClick(IndexTypeHeaderFilterAdapter adapter, int adapterPosition, int childPosition, List<List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean>> filtersBeans);
    }
}
