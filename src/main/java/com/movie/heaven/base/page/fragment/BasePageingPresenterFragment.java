package com.movie.heaven.base.page.fragment;

import app.mvp.BasePresenter;

/**
 * 带Presenter的分页列表Fragment基类
 *
 * @param <P> Presenter，由基类按泛型创建（presenter / mPresenter）
 * @param <T> 列表项类型
 */
public abstract class BasePageingPresenterFragment<P extends BasePresenter, T> extends BasePageingFragment<P> {
}
