/*
 * Builds the chips for one row of tag filters: tag entries are bound as radio buttons, and an add
 * entry is shown with its own layout. The checked tag list must be supplied through setCheckedTags
 * before binding, because every tag bind reads its size. Position 0 acts as an "all" chip that
 * lights up only when no checked tag matches any title in the row. Every other chip lights up when
 * its own title matches a checked tag. Each bind writes the result to both the radio button and
 * the bean's highlight flag.
 */
package com.movie.heaven.ui.index_type.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;

import app.util.AppModeUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexTypeHeaderFilterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Entries must report these codes through getItemType to receive the tag or add layout.
     */
    public static final int TYPE_TAG_FILTER = 0;
    public static final int TYPE_ADD_FILTER = 1;
    private ArrayList<String> checkedTags;

    private ArrayList<String> getCheckedTags() {
        return checkedTags;
    }

    public IndexTypeHeaderFilterAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both types use the same three-way choice, fixed at construction: Hanjv mode or style
        // first, then Xiaoxiao mode, otherwise the default layout.
        if (AppModeUtils.isHanjvMode() || AppModeUtils.isHanjvStyle()) {
            addItemType(TYPE_TAG_FILTER, R.layout.item_hanjv_type_header_tag_filter);
        } else {
            if (AppModeUtils.isXiaoxiaoMode()) {
                addItemType(TYPE_TAG_FILTER, R.layout.item_xiaoxiao_find_video_type_header_tag_filter);
            } else {
                addItemType(TYPE_TAG_FILTER, R.layout.item_type_header_tag_filter);
            }
        }

        if (AppModeUtils.isHanjvMode() || AppModeUtils.isHanjvStyle()) {
            addItemType(TYPE_ADD_FILTER, R.layout.item_hanjv_type_header_add_filter);
        } else {
            if (AppModeUtils.isXiaoxiaoMode()) {
                addItemType(TYPE_ADD_FILTER, R.layout.item_xiaoxiao_find_video_type_header_add_filter);
            } else {
                addItemType(TYPE_ADD_FILTER, R.layout.item_type_header_add_filter);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Only tag entries are bound here; add entries keep their inflated layout unchanged.
        switch (item.getItemType()) {
            case TYPE_TAG_FILTER:
                if (item instanceof DoubanTypeTagsDataBeen.TagsBean.FiltersBean) {
                    DoubanTypeTagsDataBeen.TagsBean.FiltersBean filtersBean = (DoubanTypeTagsDataBeen.TagsBean.FiltersBean) item;

                    RadioButton radioButton = holder.getView(R.id.rb_tag);
                    radioButton.setText(filtersBean.getTitle());
                    // Registers the radio button as a child-click target, so taps reach the owning
                    // adapter's OnItemChildClickListener with this chip's position.
                    holder.addOnClickListener(R.id.rb_tag);

                    ArrayList<String> tags = getCheckedTags();

                    if (holder.getLayoutPosition() == 0) {
                        // 第一个“全部”。 它的规则是，当其他tag都未选中时，自己高亮。否则取消高亮
                        if (tags.size() == 0) {
                            // 其他tag都未选中，自己高亮
                            filtersBean.setHighlight(true);
                            radioButton.setChecked(true);
                        } else {
                            boolean hasSelect = false;
                            outer:
                            for (MultiItemEntity entity : mData) {
                                if (entity instanceof DoubanTypeTagsDataBeen.TagsBean.FiltersBean) {
                                    DoubanTypeTagsDataBeen.TagsBean.FiltersBean f = (DoubanTypeTagsDataBeen.TagsBean.FiltersBean) entity;
                                    for (String ts : tags) {
                                        if (ts.equalsIgnoreCase(f.getTitle().trim())) {
                                            hasSelect = true;
                                            break outer;
                                        }
                                    }
                                }
                            }
                            if (hasSelect) {
                                // 取消高亮
                                filtersBean.setHighlight(false);
                                radioButton.setChecked(false);
                            } else {
                                // 设置高亮
                                filtersBean.setHighlight(true);
                                radioButton.setChecked(true);
                            }
                        }
                    } else {
                        if (tags.size() == 0) {
                            filtersBean.setHighlight(false);
                            radioButton.setChecked(false);
                        } else {
                            // A mismatch clears the chip, while a match sets it and stops, so the
                            // chip ends lit if any checked value matches and unlit otherwise; with
                            // checked ["Drama"], a chip titled "Drama " is lit.
                            for (String ts : tags) {
                                if (ts.equalsIgnoreCase(filtersBean.getTitle().trim())) {
                                    // 命中高亮
                                    filtersBean.setHighlight(true);
                                    radioButton.setChecked(true);
                                    break;
                                } else {
                                    filtersBean.setHighlight(false);
                                    radioButton.setChecked(false);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stores the given list reference, so changes the caller makes to it show on the next bind.
     */
    public void setCheckedTags(ArrayList<String> checkedTags) {
        this.checkedTags = checkedTags;
    }
}
