/*
 * Checked exception that carries a numeric response code with its message; CommonSubscriber turns
 * that code into the text the user sees.
 */
package app.network.api2;

public class ApiException extends Exception {
    private int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
