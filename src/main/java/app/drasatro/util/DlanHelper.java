/*
 * Looks up jupnp services and the control point through the DlanManager singleton, unwrapping its
 * IDevice and IControlPoint holders into jupnp types. The two methods that read DlanManager return
 * null when no device or control point is set.
 */
package app.drasatro.util;

import androidx.annotation.Nullable;

import com.movie.heaven.been.dlan.IControlPoint;
import com.movie.heaven.been.dlan.IDevice;

import app.main.core.module.dlan.manager.control.DlanManager;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.types.ServiceId;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;

public class DlanHelper {
    @Nullable
    public static Service getDefaultService(Device device) {
        return device.findService(DlanManager.DEFAULT_SERVICE_TYPE);
    }

    @Nullable
    public static Service getServiceByKey(ServiceId serviceId) {
        IDevice device = DlanManager.getInstance().getCurrentDevice();
        if (TimeUtils.isNull(device)) {
            return null;
        }
        // The wrapped device is cast to a jupnp Device; the result is still null when that device
        // has no matching service.
        return ((Device) device.getDevice()).findService(serviceId);
    }

    @Nullable
    public static ControlPoint getActiveControlPoint() {
        IControlPoint controlPoint = DlanManager.getInstance().getControlPoint();
        if (TimeUtils.isNull(controlPoint)) {
            return null;
        }
        return (ControlPoint) controlPoint.getControlPoint();
    }
}
