/*
 * Describes one magic effect with its cost, description, duration and sort weight, plus unlock
 * settings that lockState turns into a lock state for the UI adapter. Instances are ordered by
 * weight through compareTo. The unlock type, unlock time and unlocked flag are written through
 * setters before lockState is asked.
 */
package app.model;

import app.ui.magic.MagicAdapter;

import java.io.Serializable;

public class MagicInfo implements Serializable, Comparable<MagicInfo> {

    /**
     * Holds a single shared, mutable default value of 1 that belongs to no instance.
     */
    public static class Defaults {
        public static int defaultValue = 1;
    }

    private int mMagicId;
    private int mMagicType;
    private int mMagicCost;
    private String mMagicDescription;
    private String mMagicDuration;
    private int mMagicBackground;
    private int mWeight; // for sort
    private int requiredLevel;
    private int unlockType;
    private int unlockTime;

    /**
     * Starts false, so a timed magic that is past its unlock time reports UNLOCK_ABLE until
     * setUnlocked(true) is called.
     */
    private boolean unlocked = false;

    /**
     * Decides in three steps. An unlock type of 0 always means unlocked. Otherwise, a server
     * timestamp before the unlock time means locked. Otherwise, the unlocked flag chooses between
     * unlocked and unlock-able. With type 1 and unlock time 1000, timestamp 999 gives LOCKED, and
     * 1000 gives UNLOCK_ABLE while unlocked is false.
     */
    public MagicAdapter.LockState lockState(long serverTimestamp) {
        if (unlockType == 0) {
            return MagicAdapter.LockState.UNLOCKED;
        }

        if (serverTimestamp < unlockTime) {
            return MagicAdapter.LockState.LOCKED;
        }

        return unlocked ? MagicAdapter.LockState.UNLOCKED : MagicAdapter.LockState.UNLOCK_ABLE;
    }

    public int getMagicId() {
        return mMagicId;
    }

    public int getMagicType() {
        return mMagicType;
    }

    public void setRequiredLevel(int requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public void setUnlockTime(int unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setMagicCost(int magicCost) {
        this.mMagicCost = magicCost;
    }

    public void setMagicDescription(String magicDescription) {
        this.mMagicDescription = magicDescription;
    }

    public void setMagicDuration(String magicDuration) {
        this.mMagicDuration = magicDuration;
    }

    public void setMagicId(int magicId) {
        mMagicId = magicId;
    }

    public void setMagicType(int magicType) {
        this.mMagicType = magicType;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public int compareTo(MagicInfo o) {
        // The arguments are swapped so that sorting puts higher weights first: weight 5 sorts
        // before weight 2, and equal weights compare as 0.
        return Integer.compare(o.mWeight, this.mWeight);
    }

    /**
     * Returns the unlock type under another name.
     */
    public int getGetType() {
        return unlockType;
    }

    public int getRequiredLevel() {
        return requiredLevel;
    }

    public int getUnlockTime() {
        return unlockTime;
    }

    @Override
    public String toString() {
        return "MagicInfo{" +
                "mMagicId=" + mMagicId +
                ", mMagicType=" + mMagicType +
                ", mMagicCost=" + mMagicCost +
                ", mMagicDescription='" + mMagicDescription + '\'' +
                ", mMagicDuration='" + mMagicDuration + '\'' +
                ", mMagicBackground=" + mMagicBackground +
                ", mWeight=" + mWeight +
                '}';
    }

    public int getMagicCost() {
        return mMagicCost;
    }

    public String getMagicDescription() {
        return mMagicDescription;
    }
}
