package com.movie.heaven.been.dlan;

/**
 * Wraps a discovered UPnP device.
 */
public interface IDevice<T> {

    T getDevice();
}
