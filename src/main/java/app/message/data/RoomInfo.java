/*
 * Mutable holder of room attributes: id, name, counts, type, cover and share addresses, title,
 * status, limit, level and a list of TutorTaskItem members. Values are stored and returned as
 * given, with no validation, conversion or derived value.
 */
package app.message.data;

import java.util.List;

public class RoomInfo {

    /**
     * Numeric fields start at 0, and the strings and member list start at null, until their
     * setters run.
     */
    private int               roomId;
    private String            name;
    private int               size;
    private int               capacity;
    private int               type;
    private int               count;
    private String            coverUrl;
    private String            shareUrl;
    private String            title;
    private int               status;
    private int               limit;
    private int               level;
    private List<TutorTaskItem> members;


    public String getCoverUrl() {
        return coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<TutorTaskItem> getMembers() {
        return members;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null list is stored as null.
     */
    public void setMembers(List<TutorTaskItem> members) {
        this.members = members;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
