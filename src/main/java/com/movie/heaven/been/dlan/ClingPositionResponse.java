/*
 * Typed response for a jUPnP call whose result is a PositionInfo, so getResponse returns that
 * type. Each constructor forwards to the matching BaseClingResponse one, covering the bare,
 * failure and result cases.
 */
package com.movie.heaven.been.dlan;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.support.model.PositionInfo;

public class ClingPositionResponse extends BaseClingResponse<PositionInfo> implements IResponse<PositionInfo> {

    public ClingPositionResponse(ActionInvocation action) {
        super(action);
    }

    public ClingPositionResponse(ActionInvocation action, UpnpResponse operation, String msg) {
        super(action, operation, msg);
    }

    public ClingPositionResponse(ActionInvocation action, PositionInfo info) {
        super(action, info);
    }

}
