/*
 * Keeps up to eight integer entries of a speaking queue, along with enabled and timed flags and a
 * duration timer built by startTimer.
 */
package app.model;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.function.Duration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class SpeakQueue {

    private boolean enabled;
    private boolean timed;
    private Duration timer;

    private List<Integer> queue = new CopyOnWriteArrayList<>();

    /**
     * Clears both flags and the entries but keeps the last timer, and sends no change message.
     */
    public void reset() {
        enabled = false;
        timed = false;
        queue.clear();
    }

    public synchronized void updateQueue(List<Integer> value) {
        // A null list empties the queue without sending the change message.
        if (value == null) {
            queue.clear();
            return;
        }

        // keep at most the first 8 entries
        List<Integer> temp = value.size() > 8 ? value.subList(0, 8) : value;
        queue.clear();
        // The sublist view is copied element by element into the queue, so later changes to the
        // caller's list do not reach it.
        queue.addAll(temp);

        // Sent only after a non-null update, once the new entries are in place.
        MessageProxy.sendMessage(40120260);
    }

    public void startTimer(boolean timed, int size) {
        this.timed = timed;
        timer = new Duration(size, TimeUnit.SECONDS);
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
