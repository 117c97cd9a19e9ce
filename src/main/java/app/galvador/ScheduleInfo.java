/*
 * Holds twenty values describing one schedule entry, set through a single positional constructor
 * and read through getters. Afterward only level, note, pageCount and groupSize can change. extra
 * has no getter. getCategory converts the stored int into a RoleType on each call.
 */
package app.galvador;

import app.model.RoleType;

public class ScheduleInfo {

    private int category;
    private int color;
    private String note;
    private int pageCount;
    private int startIndex;
    private int offsetX;
    private int offsetY;

    private int groupSize;
    private int sortOrder;

    private int priority;
    private int endIndex;
    private int mode;

    private String title;
    private int width;
    private int level;
    private int height;
    private long timestamp;

    private int state;
    private int flags;
    private int extra;

    /**
     * Parameter order differs from field declaration order, so callers must follow this list, with
     * timestamp first and color last. Many adjacent parameters share the int type, so a swapped
     * argument compiles without error.
     */
    public ScheduleInfo(long timestamp,
                        int sortOrder,
                        int extra,
                        int width,
                        int priority,
                        String title,
                        int offsetX,
                        int offsetY,
                        int mode,
                        int endIndex,
                        int height,
                        int level,
                        String note,
                        int groupSize,
                        int pageCount,
                        int flags,
                        int state,
                        int category,
                        int startIndex,
                        int color) {
        this.timestamp = timestamp;
        this.sortOrder = sortOrder;
        this.extra = extra;
        this.width = width;
        this.priority = priority;
        this.title = title;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mode = mode;
        this.endIndex = endIndex;
        this.height = height;
        this.level = level;
        this.note = note;
        this.groupSize = groupSize;
        this.pageCount = pageCount;
        this.flags = flags;
        this.state = state;
        this.category = category;
        this.startIndex = startIndex;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns a RoleType rather than the int, so the raw category code cannot be read back through
     * this class.
     */
    public RoleType getCategory() {
        // category is kept as a raw int and converted on every call; an unknown id gives Normal.
        return RoleType.Companion.fromCode(category);
    }

    public int getLevel(){
        return this.level;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNote() {
        return note;
    }

    public int getColor() {
        return color;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPriority() {
        return priority;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    public int getFlags() {
        return flags;
    }


    public void setLevel(int levelIn){
        this.level = levelIn;
    }

    public void setNote(String infoNote){
        this.note = infoNote;
    }

    public void setPageCount(int count){
        this.pageCount = count;
    }

    public void setGroupSize(int size){
        this.groupSize = size;
    }

}
