/*
 * Contract for presenters: attachView binds a view before any work starts, and detachView releases
 * it.
 */
package app.mvp;

public interface Presenter<V extends BaseView> {
    /**
     * 绑定View
     */
    void attachView(V view);

    /**
     * 解除绑定
     */
    void detachView();
}
