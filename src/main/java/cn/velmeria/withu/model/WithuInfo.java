/*
 * Holds one accompany entry: a user id plus duration and accompany amounts. Equality and ordering
 * both use only userId, so a fresh WithuInfo(id) matches and removes the listed entry for that
 * user. WithuAdapter shows accompany divided by 60, and WithuUI sorts by it.
 */
package cn.velmeria.withu.model;

import androidx.annotation.Nullable;

public class WithuInfo implements Comparable<WithuInfo> {
    private int userId;
    private int duration; //时长
    /**
     * WithuUI sorts by this value, highest first, and WithuAdapter displays it as ceil(value /
     * 60).
     */
    private int accompany;

    @Override
    public boolean equals(Object object) {
        if (object instanceof WithuInfo)
            return userId == ((WithuInfo) object).userId;
        else
            return super.equals(object);
    }

    // 保留有效值
    public void combine(WithuInfo otherItem) {
        // Only positive values overwrite and userId is never touched. For example, combining
        // {duration 30, accompany 0} into {duration 10, accompany 5} gives duration 30 and
        // accompany 5.
        if (otherItem.getAccompany() > 0) this.accompany = otherItem.getAccompany();
        if (otherItem.getDuration() > 0) this.duration = otherItem.getDuration();
    }

    public WithuInfo() {
    }

    public WithuInfo(final int userId) {
        this.userId = userId;
    }

    @Override
    public int compareTo(@Nullable final WithuInfo withuInfo) {
        // A null argument sorts first. Otherwise entries are ordered by ascending userId.
        if (withuInfo == null) return 1;
        return Integer.compare(userId, withuInfo.userId);
    }

    public WithuInfo(final int userId, final int duration) {
        this.userId = userId;
        this.duration = duration;
    }

    public int getAccompany() {
        return accompany;
    }

    public int getDuration() {
        return duration;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccompany(final int accompany) {
        this.accompany = accompany;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "userId = " + userId + " duration = " + duration + " accompany = " + accompany;
    }
}
