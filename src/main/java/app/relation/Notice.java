/*
 * Mutable holder for one notice: user id, nickname, update time, source id, status, type, title
 * and a raw JSON string. Subclasses such as FriendApplyNotice override setJson to parse extra
 * fields out of that string. The nickname, json and title fields start as empty strings, so their
 * getters return empty text rather than null until they are set.
 */
package app.relation;

public class Notice {

    private long userId;
    private String nickname     = "";
    private long updateTime;
    private int sourceId;
    private int status;
    private String json         = "";
    private int type;
    private String title        = "";
    private String text         = "";
    private String remark       = "";

    public Notice() {
    }

    /**
     * Only the type is set here; every other field keeps its initial value.
     */
    public Notice(final int type) {
        this();
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getJson() {
        return json;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
