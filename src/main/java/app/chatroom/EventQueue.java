/*
 * Holds gift records in a first-in, first-out queue behind static synchronized methods, so all
 * threads share one lock. Each enqueue also sends a message so a consumer can then peek or poll.
 */
package app.chatroom;

import app.model.RoomGiftRecord;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 礼物记录事件队列
 * <p>
 * 线程安全的出入队操作
 */
public class EventQueue {
    private static Queue<RoomGiftRecord> queue = new LinkedList<>();

    public static synchronized void enqueue(RoomGiftRecord event) {
        if (queue != null) {
            queue.add(event);
            MessageProxy.sendEmptyMessage(40120312);
        }
    }

    public static synchronized void clear() {
        queue.clear();
    }

    public static synchronized RoomGiftRecord peek() {
        return queue != null ? queue.peek() : null;
    }

    public static synchronized RoomGiftRecord poll() {
        return queue != null ? queue.poll() : null;
    }
}
