package com.movie.heaven.been.dlan;

/**
 * Result of a DLNA action, carrying its payload (null on failure).
 */
public interface IResponse<T> {

    T getResponse();

    void setResponse(T response);
}
