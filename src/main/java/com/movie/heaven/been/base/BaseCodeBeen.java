package com.movie.heaven.been.base;

/**
 * Common wrapper of the own backend's answers: {"code":200,"message":"...","data":...}; only code
 * 200 counts as success.
 */
public class BaseCodeBeen<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseCodeBeen{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
