/*
 * Thin static wrappers over the default EventBus instance, used to post EventMessage objects and
 * to register or unregister subscribers.
 */
package app.mvp;

import com.movie.heaven.been.base.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    //工具类，禁止实例化
    private EventBusUtil() {
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events stay on the bus and are also delivered to subscribers that register
     * afterwards.
     */
    public static void postSticky(EventMessage event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void register(Object object) {
        // The isRegistered checks make repeated register or unregister calls harmless; EventBus
        // throws if the same object is registered twice.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

}
