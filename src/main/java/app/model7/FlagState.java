/*
 * Serializable value holder whose label, count and two boolean flags are set once by the
 * constructor and have no getters or setters here.
 */
package app.model7;

import java.io.Serializable;

public class FlagState implements Serializable {
    private String label;
    private int count;
    private boolean enabled;
    private boolean visible;

    public FlagState(String label, int count, boolean enabled, boolean visible) {
        this.label = label;
        this.count = count;
        this.enabled = enabled;
        this.visible = visible;
    }
}
