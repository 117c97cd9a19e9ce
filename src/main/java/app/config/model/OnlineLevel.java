/*
 * Online level with a level number, name, icon name, score, progress and sort order.
 */
package app.config.model;

import app.context.AppContext;
import cn.velmeria.pengpeng.R;

public class OnlineLevel {
    private int level;
    private String name;
    private String iconName;
    private float score;
    private int sortOrder;
    private float progress;

    public OnlineLevel(int level, String name, String iconName, float score, float progress, int sortOrder) {
        this.level = level;
        this.name = name;
        this.iconName = iconName;
        this.score = score;
        this.progress = progress;
        this.sortOrder = sortOrder;
    }

    /**
     * Placeholder for no level: level 0, its name taken from the string resources and the level-0
     * icon; score, progress and sortOrder keep their default 0. The application context must
     * already be available.
     */
    public OnlineLevel() {
        level = 0;
        name = AppContext.getAppContext().getResources().getString(R.string.no_level);
        iconName = "icon_online_level_0";
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public float getProgress() {
        return progress;
    }

    public String getIconName() {
        return iconName == null ? "" : iconName;
    }

    /**
     * e.g. icon "lv3" with sex 2 gives "lv3_2_new"; a null icon gives "".
     */
    public String getIconNameAt(int sex) {
        return iconName == null ? "" : iconName + "_" + sex + "_new";
    }

    public int getLevel() {
        return level;
    }

    public float getScore() {
        return score;
    }

    public String getName() {
        return name;
    }
}
