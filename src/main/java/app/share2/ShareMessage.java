/*
 * Serializable share payload holding a title, content, target URL, two image fields, a summary, a
 * type code and two extra slots. Fields are filled either by the four-argument constructor, which
 * sets the thumbnail, or by setMainFields, which sets the local image path instead. The remaining
 * fields go through setters and withExtraData.
 */
package app.share2;

import java.io.Serializable;

public class ShareMessage implements Serializable {

    /**
     * Sets imagePath, not thumbImage, and leaves every other field as it was.
     */
    public void setMainFields(String title, String content, String targetUrl, String imagePath) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imagePath = imagePath;
    }

    private String title;

    public ShareMessage() {
    }

    /**
     * Fills thumbImage rather than imagePath, the reverse of setMainFields.
     */
    public ShareMessage(String title, String content, String targetUrl, String thumbImage) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.thumbImage = thumbImage;
    }

    public String getContent() {
        return content;
    }

    public Object getExtraData() {
        return extraData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    /**
     * Returns this so the call can be chained after construction, as in new
     * ShareMessage(...).withExtraData(x).
     */
    public ShareMessage withExtraData(Object extra) {
        this.extraData = extra;
        return this;
    }

    private String content;
    private String targetUrl;
    private String thumbImage;
    /**
     * Held as Object; when the message is serialized, a value that is not Serializable makes
     * writeObject throw NotSerializableException.
     */
    private Object extraData;
    private String imagePath;
    private String summary;
    private int messageType;
    private String extendData;



    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }


    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Includes every field except summary; extraData is printed through its own toString.
        return "ShareMessage{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", messageType=" + messageType +
                ", extendData='" + extendData + '\'' +
                ", extraData=" + extraData +
                '}';
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
