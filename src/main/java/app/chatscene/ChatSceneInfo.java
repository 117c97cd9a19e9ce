/*
 * Mutable record for one chat scene: urls, text, counters for download, progress, state, token and
 * weight, a type, a local name, flags for background music and forced update, and an optional
 * ChatSceneSvgaInfo. Each field is a plain getter/setter pair with no checks, so callers own every
 * range and any consistency between fields. toString prints each field in turn.
 */
package app.chatscene;

public class ChatSceneInfo {
    private int mId;
    private String mUrl;
    private String mImgUrl;
    private String mText;
    private int mDownloaded;
    private int mType;
    private String mLocalName;
    private int mState;
    /**
     * Stays null until setSvgaInfo is called, so getSvgaInfo returns null before then and toString
     * prints null for it.
     */
    private ChatSceneSvgaInfo mChatSceneSvgaInfo;
    private int mToken;
    private int mProgress;
    private int mWeight;
    /**
     * Kept as an int rather than a boolean; no range is enforced, so whatever a caller stores
     * comes back unchanged.
     */
    private int mHaveBgMusic;
    /**
     * Defaults to false; only setForceUpdate changes it.
     */
    private boolean mForceUpdate;

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    public ChatSceneSvgaInfo getSvgaInfo() {
        return mChatSceneSvgaInfo;
    }

    public int getDownloaded() {
        return mDownloaded;
    }

    public int getHaveBgMusic() {
        return mHaveBgMusic;
    }

    public int getId() {
        return mId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getLocalName() {
        return mLocalName;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getState() {
        return mState;
    }

    public String getText() {
        return mText;
    }

    public int getToken() {
        return mToken;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWeight() {
        return mWeight;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    public void setSvgaInfo(ChatSceneSvgaInfo chatSceneSvgaInfo) {
        mChatSceneSvgaInfo = chatSceneSvgaInfo;
    }

    public void setDownloaded(int downloaded) {
        mDownloaded = downloaded;
    }

    public void setForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
    }

    public void setHaveBgMusic(int haveBgMusic) {
        mHaveBgMusic = haveBgMusic;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setLocalName(String localName) {
        mLocalName = localName;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setToken(int token) {
        mToken = token;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null strings print as null. The nested svga info adds
        // its own toString output, which covers only its background, token, items and files.
        return "ChatSceneInfo{" +
                "mId=" + mId +
                ", mUrl='" + mUrl + '\'' +
                ", mImgUrl='" + mImgUrl + '\'' +
                ", mText='" + mText + '\'' +
                ", mDownloaded=" + mDownloaded +
                ", mType=" + mType +
                ", mLocalName='" + mLocalName + '\'' +
                ", mState=" + mState +
                ", mChatSceneSvgaInfo=" + mChatSceneSvgaInfo +
                ", mToken=" + mToken +
                ", mProgress=" + mProgress +
                ", mWeight=" + mWeight +
                ", mHaveBgMusic=" + mHaveBgMusic +
                ", mForceUpdate=" + mForceUpdate +
                '}';
    }
}
