/*
 * Singleton that owns one lazily started jUPnP service and the list of discovered renderers.
 * search() starts the service on first use and registers the registry listener, which adds devices
 * offering AVTransport and drops removed ones; getDevices() hands out a copy of that list. The
 * chosen device and the control point are exposed through IDevice and IControlPoint wrappers.
 * release() unregisters, shuts down and clears everything, and the next search() then builds a
 * fresh service.
 */
package app.main.core.module.dlan.manager.control;

import com.movie.heaven.been.dlan.IControlPoint;
import com.movie.heaven.been.dlan.IDevice;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.meta.Device;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA 投屏管理（jUPnP）。创建时不碰网络：UPnP 服务只在用户发起搜索（search）时启动，
 * 之前 getControlPoint() 为 null。搜到的渲染设备（带 AVTransport 服务）放在 getDevices()。
 */
public class DlanManager {

    /**
     * 投屏用的 AVTransport 服务
     */
    public static final ServiceType DEFAULT_SERVICE_TYPE = new UDAServiceType("AVTransport");

    /**
     * volatile so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile DlanManager instance;

    private UpnpService upnpService;
    private IDevice<Device> currentDevice;
    /**
     * Written by the registry listener on jUPnP's threads and read by callers, so every access
     * locks on the list itself.
     */
    private final List<Device> devices = new ArrayList<>();

    private final DefaultRegistryListener registryListener = new DefaultRegistryListener() {
        @Override
        public void deviceAdded(Registry registry, Device device) {
            // Devices without AVTransport cannot receive a cast and are never listed.
            if (device.findService(DEFAULT_SERVICE_TYPE) != null) {
                synchronized (devices) {
                    // Keeps a device reported more than once from appearing twice.
                    if (!devices.contains(device)) {
                        devices.add(device);
                    }
                }
            }
        }

        @Override
        public void deviceRemoved(Registry registry, Device device) {
            synchronized (devices) {
                devices.remove(device);
            }
        }
    };

    private DlanManager() {
    }

    public static DlanManager getInstance() {
        if (instance == null) {
            synchronized (DlanManager.class) {
                if (instance == null) {
                    instance = new DlanManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用户点击搜索时调用：首次启动 UPnP 服务，然后发出设备搜索
     */
    public synchronized void search() {
        // Only the first call builds the service; later calls just send another search. search and
        // release lock the same instance, so a search cannot run in the middle of a shutdown.
        if (upnpService == null) {
            //默认配置在 Android 上拒绝启动（要 jUPnP 的 android 模块），这里不做运行环境检查，用它的 Java 传输
            upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(false) {
            });
            upnpService.startup();
            upnpService.getRegistry().addListener(registryListener);
        }
        upnpService.getControlPoint().search();
    }

    public List<Device> getDevices() {
        synchronized (devices) {
            // A copy, so callers can iterate while the listener keeps changing the list.
            return new ArrayList<>(devices);
        }
    }

    public IDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(final Device device) {
        // Passing null clears the selection; otherwise the device is wrapped as it is.
        currentDevice = device == null ? null : new IDevice<Device>() {
            @Override
            public Device getDevice() {
                return device;
            }
        };
    }

    public IControlPoint getControlPoint() {
        // The field is read once so a concurrent release() cannot null it between the check and
        // the wrapper; the wrapper keeps the service it captured.
        final UpnpService service = upnpService;
        if (service == null) {
            return null;
        }
        return new IControlPoint<ControlPoint>() {
            @Override
            public ControlPoint getControlPoint() {
                return service.getControlPoint();
            }
        };
    }

    /**
     * 关闭 UPnP 服务，清空设备
     */
    public synchronized void release() {
        if (upnpService != null) {
            // The listener is removed before shutdown so no callback refills the list after it is
            // cleared below.
            upnpService.getRegistry().removeListener(registryListener);
            upnpService.shutdown();
            upnpService = null;
        }
        synchronized (devices) {
            devices.clear();
        }
        currentDevice = null;
    }
}
