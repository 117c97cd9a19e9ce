package cn.velmeria.lmkit.function.actionseq;

/**
 * One step of an action sequence: takes the previous step's output and reports its own output
 * (or an error) to the callback, on whatever thread it finishes on.
 */
public abstract class ASAction<I, O> {

    public abstract void run(ASCallback<O> callback, I input);
}
