package app.conversation;

import app.message.data.CallRecordData;
import app.message.data.DisplayInfo;
import app.message.data.Message2;
import app.message.data.RankedItem;

import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * One entry of the message list: a chat with a user (type 1), a group (type 2) or a system source
 * (notices type 4, others), its last message, its unread count and the draft left in it. The
 * "saved" values are taken by saveState so a list keeps its order while it is shown.
 */
public class Conversation {

    private int type;
    private int sortIndex;
    private Message2 message;
    private int unreadCount;
    private boolean topped;
    private boolean muted;
    private RankedItem notify;
    private CharSequence displayText;
    private DisplayInfo date;

    private boolean savedTopped;
    private int savedUnread;
    private long savedCount;
    private long savedTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The user or group id the entry belongs to.
     */
    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public Message2 getMessage() {
        return message;
    }

    public void setMessage(Message2 message) {
        this.message = message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = Math.max(0, unreadCount);
    }

    public boolean isTopped() {
        return topped;
    }

    public void setTopped(boolean topped) {
        this.topped = topped;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * The latest system notice of a notice entry.
     */
    public RankedItem getNotify() {
        return notify;
    }

    public void setNotify(RankedItem notify) {
        this.notify = notify;
    }

    public CharSequence getDisplayText() {
        return displayText;
    }

    public void setDisplayText(CharSequence displayText) {
        this.displayText = displayText;
    }

    /**
     * The call record carried by the last message, if it is one.
     */
    public CallRecordData getInteractData() {
        return message != null ? message.findData(CallRecordData.class) : null;
    }

    /**
     * The draft left in the chat, or null.
     */
    public DisplayInfo getDate() {
        return date;
    }

    public void bindDate(DisplayInfo draft) {
        this.date = draft;
        notifyDataChanged();
    }

    /**
     * Drops the draft.
     */
    public void release() {
        if (date != null) {
            date = null;
            notifyDataChanged();
        }
    }

    /**
     * Time of the last message, in seconds.
     */
    public long getTime() {
        return message != null ? message.getLeaveTime() : 0L;
    }

    /**
     * Keeps the values the list sorts by until the next call.
     */
    public void saveState() {
        savedTopped = topped;
        savedUnread = unreadCount;
        savedCount = getTime();
        savedTime = getTime();
    }

    public boolean isSavedTopped() {
        return savedTopped;
    }

    public int getSavedUnread() {
        return savedUnread;
    }

    public long getSavedCount() {
        return savedCount;
    }

    public long getSavedTime() {
        return savedTime;
    }

    /**
     * Asks the list to redraw this entry.
     */
    public void notifyDataChanged() {
        MessageProxy.sendMessage(40070001, sortIndex);
    }
}
