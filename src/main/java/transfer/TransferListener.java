package transfer;

/**
 * Follows one upload: its start, byte progress, the server's reply text, and how it ended.
 */
public interface TransferListener {
    void onStart();

    void onProgress(long current, long total);

    void onMessage(String result);

    void onSuccess();

    void onError();
}
