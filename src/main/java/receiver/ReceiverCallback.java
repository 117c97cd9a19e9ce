package receiver;

/**
 * Callback that an ActionReceiver hands its updates to. It names no update yet: no receiver in
 * the tree reports through it.
 */
public interface ReceiverCallback {
}
