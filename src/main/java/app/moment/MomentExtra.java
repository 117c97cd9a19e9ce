package app.moment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The topic a moment was posted under: its id, title and icon file, whether it is hot and
 * whether the user follows it. Read from "topic_info".
 */
public class MomentExtra implements Serializable {

    @SerializedName("theme_id")
    private int themeId;
    @SerializedName("theme_title")
    private String themeTitle = "";
    @SerializedName("file_name")
    private String fileName = "";
    @SerializedName("is_hot")
    private int isHot;
    @SerializedName("theme_follow")
    private int themeFollow;
    @SerializedName("theme_user_exp")
    private long themeUserExp;

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setThemeFollow(int themeFollow) {
        this.themeFollow = themeFollow;
    }

    public void setThemeUserExp(long themeUserExp) {
        this.themeUserExp = themeUserExp;
    }

    public int getTopicId() {
        return themeId;
    }

    public String getTopicName() {
        return themeTitle;
    }

    /**
     * The user's experience in this topic; the topic level shown is the band it falls in.
     */
    public long getUserExp() {
        return themeUserExp;
    }

    /**
     * The topic icon's file name; the image loader builds its url.
     */
    public String getAvatarUrl() {
        return fileName;
    }

    public int getHotStatus() {
        return isHot;
    }

    public int getFollowStatus() {
        return themeFollow;
    }

    /**
     * Takes the newer state of the same topic.
     */
    public void update(MomentExtra other) {
        if (other == null) {
            return;
        }
        themeId = other.themeId;
        themeTitle = other.themeTitle;
        fileName = other.fileName;
        isHot = other.isHot;
        themeFollow = other.themeFollow;
        themeUserExp = other.themeUserExp;
    }
}
