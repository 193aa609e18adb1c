/*
 * Response holder for UPnP action calls that carry no typed payload. It stores the invocation and,
 * on failure, the UpnpResponse and message. Unlike BaseClingResponse its fields are private, and
 * setResponse replaces the stored invocation.
 */
package com.movie.heaven.been.dlan;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;

public class ClingResponse implements IResponse<ActionInvocation> {
    private ActionInvocation mActionInvocation;
    private UpnpResponse operation;
    private String defaultMsg;

    @Override
    public void setResponse(ActionInvocation info) {
        this.mActionInvocation = info;
    }

    @Override
    public ActionInvocation getResponse() {
        return null;
    }

    public ClingResponse(ActionInvocation action) {
        this.mActionInvocation = action;
    }

    public ClingResponse(ActionInvocation action, UpnpResponse operation, String msg) {
        this.mActionInvocation = action;
        this.operation = operation;
        this.defaultMsg = msg;
    }
}
