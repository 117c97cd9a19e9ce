package app.listener3;

/**
 * Handle of a listener registration kept by an IM manager. YWImManagerImp keeps none and always
 * reports null.
 */
public interface ListenerHandle {
}
