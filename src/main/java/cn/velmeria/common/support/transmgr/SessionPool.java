package cn.velmeria.common.support.transmgr;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A fixed number of slots for live sessions. Each session gets a sequence number whose slot is
 * sequence % capacity; a slot is freed only by the session that holds it, so a late removal of an
 * old session cannot free a newer one.
 */
public class SessionPool<T> {

    private final int capacity;
    private final AtomicReferenceArray<T> slots;
    private final AtomicInteger nextSeq = new AtomicInteger();

    public SessionPool(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity must be positive: " + capacity);
        }
        this.capacity = capacity;
        this.slots = new AtomicReferenceArray<>(capacity);
    }

    /** Puts the value in a free slot; returns its sequence, or -1 when every slot is taken. */
    public int add(T value) {
        for (int attempt = 0; attempt < capacity; attempt++) {
            int seq = nextSeq.getAndIncrement() & Integer.MAX_VALUE;
            int idx = seq2idx(seq);
            if (slots.compareAndSet(idx, null, value)) {
                return seq;
            }
        }
        return -1;
    }

    public int seq2idx(int seq) {
        return (seq & Integer.MAX_VALUE) % capacity;
    }

    public T valueAtIdx(int idx) {
        return idx >= 0 && idx < capacity ? slots.get(idx) : null;
    }

    /** Frees the slot if it still holds expected; false when it holds something else. */
    public boolean removeByIdx(int idx, T expected) {
        return idx >= 0 && idx < capacity && slots.compareAndSet(idx, expected, null);
    }
}
