/*
 * Holds one moment topic as the lists return it, with no logic of its own: each of the fourteen
 * fields has one setter, and every getter returns its field unchanged, so two getters over the
 * same field always agree. It is Serializable with no explicit serialVersionUID, so Java computes
 * the stream version from the class shape, and adding or removing a field changes that version.
 */
package app.moment;

import java.io.Serializable;

/**
 * A moment topic ("theme") as the topic lists return it. The getters under other names read the
 * same fields: title, description, label, counts, and the icon file name (a name the image loader
 * turns into the topic image url).
 */
public class TopicInfo implements Serializable {

    /**
     * Type of the row that offers to create the searched topic.
     */
    public static final int TYPE_NEW = -1;

    private int themeId;
    /**
     * The empty-string defaults mean getters return non-null text on an object whose fields were
     * never set, but every setter stores null as given, so that holds only until a null is set.
     */
    private String themeTitle = "";
    private String themeLabel = "";
    private String themeDesc = "";
    private int themeVisitNum;
    private int themeThreadNum;
    private int themePartakeNum;
    private int recommend;
    private String fileName = "";
    private int urlEffective;
    private String insertDt = "";
    private String themeUrl = "";
    /**
     * Unlike the other strings, this one has no default, so getTypeName returns null until
     * setTypeName is called.
     */
    private String typeName;
    /**
     * Stays 0 unless a constructor or setType changes it, so an object from the no-arg constructor
     * never matches TYPE_NEW (-1).
     */
    private int type;

    /**
     * Leaves every field at its default: ids, counts and type 0, strings empty and typeName null.
     */
    public TopicInfo() {
    }

    /**
     * Sets only these three fields, with no null check. For example, new TopicInfo("x", "y",
     * TYPE_NEW) has themeId 0, type -1, zero counts, and empty label and file name.
     */
    public TopicInfo(String themeTitle, String themeDesc, int type) {
        this.themeTitle = themeTitle;
        this.themeDesc = themeDesc;
        this.type = type;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getTopicId() {
        return themeId;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public String getTopicName() {
        return themeTitle;
    }

    public String getName() {
        return themeTitle;
    }

    public String getThemeLabel() {
        return themeLabel;
    }

    public void setThemeLabel(String themeLabel) {
        this.themeLabel = themeLabel;
    }

    public String getLabel() {
        return themeLabel;
    }

    public String getThemeDesc() {
        return themeDesc;
    }

    public void setThemeDesc(String themeDesc) {
        this.themeDesc = themeDesc;
    }

    public String getDescription() {
        return themeDesc;
    }

    public int getThemeVisitNum() {
        return themeVisitNum;
    }

    public void setThemeVisitNum(int themeVisitNum) {
        this.themeVisitNum = themeVisitNum;
    }

    public int getVisitCount() {
        return themeVisitNum;
    }

    public int getWatchNum() {
        return themeVisitNum;
    }

    /**
     * Number of moments posted under the topic.
     */
    public int getThemeThreadNum() {
        return themeThreadNum;
    }

    public void setThemeThreadNum(int themeThreadNum) {
        this.themeThreadNum = themeThreadNum;
    }

    /**
     * This getter and the next three all read themeThreadNum, so setThemeThreadNum changes what
     * all four return.
     */
    public int getContentCount() {
        return themeThreadNum;
    }

    public int getContentNum() {
        return themeThreadNum;
    }

    public int getMomentCount() {
        return themeThreadNum;
    }

    public int getCommentNum() {
        return themeThreadNum;
    }

    /**
     * Number of users who took part.
     */
    public int getThemePartakeNum() {
        return themePartakeNum;
    }

    public void setThemePartakeNum(int themePartakeNum) {
        this.themePartakeNum = themePartakeNum;
    }

    /**
     * This getter and the next three all read themePartakeNum.
     */
    public int getPartakeCount() {
        return themePartakeNum;
    }

    public int getPartakeNum() {
        return themePartakeNum;
    }

    public int getJoinCount() {
        return themePartakeNum;
    }

    public int getCollectNum() {
        return themePartakeNum;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * The topic image's file name; the image loader builds its url from it.
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Like the next two getters, this returns the bare file name that getFileName gives; no url
     * prefix is added here.
     */
    public String getImageUrl() {
        return fileName;
    }

    public String getIconUrl() {
        return fileName;
    }

    public String getAvatarUrl() {
        return fileName;
    }

    public String getThemeIcon() {
        return fileName;
    }

    public int getUrlEffective() {
        return urlEffective;
    }

    public void setUrlEffective(int urlEffective) {
        this.urlEffective = urlEffective;
    }

    public String getInsertDt() {
        return insertDt;
    }

    public void setInsertDt(String insertDt) {
        this.insertDt = insertDt;
    }

    /**
     * Paging cursor of the recommend list: the topic's insert time.
     */
    public String getCursor() {
        // Returns the same string as getInsertDt, so setInsertDt also moves this cursor.
        return insertDt;
    }

    public String getThemeUrl() {
        return themeUrl;
    }

    public void setThemeUrl(String themeUrl) {
        this.themeUrl = themeUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
