package com.movie.heaven.base.page.activity;

import app.mvp.BasePresenter;

/**
 * 带Presenter的分页列表Activity基类
 *
 * @param <P> Presenter，由基类按泛型创建（presenter / mPresenter）
 * @param <T> 列表项类型
 */
public abstract class BasePageingPresenterActivity<P extends BasePresenter, T> extends BasePageingActivity<P> {
}
