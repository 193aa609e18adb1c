package com.cylavex.xwebview.bridge;

/**
 * 异步 JS 接口的回调：complete 结束本次调用，setProgressData 可多次回传数据
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
