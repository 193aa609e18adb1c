/*
 * Read-only holder of the user and pwd values from the saved login file; it has no setters.
 */
package com.movie.heaven.been;

/**
 * Saved login file: {"user":..., "pwd":...}.
 */
public class LoginFileJsonBeen {

    private String user;
    private String pwd;

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    @Override
    public String toString() {
        // The string contains both user and pwd exactly as stored.
        return "LoginFileJsonBeen{" +
                "user='" + user + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }
}
