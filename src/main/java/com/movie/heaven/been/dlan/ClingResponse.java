package com.movie.heaven.been.dlan;

import m.c.a.l.t.ActionInvocation;
import m.c.a.l.v.j_2;

/**
 * Wraps the invocation itself, with no separate payload.
 */
public class ClingResponse implements IResponse<ActionInvocation> {
    private ActionInvocation mActionInvocation;
    private j_2 operation;
    private String defaultMsg;

    @Override
    public void setResponse(ActionInvocation info) {
        this.mActionInvocation = info;
    }

    /**
     * Always returns null, even after setResponse; callers cannot get the invocation back through
     * this method.
     */
    @Override
    public ActionInvocation getResponse() {
        return null;
    }

    public ClingResponse(ActionInvocation action) {
        this.mActionInvocation = action;
    }

    public ClingResponse(ActionInvocation action, j_2 operation, String msg) {
        this.mActionInvocation = action;
        this.operation = operation;
        this.defaultMsg = msg;
    }
}
