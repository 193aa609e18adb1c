// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper and its Delegate),
// not served by any registry here. Written from the app's callers (BaseActivity, MyApp, BTSearchActivity).
// Plain form of the gesture: a layer put between the window's decor and its content follows a
// rightward drag (from the left edge only, if asked), moves the content with it and tells the
// delegate; past the threshold the delegate's onSwipeBackLayoutExecuted runs, else the content
// springs back. Drags that a horizontally scrollable child can take are left to that child.
// The shadow options are kept but no shadow is drawn.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.List;

public class BGASwipeBackHelper {
    private final Activity activity;
    private final Delegate delegate;
    private final SwipeLayout layout;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private float threshold = 0.3f;

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    /** Called once from Application.onCreate; the stand-in needs no global state. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        this.layout = new SwipeLayout(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content != null) {
            decor.removeView(content);
            layout.addView(content);
        }
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        onlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        return this;
    }

    /** Part of the width the drag must pass to close the page (0..1). */
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    public boolean isSliding() {
        return layout.dragging;
    }

    /** The page was swiped away: close it without another exit animation. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /** Back to the previous page: closes the soft keyboard and finishes the activity. */
    public void backward() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        activity.finish();
    }

    private final class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private final int edgeSize;
        private float downX;
        private float downY;
        private boolean tracking;
        boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        }

        private View content() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    tracking = swipeBackEnable && delegate.isSupportSwipeBack() && content() != null
                            && (!onlyTrackingLeftEdge || downX <= edgeSize)
                            && !canScrollLeft(content(), (int) downX, (int) downY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY) * 2) {
                        dragging = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) {
                return super.onTouchEvent(ev);
            }
            View content = content();
            float offset = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    delegate.onSwipeBackLayoutSlide(offset / Math.max(1, getWidth()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset / Math.max(1, getWidth()) > threshold) {
                        content.setTranslationX(getWidth());
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                        delegate.onSwipeBackLayoutCancel();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /** Whether a visible view under (x, y) can still scroll its content to the left. */
        private boolean canScrollLeft(View view, int x, int y) {
            if (view.canScrollHorizontally(-1)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    int cx = x + view.getScrollX() - child.getLeft();
                    int cy = y + view.getScrollY() - child.getTop();
                    if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                            && canScrollLeft(child, cx, cy)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
