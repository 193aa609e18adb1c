/*
 * Wraps the outcome of a jUPnP action call: the invocation itself plus either a typed result or a
 * failure response and message. The failure constructor leaves info null, and the result
 * constructor leaves operation and defaultMsg null. All fields are public for direct access.
 */
package com.movie.heaven.been.dlan;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;

public class BaseClingResponse<T> implements IResponse<T> {
    public ActionInvocation mActionInvocation;
    public UpnpResponse operation;
    public String defaultMsg;
    public T info;

    public BaseClingResponse(ActionInvocation action) {
        this.mActionInvocation = action;
    }

    public BaseClingResponse(ActionInvocation action, UpnpResponse operation, String msg) {
        this.mActionInvocation = action;
        this.operation = operation;
        this.defaultMsg = msg;
    }

    public BaseClingResponse(ActionInvocation action, T info) {
        this.mActionInvocation = action;
        this.info = info;
    }

    @Override
    public T getResponse() {
        return info;
    }

    @Override
    public void setResponse(T info) {
        this.info = info;
    }

}
