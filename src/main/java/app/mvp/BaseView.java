package app.mvp;

import io.reactivex.subjects.BehaviorSubject;

/**
 * View 的基类接口，提供基本的错误回调和进度条的显示
 */
public interface BaseView {

    /**
     * 出错回调
     */
    void onError(int code, String errMsg);

    /**
     * 开始加载进度条
     */
    void onStartLoad();

    /**
     * 停止加载进度条
     */
    void onStopLoad();


    /**
     * 获取生命周期管理的Subject
     */
    <R> BehaviorSubject<R> getLifeCycleSubject();
}
