/*
 * Task entry with an id, type, order, name, coin text, a server-version window and a link to its
 * TaskGroup. getCoinAmount pulls the number out of the coin text, and isAvailable tests the window
 * against the current server version. TaskGroup.addTask sets the group link.
 */
package app.config.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.VersionUtils;

/**
 * Task class
 */

public class TaskDetail {
    private int id;
    private int type;
    private int order;
    private int taskGroupId;

    /**
     * A value of 0 in either bound leaves that side open.
     */
    private int minVer;
    private int maxVer;
    private String name;
    private String coins;
    private TaskGroup group;

    /**
     * Reads a leading "+" and the digits after it, e.g. "+50 coins" gives 50. Text without a
     * leading "+" falls back to "+0" and gives 0. A bare "+" leaves no digits, so the parse
     * throws, and a null coin text throws in the matcher; both are caught and give 0.
     */
    public int getCoinAmount() {
        try {
            Pattern pattern = Pattern.compile("^\\+\\d*");
            Matcher matcher = pattern.matcher(coins);
            String amountString = matcher.find() ? matcher.group() : "+0";
            return Integer.parseInt(amountString.substring(1));
        } catch (Exception e) {
            return 0;
        }
    }


    public TaskDetail(int id, int type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Set bounds are inclusive: with minVer 100 and maxVer 200, versions 100 through 200 pass and
     * 99 or 201 do not.
     */
    public boolean isAvailable() {
        int version = VersionUtils.getServerVersion();

        if (minVer != 0 && version < minVer) {
            return false;
        } else if (maxVer != 0 && version > maxVer) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "TaskDetail{" +
                "mId=" + id +
                ", mType=" + type +
                ", mOrder=" + order +
                ", mName='" + name + '\'' +
                ", mCoins='" + coins + '\'' +
                ", mMinVer=" + minVer +
                ", mMaxVer=" + maxVer +
                ", mTaskGroupID=" + group.getId() +
                ", mTaskGroupName=" + group.getName() +
                '}';
    }

    public String getCoinsText() {
        return coins;
    }

    public int getTaskGroupId() {
        return taskGroupId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public TaskGroup getGroup() {
        return group;
    }

    public int getType() {
        return type;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setTaskGroupId(int taskGroupId) {
        this.taskGroupId = taskGroupId;
    }

    public void setMaxVer(int maxVer) {
        this.maxVer = maxVer;
    }

    public void setMinVer(int minVer) {
        this.minVer = minVer;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns this so the call can be chained.
     */
    public TaskDetail setOrder(int order) {
        this.order = order;
        return this;
    }

    public void setGroup(TaskGroup group) {
        this.group = group;
    }
}
