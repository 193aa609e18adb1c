/*
 * Base fragment for MVP screens that inflates its layout once and reuses that root view. Each
 * onCreateView binds ButterKnife, creates and attaches a presenter, calls initView and optionally
 * registers with EventBus. onDestroyView undoes the binding, the presenter attachment and the
 * registration. onVisible and onInvisible hooks are derived from the user-visible hint, the hidden
 * state and resume/pause, so subclasses can react when the page is actually shown.
 */
package com.movie.heaven.base.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.movie.heaven.been.base.EventMessage;
import com.trello.rxlifecycle3.components.support.RxFragment;

import app.mvp.BasePresenter;
import app.mvp.BaseView;
import app.mvp.EventBusUtil;
import app.lib.common.base.mvp.factory.PresenterFactory;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类，实现MVP泛型参数传递
 *
 * @param <P> 继承于BasePresenter
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment
        implements BaseView {
    /**
     * Static, so it holds the simple class name of whichever fragment instance last ran onCreate.
     */
    private static String tag;
    /**
     * The P.
     */
    public P mPresenter;
    public P presenter;
    public Context mContext;
    public Unbinder unbinder;
    /**
     * Kept across onDestroyView, so a recreated view hierarchy reuses the same inflated root
     * instead of inflating again.
     */
    public View mRootView;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final BehaviorSubject getLifeCycleSubject() {
        return this.lifecycleSubject;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        tag = getClass().getSimpleName();
    }

    public abstract int getLayoutId();

    /**
     * 初始化布局
     */
    public abstract void initView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            // Inflated without attaching to container, because the fragment manager adds the
            // returned view itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Binding, presenter creation, initView and EventBus registration all run on every
        // onCreateView, even when the root view is reused.
        unbinder = ButterKnife.bind(this, mRootView);
        mContext = getContext();
        // 创建P
        presenter = mPresenter = (P) PresenterFactory.create(this, 0);
        if (mPresenter != null) {
            // 与view建立关联
            mPresenter.attachView(this);
        }
        initView(savedInstanceState);
        // Registration comes after initView. isRegisteredEventBus must stay constant so that
        // onDestroyView unregisters under the same condition.
        if (isRegisteredEventBus()) {
            EventBusUtil.register(this);
        }
        return mRootView;
    }

    /**
     * 解绑
     */
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        unbinder.unbind();
        //解除绑定
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (isRegisteredEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    @Override
    public void onError(int code, String errorMsg) {
        // Uses the mContext captured in onCreateView; code is ignored.
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    public void intent2Activity(Class<? extends AppCompatActivity> targetClass) {
        Intent intent = new Intent(getContext(), targetClass);
        startActivity(intent);
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage event) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // b is true only when the hint actually changes. For example, calling with true while
        // already visible gives b false and no callback.
        boolean b = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // The callbacks fire only while the fragment is resumed; before that, onResume reports
        // visibility instead.
        if (isResumed() && b) {
            if (getUserVisibleHint()) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported visible only when the user-visible hint is set and the fragment is not hidden.
        // onPause reports onInvisible under the same condition.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing triggers the callback without checking the user-visible hint.
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }
}
