/*
 * Wraps one mutable boolean that starts as true until setEnabled changes it.
 */
package app.flag;

public class FlagHolder {
    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
