/*
 * Plain holder of twelve values for a room member entry: status code, rank, count, level, content,
 * cover and icon URLs, summary, title, subtitle, and the update and create times. In this class
 * each value is written only through its setter and read through the matching getter. A value
 * never set stays 0 for numbers and null for strings.
 */
package app.message.data;

public class RoomMember2  extends MessageData{

    private int statusCode;
    private int rank;
    private int count;
    private String content;
    private String coverUrl;
    /**
     * Both timestamps are long rather than int, so values beyond the int range are kept whole.
     */
    private long updateTime;
    private int level;
    private long createTime;
    private String iconUrl;
    private String summary;
    private String title;
    private String subtitle;


    public RoomMember2(){
        // Passes the fixed value 24 to the MessageData constructor, as each data class here passes
        // its own value.
        super(24);
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    @Override
    public String toJson2() {

        return null;
    }

    @Override
    public void parseJson(String json) {


    }
    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getCreateTime() {
        return createTime;
    }
}
