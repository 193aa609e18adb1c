package app.lib.common.base.mvp.factory;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.mvp.BasePresenter;

/**
 * 根据View的泛型参数创建Presenter
 */
public class PresenterFactory {

    private PresenterFactory() {
    }

    /**
     * Walks up from the view's class to the first generic superclass and instantiates its type
     * argument at index through the no-arg constructor. Returns null when the view is raw, the
     * argument is not a concrete BasePresenter class, or it cannot be instantiated.
     */
    public static Object create(Object view, int index) {
        Class<?> c = view.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= args.length || !(args[index] instanceof Class)) {
                    return null;
                }
                Class<?> p = (Class<?>) args[index];
                if (!BasePresenter.class.isAssignableFrom(p) || p.isInterface() || Modifier.isAbstract(p.getModifiers())) {
                    return null;
                }
                try {
                    return p.newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
