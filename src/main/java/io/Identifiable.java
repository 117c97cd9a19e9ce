package io;

/**
 * An item that the app's list adapters show; the adapters pick its view type from its class.
 */
public interface Identifiable {
}
