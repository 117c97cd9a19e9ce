/*
 * Holds the tip texts for one pet type, keyed by string, and picks which tip to show from the
 * pet's state. addTip fills the map and getTipText reads it under the same lock, while
 * getConditionTip and getUnreadTip choose the key.
 */
package app.config.model;

import java.util.HashMap;
import java.util.Map;

public class PetConditionTips {
    private int mPetType;                       //宠物类型
    private String mPetName;                    //宠物名称
    /**
     * One tip per key; adding a tip whose key is already present replaces the older one.
     */
    private Map<String, PetTip> mConditionTipsList = new HashMap<>();

    public void addTip(PetTip tip) {
        synchronized (this) {
            mConditionTipsList.put(tip.getKey(), tip);
        }
    }

    /**
     * Returns an empty string instead of null when the key is absent or its text is null.
     */
    public String getTipText(String key) {
        synchronized (this) {
            PetTip petConditionTipsInfo = mConditionTipsList.get(key);
            return petConditionTipsInfo != null && petConditionTipsInfo.getText() != null ? petConditionTipsInfo.getText() : "";
        }
    }

    /**
     * Conditions are checked in priority order, so a pet that is both away and hungry gets the
     * travelling tip; the unread state decides only when none of the first three hold.
     */
    public String getConditionTip(boolean hasLeftPet, boolean isPetAway, boolean isUnreadMsg, boolean isHungry, long unReadMsgTime) {
        if (hasLeftPet) {
            return getTipText("fosterCare");
        } else if (isPetAway) {
            return getTipText("travelling");
        } else if (isHungry) {
            return getTipText("hungry");
        } else {
            if (!isUnreadMsg) {
                return getTipText("notUnreadMsg");
            } else {
                //未读取消息时长
                return getUnreadTip(unReadMsgTime);
            }
        }
    }

    /**
     * Boundaries are inclusive: up to 21600 picks the 6-hour key, up to 86400 the 24-hour key,
     * anything larger the 1-day key; e.g. 30000 picks unreadMsg24Hours.
     */
    public String getUnreadTip(long unReadTime) {
        if (unReadTime <= 6 * 60 * 60) {
            return getTipText("unreadMsg6Hours");
        } else if (unReadTime <= 24 * 60 * 60) {
            return getTipText("unreadMsg24Hours");
        } else {
            return getTipText("unreadMsg1Day");
        }
    }

    public String getPetName() {
        return mPetName;
    }

    public int getPetType() {
        return mPetType;
    }

    public void setPetName(String mPetName) {
        this.mPetName = mPetName;
    }

    public void setPetType(int mPetType) {
        this.mPetType = mPetType;
    }

    @Override
    public String toString() {
        return "PetConditionTips{" +
                "mPetType=" + mPetType +
                ", mPetName='" + mPetName + '\'' +
                ", mConditionTipsList=" + mConditionTipsList +
                '}';
    }
}
