package transfer;

/**
 * A TransferListener whose methods do nothing, so a caller overrides only the events it needs.
 */
public class TransferListenerAdapter implements TransferListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onMessage(String result) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
