/*
 * A horizontal row of equal-width tab items with one highlighted index, held in currentPosition.
 * Clicks go through the listener set in addView: a tap on the current item goes to onSecondSelect,
 * and a tap on another item goes to onTabItemSelect, which is then in charge of highlighting, for
 * example by calling updatePosition. The bar highlights a tapped item itself only when no select
 * listener is set. setUpWithViewPager keeps the highlight in step with page changes, and
 * setTabItemViews keeps the old index when it rebuilds the row.
 */
package com.movie.heaven.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 底部导航栏：一排 TabItemView。点击非当前项回调 onTabItemSelect，再次点击当前项回调 onSecondSelect；
 * updatePosition 高亮某一项；与 ViewPager 关联后随翻页高亮。
 */
public class BottomTabView extends LinearLayout {
    /**
     * -1 means nothing is highlighted yet; updatePosition accepts any int, and an index with no
     * child leaves every item unselected.
     */
    private int currentPosition = -1;
    private OnTabItemSelectListener onTabItemSelectListener;
    private OnSecondSelectListener onSecondSelectListener;

    public interface OnTabItemSelectListener {
        void onTabItemSelect(View tabView, int position);
    }

    public interface OnSecondSelectListener {
        void onSecondSelect(int position);
    }

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        this.onTabItemSelectListener = listener;
    }

    public void setOnSecondSelectListener(OnSecondSelectListener listener) {
        this.onSecondSelectListener = listener;
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        // Saves the old selection (0 if none) and resets to -1 so the addView calls below do not
        // shift it, then applies it again once the new items exist. With tab 2 selected, the
        // rebuilt bar selects tab 2 again; if the new list has fewer than three items, nothing is
        // highlighted.
        int selected = Math.max(0, currentPosition);
        currentPosition = -1;
        removeAllViews();
        for (TabItemView tabItemView : tabItemViews) {
            // Inserting at getChildCount() appends, which keeps the list order.
            addView(getChildCount(), tabItemView);
        }
        updatePosition(selected);
    }

    /** 在 index 处插入一项，其后的项顺延。 */
    public void addView(int index, TabItemView tabItemView) {
        super.addView(tabItemView, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read at click time rather than captured at insert time, so it stays
                // correct after later inserts shift the items.
                int position = indexOfChild(v);
                if (position == currentPosition) {
                    if (onSecondSelectListener != null) {
                        onSecondSelectListener.onSecondSelect(position);
                    }
                } else if (onTabItemSelectListener != null) {
                    onTabItemSelectListener.onTabItemSelect(v, position);
                } else {
                    // Only in this branch does the bar move the highlight itself; when a select
                    // listener is set, the highlight stays until someone calls updatePosition.
                    updatePosition(position);
                }
            }
        });
        // Inserting at or before the highlighted item pushes that item right by one, so the index
        // is raised to keep the same item highlighted; with 1 selected, inserting at 0 makes it 2.
        if (currentPosition >= 0 && index <= currentPosition) {
            currentPosition++;
        }
        // Applies the highlight again so the new item starts in the right state; with -1, every
        // item is set unselected.
        updatePosition(currentPosition);
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePosition(position);
            }
        });
    }

    /**
     * Children that are not TabItemView still take up an index but are skipped when states are
     * set.
     */
    public void updatePosition(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabItemView) {
                ((TabItemView) child).setStatus(i == position);
            }
        }
    }

    /**
     * 导航项：图标 + 文字，选中时文字用选中色、图标为 selected 状态。
     */
    public static class TabItemView extends LinearLayout {
        private final ImageView iconView;
        private final TextView titleView;
        private final int normalColor;
        private final int selectColor;

        public TabItemView(Context context, String title, @ColorRes int normalColorRes, @ColorRes int selectColorRes, @DrawableRes int iconRes) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            normalColor = ContextCompat.getColor(context, normalColorRes);
            selectColor = ContextCompat.getColor(context, selectColorRes);
            // 24dp converted to pixels through the display metrics, e.g. 72px at density 3.
            int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            iconView = new ImageView(context);
            iconView.setImageResource(iconRes);
            addView(iconView, new LayoutParams(iconSize, iconSize));
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Starts unselected; the bar sets the real state when it next calls updatePosition.
            setStatus(false);
        }

        public void setStatus(boolean selected) {
            setSelected(selected);
            iconView.setSelected(selected);
            titleView.setTextColor(selected ? selectColor : normalColor);
        }

        public String getTitle() {
            return titleView.getText().toString();
        }
    }
}
