/*
 * A chat message that can be parcelled, sorted by seqId, identified by smsId plus seqId, and
 * checked by list-diff hooks. Its payload is a list of MessageData parts guarded by synchronizing
 * on that list, and readers always get a copy. For parcels and deep copies the parts go through a
 * JSON array of {type, id, data} and are rebuilt by MessageFactory.parseMessage. A state change
 * updates the ObservableInt at once and reaches listeners later on the UI thread through
 * Dispatcher. Listeners live in a strongly held set and in a map of weak references keyed by hash
 * code, and collected references are pruned when listeners are notified.
 */
package app.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableInt;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.data.DiffItem;
import io.Identifiable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message2 implements Parcelable, Comparable<Message2>, Identifiable, DiffItem {

    public interface StateListener {
        void onStateChanged(int state);
    }

    public static final Creator<Message2> CREATOR = new Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel source) {
            return new Message2(source);
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };

    private   long                                    smsId;
    private   int                                     seqId;                  // 序列ID
    private   int                                     userId;
    private   String                                  userName             = ""; // 用户名
    private   int                                     msgType              = 0;  // 消息类型
    private   int                                     mediaType            = 0;  // 媒体类型
    private   int                                     ioType               = 1;
    private   int                                     state                = 0;
    /**
     * Mirrors state for data binding; setStateValue writes it, and the Parcel constructor and
     * setState both call setStateValue.
     */
    private   ObservableInt                           stateObservable      = new ObservableInt(0);
    private   int                                     leaveTime;              // Leave DateTime
    private   int                                     reachTime;              // Received DateTime
    private   String                                  description          = ""; // 描述
    private   long                                    sendStaId;
    private   int                                     extra;
    private   boolean                                 selected;
    /**
     * Final because it is also the lock that every read and write of the parts synchronizes on.
     */
    private   final List<MessageData>                 dataList             = new ArrayList<>();
    private   boolean                                 pending              = false;
    private   int                                     progress             = 0;
    /**
     * Iterated before the weak map on every notification; in this class it is only read and
     * cleared.
     */
    private   Set<StateListener>                      listeners            = new CopyOnWriteArraySet<>();
    /**
     * Keys are String.valueOf(listener.hashCode()), so two listeners with equal hash codes take
     * the same slot and the later one replaces the earlier.
     */
    private   ConcurrentHashMap<String, WeakReference<StateListener>> listenerMap = new ConcurrentHashMap<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. It calls setStateValue rather than setState, so unparcelling posts no listener
     * notification. extra, selected, pending and progress are not parcelled and come back at their
     * defaults.
     */
    protected Message2(Parcel in) {
        smsId = in.readLong();
        seqId = in.readInt();
        userId = in.readInt();
        userName = in.readString();
        msgType = in.readInt();
        mediaType = in.readInt();
        ioType = in.readInt();
        state = in.readInt();
        setStateValue(state);
        leaveTime = in.readInt();
        reachTime = in.readInt();
        description = in.readString();
        sendStaId = in.readLong();
        setDataFromJson(in.readString());
    }

    /**
     * When copyData is true, the parts go through a JSON round trip and the copy gets newly parsed
     * objects. When it is false, the copy holds the same MessageData instances in its own list.
     * setState posts a notification, but the new message has no listeners yet. selected, pending,
     * progress and listeners are not copied.
     */
    public Message2(Message2 source, boolean copyData) {
        setSmsId(source.getSmsId());
        setSeqId(source.getSeqId());
        setUserId(source.getUserId());
        setUserName(source.getUserName());
        setMsgType(source.getMsgType());
        setMediaType(source.getMediaType());
        setIoType(source.getIoType());
        setState(source.getState());
        setLeaveTime(source.getLeaveTime());
        setReachTime(source.getReachTime());
        setDescription(source.getDescription());
        setSendStaId(source.getSendStaId());
        setExtra(source.getExtra());

        if (copyData) {
            setDataFromJson(source.toJsonString());
        } else {
            setDataList(source.getDataList());
        }
    }

    public Message2() {
    }

    /**
     * Dead weak references are collected during the loop and removed afterwards, so the map
     * shrinks only when a state change is delivered.
     */
    private void notifyListeners(int state) {
        if (listeners.size() > 0) {
            for (StateListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
        if (listenerMap.size() > 0) {
            // 收集已被回收的弱引用，遍历后统一移除
            List<String> unusedKey = new ArrayList<>();
            for (Map.Entry<String, WeakReference<StateListener>> entry : listenerMap.entrySet()) {
                StateListener listener = entry.getValue().get();
                if (listener != null) {
                    listener.onStateChanged(state);
                }
                else {
                    unusedKey.add(entry.getKey());
                }
            }
            if (unusedKey.size() > 0) {
                for (String key : unusedKey) {
                    listenerMap.remove(key);
                }
            }
        }
    }

    /**
     * Needs equal mediaType and msgType, then compares the first part with id 0 of one class
     * chosen by mediaType. Media types other than 0, 3, 4 and 35 always give false, and so does a
     * message with no such part.
     */
    public boolean isSameContent(Message2 other) {
        if (other == null) {
            return false;
        }
        if (other.getMediaType() != mediaType) {
            return false;
        }
        if (other.getMsgType() != msgType) {
            return false;
        }
        switch (mediaType) {
        case 0:
            TextData data1 = findData(TextData.class);
            TextData data2 = other.findData(TextData.class);
            return data1 != null && data1.equals(data2);
        case 3:
            LongTextAttachmentData data3 = findData(LongTextAttachmentData.class);
            LongTextAttachmentData data4 = other.findData(LongTextAttachmentData.class);
            return data3 != null && data3.equals(data4);
        case 4:
        case 35:
            EmojiData data5 = findData(EmojiData.class);
            EmojiData data6 = other.findData(EmojiData.class);
            return data5 != null && data5.equals(data6);
        }
        return false;
    }

    /**
     * The instanceof test also rejects null. With equal seqId and state, text is compared only
     * when this message holds a ReplyVoiceMessage part; otherwise the result is false.
     */
    public boolean isSameMessage(Message2 other) {
        if (!(other instanceof Message2)) {
            return false;
        }
        if (getSeqId() != other.getSeqId()) {
            return false;
        }
        if (state != other.getState()) {
            return false;
        }
        ReplyVoiceMessage vM1 = findData(ReplyVoiceMessage.class);
        if (vM1 != null) {
            TextData data1 = findData(TextData.class);
            TextData data2 = other.findData(TextData.class);
            return data1 != null && data1.equals(data2);
        }
        return false;
    }

    /**
     * A state change makes the same seqId count as a different item, so the list treats it as
     * replaced rather than updated.
     */
    @Override
    public boolean isSameItem(DiffItem o) {
        if (!(o instanceof Message2)) {
            return false;
        }
        Message2 m = (Message2) o;
        return getSeqId() == m.getSeqId() && getState() == m.getState();
    }

    /**
     * Matches hashCode, which is built from the same two ids. Non-Message2 objects fall back to
     * Object equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Message2) {
            Message2 other = (Message2) obj;
            return smsId == other.getSmsId() && seqId == other.getSeqId();
        }
        return super.equals(obj);
    }

    /**
     * For media type 31, a missing or empty text on the other message counts as the same content.
     * If this message has no text but the other has non-empty text, the result is false. Types 8,
     * 1013, 1200 and 41 always report changed, and every other type, or a non-Message2, reports
     * unchanged.
     */
    @Override
    public boolean hasSameContent(DiffItem o) {
        if (o instanceof Message2) {
            Message2 other = (Message2) o;
            if (this.getMediaType() == 31) {
                TextData data1 = findData(TextData.class);
                TextData data2 = other.findData(TextData.class);
                if (data1 == null || data2 == null) {
                    return data2 == null || data2.getText().isEmpty();
                }
                return data1.equals(data2) || data2.getText().isEmpty();
            }
            if (this.getMediaType() == 8) {
                return false;
            }
            if (this.getMediaType() == 1013) {
                return false;
            }
            if (this.getMediaType() == 1200) {
                return false;
            }
            if (this.getMediaType() == 41) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * The reversed arguments sort by descending seqId; with seqIds 5 and 9, the message with 9
     * sorts first.
     */
    @Override
    public int compareTo(Message2 obj) {
        return Integer.compare(obj.getSeqId(), getSeqId());
    }

    public String getDescription() {
        return description;
    }

    public <E extends MessageData> E findData(Class<E> type) {
        return findDataById(type, 0);
    }

    /**
     * Scans a snapshot and returns the first part whose class is the type or a subclass of it and
     * whose id matches, or null.
     */
    public <E extends MessageData> E findDataById(Class<E> type, int id) {
        List<MessageData> dataList = getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            MessageData data = dataList.get(i);
            if (data != null && type.isAssignableFrom(data.getClass()) && data.getId() == id) {
                return type.cast(data);
            }
        }
        return null;
    }

    public <E extends MessageData> boolean hasData(Class<E> type) {
        E data = findData(type);
        return data != null;
    }

    /**
     * Returns a new list under the lock, so changing the result never changes the message.
     */
    public List<MessageData> getDataList() {
        synchronized (dataList) {
            return new ArrayList<>(dataList);
        }
    }

    public <E extends MessageData> List<E> findDataList(Class<E> type) {
        return findDataListById(type, 0);
    }

    /**
     * Like findDataById, but keeps every match in list order, and gives an empty list when none
     * match.
     */
    public <E extends MessageData> List<E> findDataListById(Class<E> type, int id) {
        List<E> dataList = new ArrayList<>();
        List<MessageData> list = getDataList();
        for (int i = 0; i < list.size(); i++) {
            MessageData data = list.get(i);
            if (data != null) {
                if (type.isAssignableFrom(data.getClass()) && data.getId() == id) {
                    dataList.add(type.cast(data));
                }
            }
        }
        return dataList;
    }

    /**
     * Replaces the contents rather than adopting the list, so the caller's list stays separate
     * afterwards.
     */
    public void setDataList(List<MessageData> messageList) {
        synchronized (dataList) {
            dataList.clear();
            dataList.addAll(messageList);
        }
    }

    /**
     * Null parts are dropped here, so only setDataList or setDataFromJson decide what else enters
     * the list.
     */
    public void addData(MessageData data) {
        if (data != null) {
            synchronized (dataList) {
                dataList.add(data);
            }
        }
    }

    /**
     * Holds the lock across copy, filter and write-back; the nested getDataList and setDataList
     * re-enter the same monitor. Every equal part is removed, not just the first.
     */
    public void removeData(MessageData data) {
        synchronized (this.dataList) {
            List<MessageData> dataList = getDataList();
            Iterator<MessageData> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(data)) {
                    iterator.remove();
                }
            }
            setDataList(dataList);
        }
    }

    /**
     * Removes parts of the type and its subclasses, whatever their id.
     */
    public <E extends MessageData> void removeDataOfType(Class<E> type) {
        synchronized (this.dataList) {
            List<MessageData> dataList = getDataList();
            Iterator<MessageData> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                if (type.isAssignableFrom(iterator.next().getClass())) {
                    iterator.remove();
                }
            }
            setDataList(dataList);
        }
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "Message{" +
            "mSmsId=" + smsId +
            ", mSeqId=" + seqId +
            ", mUserId=" + userId +
            ", mUserName='" + userName + '\'' +
            ", mMsgType=" + msgType +
            ", mMediaType=" + mediaType +
            ", mIOType=" + ioType +
            ", mState=" + state +
            ", mLeaveDT=" + leaveTime +
            ", mReachDT=" + reachTime +
            ", mDescription='" + description + '\'' +
            ", mSendStaID=" + sendStaId +
            ", mDataList=" + dataList +
            '}';
    }

    public int getMsgType() {
        return msgType;
    }

    public int getLeaveTime() {
        return leaveTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * The observable changes at once on the caller's thread. Listeners run later on the UI thread
     * with the value captured here, so by then getState may already return a newer state.
     */
    public void setState(int state) {
        setStateValue(state);
        this.state = state;
        Dispatcher.runOnUiThread(() -> notifyStateChanged(state));
    }

    public int getState() {
        return state;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getSmsId() {
        return smsId;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }

    public int getUserId() {
        return userId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getSendStaId() {
        return sendStaId;
    }

    public void setSendStaId(long sendStaId) {
        this.sendStaId = sendStaId;
    }

    public int getReachTime() {
        return reachTime;
    }

    public void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReachTime(int reachTime) {
        this.reachTime = reachTime;
    }

    public int getIoType() {
        return ioType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must stay in step with the Parcel constructor; the parts travel as one JSON
     * string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(smsId);
        dest.writeInt(seqId);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeInt(msgType);
        dest.writeInt(mediaType);
        dest.writeInt(ioType);
        dest.writeInt(state);
        dest.writeInt(leaveTime);
        dest.writeInt(reachTime);
        dest.writeString(description);
        dest.writeLong(sendStaId);
        dest.writeString(toJsonString());
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Hashes the string form of both ids; for example smsId 5 and seqId 7 give "5_7", and the
     * separator keeps 57 and 5 apart.
     */
    @Override
    public int hashCode() {
        String tag = smsId + "_" + seqId;
        return tag.hashCode();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null parts are skipped. On a JSON error it returns "", which setDataFromJson then fails to
     * parse, so a copy or unparcel ends with no parts.
     */
    public String toJsonString() {
        try {
            JSONArray array = new JSONArray();
            List<MessageData> dataList = getDataList();
            for (int i = 0; i < dataList.size(); i++) {
                MessageData data = dataList.get(i);
                if (data != null) {
                    JSONObject object = new JSONObject();
                    object.put("type", data.getType());
                    object.put("id", data.getId());
                    object.put("data", data.toJson2());
                    array.put(object);
                }
            }
            return array.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Appends to the existing parts rather than replacing them, so calling it on a filled message
     * duplicates parts. Entries the factory cannot parse are skipped, and a parse error partway
     * through keeps the parts already added.
     */
    public void setDataFromJson(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                MessageData data = MessageFactory.parseMessage(item);
                if (data != null) {
                    addData(data);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly or it stops
     * being notified after garbage collection. Any entry under the same key is replaced.
     */
    public void addListener(StateListener listener) {
        String key = String.valueOf(listener.hashCode());
        WeakReference<StateListener> reference = listenerMap.get(key);
        if (reference == null || reference.get() == null) {
            listenerMap.remove(key);
        }
        listenerMap.put(key, new WeakReference<>(listener));
    }

    /**
     * Removes by hash-code key, so it also drops any other listener that shares that hash code.
     */
    public void removeListener(StateListener listener) {
        String key = String.valueOf(listener.hashCode());
        listenerMap.remove(key);
    }

    /**
     * Clears only the strong set; clearListenerMap clears the weak map.
     */
    public void clearListeners() {
        this.listeners.clear();
    }

    public void clearListenerMap() {
        listenerMap.clear();
    }

    private void notifyStateChanged(final int state) {
        notifyListeners(state);
    }

    /**
     * Updates only the observable: the state field and the listeners are left alone.
     */
    public void setStateValue(int stateValue) {
        stateObservable.set(stateValue);
    }

    public ObservableInt getStateObservable() {
        return stateObservable;
    }
}
