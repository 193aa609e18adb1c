/*
 * Binds each tag string into a row and paints the row background as a rounded rectangle. Every row
 * uses the one color set through setTagColor.
 */
package com.movie.heaven.ui.search_jump_green;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;

import java.util.List;

public class SearchJumpGreenTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SearchJumpGreenTagAdapter( @Nullable List<String> data) {
        super(R.layout.item_douban_tag, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvTag, item);
        LinearLayout linearLayout = helper.getView(R.id.ll_root);

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is given in pixels, not density-independent units.
        gradientDrawable.setCornerRadius(30);//设置四个角的半径
        // The color is read at bind time, so a change shows only on rows bound afterward; tagColor
        // stays 0, fully transparent, if setTagColor is never called.
        gradientDrawable.setColor(getTagColor());//设置背景色

        linearLayout.setBackground(gradientDrawable);
    }


    private int tagColor;

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }
}
