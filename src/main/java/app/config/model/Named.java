/*
 * Exposes a display name through getName; NamedGroup and NamedItem implement it.
 */
package app.config.model;

public interface Named {
    String getName();
}
