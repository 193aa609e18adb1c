/*
 * Base activity for MVP screens that runs a fixed setup and teardown around each subclass's layout
 * and presenter. onCreate emits CREATE and pushes the activity onto ActivityStack. It then builds
 * the swipe-back helper, sets the layout, binds ButterKnife, styles the status bar, creates and
 * attaches the presenter, optionally registers with EventBus and finally calls initView. onDestroy
 * reverses those steps. A single loading popup is tracked in dialog and takes priority in back
 * handling over the swipe-back helper.
 */
package com.movie.heaven.base.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.movie.heaven.R;
import com.movie.heaven.been.base.EventMessage;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.mvp.ActivityStack;
import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.mvp.EventBusUtil;
import app.lib.common.base.mvp.factory.PresenterFactory;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类，实现MVP泛型参数传递，实现View通用方法，绑定框架内部生命周期
 *
 * @param <P> 继承于BasePresenter
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity
        implements BGASwipeBackHelper.Delegate, BaseView {
    /**
     * Set to this activity in onCreate, and null before then.
     */
    public Context mContext;
    /**
     * Same object as presenter; both are assigned together in onCreate and stay null if
     * PresenterFactory returns null.
     */
    public P mPresenter;//自定义的presenter
    public P presenter;
    public BGASwipeBackHelper mSwipeBackHelper;
    /**
     * Current loading popup, or null when none is shown. showLoadingDialog replaces it and
     * dismissLoadingDialog clears it.
     */
    public LoadingPopupView dialog;
    /**
     * 管理生命周期的Subject
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Runs before setContentView. A subclass that overrides this without calling super skips
     * swipe-back setup and leaves mSwipeBackHelper null, so onBackPressed then falls through to
     * the default back handling.
     */
    public void doBeforeLayout() {
        //返回手势滑动
        initSwipeBackFinish();
    }

    /**
     * @return 当前Activity绑定的生命周期
     */
    @Override
    public final BehaviorSubject getLifeCycleSubject() {
        // Only CREATE and DESTROY are emitted on this subject, from onCreate and onDestroy.
        return this.lifecycleSubject;
    }

    /**
     * 返回手势滑动
     */
    private void initSwipeBackFinish() {
        // The activity acts as both host and delegate, so the swipe callbacks below are invoked on
        // this instance.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
        mSwipeBackHelper.setIsWeChatStyle(false);
        // 阴影资源id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);

    }

    /**
     * @return 子类布局Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化布局
     *
     * @param savedInstanceState 跟Activity onCreate()生命周期方法参数一致
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        // The activity stays in ActivityStack from here until onDestroy removes it.
        ActivityStack.getInstance().push(this);
        mContext = this;
        //在这个方法中可以做onCreate的前置操作
        doBeforeLayout();
        // setContentView follows doBeforeLayout, so the swipe-back helper already exists when the
        // layout is set.
        setContentView(getLayoutId());
        // ButterKnife binding needs the content view to be set first.
        ButterKnife.bind(this);
        //设置状态栏
        setStatusBar();
        // 创建P
        presenter = mPresenter = (P) PresenterFactory.create(this, 0);
        // If PresenterFactory returns null, no view is attached and onDestroy skips detaching.
        if (mPresenter != null) {
            // 与view建立关联
            mPresenter.attachView(this);
        }
        //注册EventBus
        if (isRegisteredEventBus()) {
            // Registration happens only when a subclass overrides isRegisteredEventBus to return
            // true. onDestroy unregisters under the same check.
            EventBusUtil.register(this);
        }
        // 初始化视图
        initView(savedInstanceState);
    }

    //状态栏颜色设置
    public void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 绑定生命周期 防止MVP内存泄漏
     */
    @Override
    public void onDestroy() {
        // DESTROY is emitted first, so subscribers of the lifecycle subject see it before the
        // presenter detaches. The dialog, the cached keyboard manager and the stack entry are
        // released next, and EventBus is unregistered last, after super.onDestroy().
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        //解除绑定
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        dismissLoadingDialog();
        mInputMethodManager = null;
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
        if (isRegisteredEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in a fixed priority. A visible loading dialog is dismissed and
        // the press consumed. Otherwise, if a swipe-back helper exists, an ongoing slide swallows
        // the press and a resting one goes back through the helper. The default behavior runs only
        // when there is no helper.
        if (dialog != null && dialog.isShow()) {
            dismissLoadingDialog();
            return;
        }
        if (mSwipeBackHelper != null) {
            // When isSliding() returns true, the press is consumed and the activity stays.
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 通用错误提示
     */
    @Override
    public void onError(int code, String errorMsg) {
        // Shows errorMsg as a short toast; code is not used here.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartLoad() {
    }

    public void showLoadingDialog() {
       showLoadingDialog("正在加载中...");
    }

    public void showLoadingDialog(String str) {
        // Any previous popup is dismissed first, so at most one loading dialog exists at a time.
        dismissLoadingDialog();
        dialog = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                .hasShadowBg(false)
                .asLoading(str);
        dialog.show();
    }

    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference lets onBackPressed and later calls see that no dialog is
            // shown.
            dialog = null;
        }
    }

    @Override
    public void onStopLoad() {
    }

    private InputMethodManager mInputMethodManager;

    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // The InputMethodManager is fetched lazily and cached; onDestroy clears the cache.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if ((localView != null) && (mInputMethodManager != null)) {
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    public boolean isRegisteredEventBus() {
        // Defaults to false, and subclasses that want events override it. It must return the same
        // value in onCreate and onDestroy so that registration and unregistration pair up.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {

    }

    /**
     * The sticky variant also receives the most recent sticky EventMessage that was posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage event) {

    }

    public void intent2Activity(Class<? extends AppCompatActivity> targetClass) {
        Intent intent = new Intent(this, targetClass);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed through onBackPressed, so the dialog and swipe-back
        // rules apply to it as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ImmersionBar is reinitialized after a configuration change.
        ImmersionBar.with(this).init();
    }
}
