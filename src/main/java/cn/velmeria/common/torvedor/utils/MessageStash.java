/*
 * Holds Handler messages while a gate is open and later resends or drops them. stashMessage keeps
 * copies only while open; unstashMessages drains the list to a handler or recycles them, and close
 * shuts the gate and drops everything.
 */
package cn.velmeria.common.torvedor.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息暂存协助类
 * <p> Reference: {@link Message} and {@link Handler} </p>
 *
 * @see Message
 * @see Handler
 */
public class MessageStash {

    @SuppressWarnings("WeakerAccess")
    private boolean mIsOpen = false;

    private List<Message> mMessageList = new ArrayList<>();

    public synchronized void close() {
        mIsOpen = false;
        unstashMessages(null);
    }

    /**
     * Returns false when closed; otherwise stores a copy from Message.obtain, after recycling and
     * removing any stashed message with the same what if removeExisting is set.
     */
    public synchronized boolean stashMessage(@NonNull Message message, boolean removeExisting) {
        if (!mIsOpen) {
            return false;
        }
        if (removeExisting) {
            for (Iterator<Message> iterator = mMessageList.iterator(); iterator.hasNext(); ) {
                Message existedMessage = iterator.next();
                if (existedMessage.what == message.what) {
                    existedMessage.recycle();
                    iterator.remove();
                }
            }
        }
        mMessageList.add(Message.obtain(message));
        return true;
    }

    /**
     * unstash messages
     *
     * @param handler {@linkplain Handler} re-send messages by it.
     * @return messages count unstashed
     */
    public synchronized int unstashMessages(@Nullable Handler handler) {
        // The open state is saved and restored around the drain, so a stash that was open stays
        // open and one that was closed, as in close, stays closed.
        final boolean willStashed = mIsOpen;
        suspend();
        // The count is taken before draining, so it equals the number of messages resent or
        // recycled.
        int count = mMessageList.size();
        for (Iterator<Message> iterator = mMessageList.iterator(); iterator.hasNext(); ) {
            Message message = iterator.next();
            if (handler != null) {
                handler.sendMessage(message); // re-send message
            } else {
                message.recycle(); // drop message
            }
            iterator.remove();
        }
        if (willStashed) open();
        return count;
    }

    public void open() {
        mIsOpen = true;
    }

    public void suspend() {
        mIsOpen = false;
    }

    public boolean willStash() {
        return mIsOpen;
    }

}
