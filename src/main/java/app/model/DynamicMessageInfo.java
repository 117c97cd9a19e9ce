/*
 * Serializable, mutable holder for one message entry: a type code, user name, content, member
 * wealth info, display duration and special effect id. Every field is filled through its own
 * setter after the empty constructor and read back unchanged, with no validation.
 */
package app.model;

import java.io.Serializable;

public class DynamicMessageInfo implements Serializable {

    private int mType;

    private String mUserName;

    /**
     * Typed CharSequence, so styled text is accepted as well as String; Java serialization writes
     * this field too, so the object stored here must itself be serializable when this instance is
     * serialized.
     */
    private CharSequence mMessageContent;

    private MemberWealthInfo mMemberMsgInfo;

    /**
     * Defaults to 3 for every new instance; the unit is not fixed by this class.
     */
    private int mDynamicMsgDuration = 3;

    private int mSpecialEffectID;

    public DynamicMessageInfo() {
    }

    public int getDynamicMsgDuration() {
        return mDynamicMsgDuration;
    }

    public MemberWealthInfo getMemberMsgInfo() {
        return mMemberMsgInfo;
    }

    public CharSequence getMessageContent() {
        return mMessageContent;
    }

    public int getSpecialEffectId() {
        return mSpecialEffectID;
    }

    public String getUserName() {
        return mUserName;
    }

    public int getType() {
        return mType;
    }

    public void setDynamicMsgDuration(int dynamicMsgDuration) {
        this.mDynamicMsgDuration = dynamicMsgDuration;
    }

    public void setMemberMsgInfo(MemberWealthInfo memberMsgInfo) {
        this.mMemberMsgInfo = memberMsgInfo;
    }

    public void setMessageContent(CharSequence messageContent) {
        this.mMessageContent = messageContent;
    }

    public void setSpecialEffectId(int specialEffectID) {
        this.mSpecialEffectID = specialEffectID;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        // The content is appended through its own toString, so any styling is dropped in the
        // printed form.
        return "DynamicMessageInfo{" +
                "mType=" + mType +
                ", mUserName='" + mUserName + '\'' +
                ", mMessageContent=" + mMessageContent +
                ", mMemberMsgInfo=" + mMemberMsgInfo +
                ", mDynamicMsgDuration=" + mDynamicMsgDuration +
                ", mSpecialEffectID=" + mSpecialEffectID +
                '}';
    }
}
