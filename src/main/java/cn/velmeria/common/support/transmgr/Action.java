package cn.velmeria.common.support.transmgr;

/**
 * A piece of work that takes one value.
 */
public interface Action<T> {

    void run(T value);
}
