package com.movie.heaven.been.dlan;

import m.c.a.l.t.ActionInvocation;
import m.c.a.l.v.j_2;

/**
 * The volume is boxed, so on the failure path the result is null rather than 0.
 */
public class ClingVolumeResponse extends BaseClingResponse<Integer> {

    public ClingVolumeResponse(ActionInvocation action, j_2 operation, String msg) {
        super(action, operation, msg);
    }

    public ClingVolumeResponse(ActionInvocation action, Integer info) {
        super(action, info);
    }
}
