/*
 * Serializable item that carries only a name, read through the Named interface.
 */
package app.config.model;

import java.io.Serializable;

public class NamedItem implements Named, Serializable {
    private String name;

    @Override
    public String getName() {
        return name;
    }
}
