package cn.velmeria.lmkit.function.actionseq;

/**
 * End of one action or of a whole sequence: its output, or the error that stopped it.
 */
public interface ASCallback<T> {

    void onComplete(T value);

    void onError(Object error);
}
