/*
 * Holds a family notice: a notice type, the ID and name of the applying family, the ID and name of
 * the peer family, the winning family's ID and the current user's family ID. Both directions go
 * through the shared Gson instance with the underscore-prefixed keys from the annotations. Parsing
 * builds a temporary object and copies all seven fields into this one.
 */
package app.message.data;

import com.google.gson.annotations.SerializedName;

import api.sync.GsonHolder;

/**
 * 家族通知相关数据
 */
public class FamilyApplyData extends MessageData {

    /**
     * Passes the fixed value 50 to the MessageData constructor.
     */
    public FamilyApplyData() {
        super(50);
    }

    /**
     * 通知类型
     */
    @SerializedName("_notifyType")
    private int notifyType = 0;

    /**
     * 发起申请的家族ID
     */
    @SerializedName("_applyFamilyID")
    private int applyFamilyId = 0;

    /**
     * 发起申请的家族名字
     */
    @SerializedName("_applyFamilyName")
    private String applyFamilyName = "";

    /**
     * 对方的家族名字
     */
    @SerializedName("_peerFamilyName")
    private String peerFamilyName = "";

    /**
     * 对方的家族ID
     */
    @SerializedName("_peerFamilyID")
    private int peerFamilyId = 0;

    /**
     * 胜利的家族ID
     */
    @SerializedName("_winFamilyID")
    private int winFamilyId = 0;

    /**
     * 当前用户所在家族的ID
     */
    @SerializedName("_myFamilyID")
    private int myFamilyId = 0;

    @Override
    public void parseJson(String data) {

        // Gson uses the no-argument constructor, so a key absent from the JSON leaves the
        // temporary object's initial 0 or empty string. That value then overwrites the matching
        // field here.
        FamilyApplyData familyApplyData = GsonHolder.instance.getGson().fromJson(data, FamilyApplyData.class);

        this.applyFamilyId = familyApplyData.applyFamilyId;
        this.applyFamilyName = familyApplyData.applyFamilyName;
        this.peerFamilyName = familyApplyData.peerFamilyName;
        this.winFamilyId = familyApplyData.winFamilyId;
        this.peerFamilyId = familyApplyData.peerFamilyId;
        this.notifyType = familyApplyData.notifyType;
        this.myFamilyId = familyApplyData.myFamilyId;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setPeerFamilyId(int peerFamilyId) {
        this.peerFamilyId = peerFamilyId;
    }

    public void setPeerFamilyName(String peerFamilyName) {
        this.peerFamilyName = peerFamilyName;
    }

    public void setWinFamilyId(int winFamilyId) {
        this.winFamilyId = winFamilyId;
    }

    @Override
    public String toJson2() {

        // Serializes with the same Gson instance, so the output uses the same keys that parseJson
        // reads back.
        return GsonHolder.instance.getGson().toJson(this);
    }

    public int getApplyFamilyId() {
        return applyFamilyId;
    }

    public String getApplyFamilyName() {
        return applyFamilyName;
    }

    public int getMyFamilyId() {
        return myFamilyId;
    }

    public String getPeerFamilyName() {
        return peerFamilyName;
    }

    public void setApplyFamilyId(int applyFamilyId) {
        this.applyFamilyId = applyFamilyId;
    }

    public void setApplyFamilyName(String applyFamilyName) {
        this.applyFamilyName = applyFamilyName;
    }

    public void setMyFamilyId(int myFamilyId) {
        this.myFamilyId = myFamilyId;
    }
}
