/*
 * Typed response for a volume call: the result constructor stores the volume as an Integer in
 * info, and the failure constructor stores the UpnpResponse and message instead.
 */
package com.movie.heaven.been.dlan;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;

public class ClingVolumeResponse extends BaseClingResponse<Integer> {

    public ClingVolumeResponse(ActionInvocation action, UpnpResponse operation, String msg) {
        super(action, operation, msg);
    }

    public ClingVolumeResponse(ActionInvocation action, Integer info) {
        super(action, info);
    }
}
