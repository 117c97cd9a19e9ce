package cn.velmeria.lmkit.model;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue holding at most limit elements: adding to a full queue drops the oldest element first,
 * so adding never fails.
 */
public class LimitMessageQueue<E> extends LinkedBlockingQueue<E> {

    private final int mLimit;

    public LimitMessageQueue(int limit) {
        mLimit = limit;
    }

    @Override
    public synchronized boolean offer(@NonNull E e) {
        while (size() >= mLimit) {
            poll();
        }
        return super.offer(e);
    }
}
