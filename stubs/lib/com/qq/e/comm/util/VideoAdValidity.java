/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK enum com.qq.e.comm.util.VideoAdValidity, which no registry
 * here serves: whether a loaded reward video may still be shown.
 */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, SHOWED, NONE_CACHE
}
