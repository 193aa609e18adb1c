/*
 * A RecyclerView that reports vertical scroll direction changes to one optional listener and can,
 * on request, pause Glide image loading while the list moves. Every constructor leads into the
 * three-argument one, which installs the direction-tracking scroll listener. The scrolled flag and
 * the scrollDelta field carry the last reported direction from one scroll callback to the next.
 * Callers register a ScrollDirectionListener with setScrollListener and may call
 * enableImageAutoLoad to add the separate Glide pause and resume listener.
 */
package com.movie.heaven.base.page.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class GlideRecyclerView extends RecyclerView {
    /**
     * Holds the dy recorded at the last reported direction change; only its sign matters, and it
     * is not updated while scrolling continues the same way.
     */
    private int scrollDelta = 0;

    /**
     * False until the first non-zero vertical scroll is recorded, and never reset afterwards, so
     * the first scroll always notifies.
     */
    private boolean scrolled = false;

    /**
     * Delegates through the two-argument constructor to the three-argument one, so this path also
     * gets the direction tracker.
     */
    public GlideRecyclerView(Context context) {
        this(context,null);
    }


    /**
     * A callback fires only on the first vertical scroll or when the sign of dy flips against the
     * recorded delta. Example: a first dy=+5 records 5 and calls onScrollDown; a following dy=+3
     * is skipped because the delta is still positive; then dy=-2 records -2 and calls onScrollUp.
     */
    private void initScrollListener(){
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero, as in horizontal-only movement, matches neither branch and leaves
                // the recorded state untouched.
                if (dy > 0) {
                    if (!isScrolled(GlideRecyclerView.this) || getScrollDelta(GlideRecyclerView.this) < 0) {
                        dispatchScroll(GlideRecyclerView.this, dy);
                        if (getScrollListener(GlideRecyclerView.this) != null) {
                            getScrollListener(GlideRecyclerView.this).onScrollDown();
                        }

                    }
                } else if (dy < 0) {

                    if (!isScrolled(GlideRecyclerView.this) || getScrollDelta(GlideRecyclerView.this) > 0) {
                        dispatchScroll(GlideRecyclerView.this, dy);
                        if (getScrollListener(GlideRecyclerView.this) != null) {
                            getScrollListener(GlideRecyclerView.this).onScrollUp();
                        }

                    }
                }
            }


        });
    }

    /**
     * Stores only the dy that caused a notification, so scrollDelta is a direction marker, not a
     * running total of distance.
     */
    private void recordScroll(int dy) {
        scrolled = true;
        scrollDelta = dy;
    }

    private static boolean isScrolled(GlideRecyclerView glideRecyclerView) {
        return glideRecyclerView.scrolled;
    }

    private static int getScrollDelta(GlideRecyclerView glideRecyclerView) {
        return glideRecyclerView.scrollDelta;
    }

    private static void dispatchScroll(GlideRecyclerView glideRecyclerView, int dy) {
        glideRecyclerView.recordScroll(dy);
    }

    private static ScrollDirectionListener getScrollListener(GlideRecyclerView glideRecyclerView) {
        return glideRecyclerView.scrollListener;
    }
    /**
     * 添加滚动时暂停、停止后恢复图片加载的监听器。
     */
    public void enableImageAutoLoad(){
    // Each call adds another ImageAutoLoadScrollListener, so calling it twice makes every scroll
    // state change pause or resume Glide twice.
    this.addOnScrollListener(new ImageAutoLoadScrollListener());
}

    /**
     * Pauses Glide requests for this view's context while the list is being dragged or is
     * settling, and resumes them once it goes idle.
     */
    public class ImageAutoLoadScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case SCROLL_STATE_SETTLING:
                    try {
                        if (getContext() != null)
                            com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                    } catch (Exception e) {
                        // Any exception from Glide is printed and swallowed, so a failed pause or
                        // resume does not interrupt scrolling.
                        e.printStackTrace();
                    }
                    break;
                case SCROLL_STATE_DRAGGING:
                    try {
                        if (getContext() != null)
                            com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SCROLL_STATE_IDLE:
                    try {
                        if (getContext() != null)
                            com.bumptech.glide.Glide.with(getContext()).resumeRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
    /**
     * Stays null until setScrollListener is called; the direction tracker checks for null before
     * each notification, so scrolling without a listener still updates the recorded state.
     */
    private ScrollDirectionListener scrollListener;
    public void setScrollListener(ScrollDirectionListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollDirectionListener {
        void onScrollDown();

        void onScrollUp();
    }
    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Calling initScrollListener here means exactly one direction tracker is attached per
     * instance, whichever constructor was used.
     */
    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }
}
