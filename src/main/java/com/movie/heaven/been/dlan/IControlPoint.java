package com.movie.heaven.been.dlan;

/**
 * Wraps the UPnP control point, so callers outside the DLNA module need not name its type.
 */
public interface IControlPoint<T> {

    T getControlPoint();
}
