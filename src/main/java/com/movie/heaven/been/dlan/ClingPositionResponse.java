package com.movie.heaven.been.dlan;

import m.c.a.l.t.ActionInvocation;
import m.c.a.l.v.j_2;
import m.c.a.o.g.PositionInfo;

/**
 * Position query result; on failure, getResponse is null and the caller must read defaultMsg.
 */
public class ClingPositionResponse extends BaseClingResponse<PositionInfo> implements IResponse<PositionInfo> {

    public ClingPositionResponse(ActionInvocation action) {
        super(action);
    }

    public ClingPositionResponse(ActionInvocation action, j_2 operation, String msg) {
        super(action, operation, msg);
    }

    public ClingPositionResponse(ActionInvocation action, PositionInfo info) {
        super(action, info);
    }

}
