/*
 * Maps a wealth experience value onto Badge levels parsed from XML. Each level covers a half-open
 * range from startInclude up to, but not including, endNotInclude. bindData clears the levels and
 * parses until the first event named "wealth-levels", also taking minLevelShowIcon from a flagged
 * level. Lookups scan the levels in file order, so when ranges overlap the first one containing a
 * value wins. Parsing and the lookup methods synchronize on the instance, and showIcon and
 * showLevelText render the lookup results into views.
 */
package app.config5;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.Badge;
import app.context.AppContext;

public class WealthLevelTable extends ViewItem {

    private List<Badge> levels = new ArrayList<>();
    /**
     * Holds the level id of the last parsed level whose minLevelShowIcon attribute is "true". 0
     * means showIcon falls back to its caller's minimum. bindData does not reset it, so a value
     * from an earlier parse remains when new data flags no level.
     */
    private int minLevelShowIcon = 0;

    private void parseLevels(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!("wealth-levels").equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("level")) {
                            String startInclude = parser.getAttributeValue(null, "startInclude");
                            String endNotInclude = parser.getAttributeValue(null, "endNotInclude");
                            String title = parser.getAttributeValue(null, "title");
                            String level = parser.getAttributeValue(null, "level");
                            String icon = parser.getAttributeValue(null, "iconName");
                            String showIcon = parser.getAttributeValue(null, "minLevelShowIcon");

                            int levelInt = 0;
                            int startIncludeInt = 0;
                            // A missing end defaults to 999999999 and a missing start to 0. For
                            // example, <level level="2" startInclude="100"/> covers 100 up to
                            // 999999999.
                            int endNotIncludeInt = 999999999;
                            if (!TextUtils.isEmpty(startInclude)) {
                                startIncludeInt = Integer.parseInt(startInclude);
                            }
                            if (!TextUtils.isEmpty(endNotInclude)) {
                                endNotIncludeInt = Integer.parseInt(endNotInclude);
                            }
                            if (!TextUtils.isEmpty(level)) {
                                levelInt = Integer.parseInt(level);
                            }
                            // The flag is compared ignoring case. If the flagged level has no
                            // level attribute, minLevelShowIcon becomes 0.
                            if (!TextUtils.isEmpty(showIcon) && showIcon.equalsIgnoreCase("true")) {
                                minLevelShowIcon = levelInt;
                            }

                            // Badge takes the level id, range start, range end, title and icon
                            // name in that order.
                            Badge wealthLevel = new Badge(levelInt, startIncludeInt, endNotIncludeInt, title, icon);
                            levels.add(wealthLevel);
                        }
                        break;
                }
                type = parser.next();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected synchronized void bindData(Object obj) {
        levels.clear();
        XmlPullParser parser = (XmlPullParser) obj;
        parseLevels(parser);
    }

    /**
     * 获取经验值所在等级的下一等级
     *
     * @param exp 经验值
     * @return 下一等级, 未找到则返回null
     */
    public synchronized Badge getLevel(long exp) {
        // Negative values are treated as 0 so they fall into a range starting at 0.
        if (exp < 0) {
            exp = 0;
        }
        if (levels == null || levels.isEmpty()) {
            return null;
        }

        // Two passes: first find the level containing exp, then the level whose start equals that
        // level's end. For example, with [0,100) and [100,500), exp 50 gives the [100,500) badge.
        // exp 300 gives null unless some level starts at 500, and a value outside every range also
        // gives null.
        Badge result = null;
        Badge compare = null;
        List<Badge> temps = levels;
        for (Badge level : temps) {
            if (exp >= level.getStartTime() && exp < level.getEndTime()) {
                result = level;
                break;
            }
        }
        if (result != null) {
            for (Badge level : temps) {
                if (level.getStartTime() == result.getEndTime()) {
                    compare = level;
                    break;
                }
            }
        }
        return compare;
    }

    /**
     * 获取当前贝壳值所在的等级, 未匹配到则返回最后一个等级, 配置为空时返回默认等级, 防止出现null导致崩溃
     * @param exp 经验值
     * @return 级别对象
     */
    @NonNull
    public synchronized Badge getLevelForValue(long exp) {
        if (exp < 0) {
            exp = 0;
        }
        if (levels == null || levels.isEmpty()) {
            // Fallback badge with id 0, range 0 to 60, and empty title and icon, so the method
            // never returns null.
            return new Badge(0,0L, 60L, "", "");
        }
        List<Badge> temps = levels;
        for (Badge level : temps) {
            if (exp >= level.getStartTime() && exp < level.getEndTime()) {
                return level;
            }
        }
        // A value in a gap or beyond every range gets the last level in file order. For example,
        // if the last range ends at 500, exp 800 maps to that level.
        return levels.get(levels.size() - 1);
    }

    /**
     * 根据id获取级别
     *
     * @param levelId 级别id
     * @return 对应的级别
     */
    public synchronized Badge getLevelById(int levelId) {
        if (levels == null || levels.isEmpty()) {
            return null;
        }
        // Returns the first level with a matching id, or null when the id is absent or nothing has
        // been parsed.
        for (Badge level : levels) {
            if (level.getId() == levelId) {
                return level;
            }
        }
        return null;
    }

    /**
     * 获取等级title
     *
     * @param exp 经验值
     * @return 等级title
     */
    public synchronized String getTitle(int exp) {
        // The int argument widens to long; values outside all ranges get the last level's title.
        return getLevelForValue(exp).getTitle();
    }

    public synchronized int getLevelNumber(long exp) {
        return getLevelForValue(exp).getId();
    }

    public void showIcon(ImageView ivWealthLevel, long experience, int minLevel) {
        if (ivWealthLevel == null) {
            return;
        }
        int drawableId = 0;
        // A positive minLevelShowIcon from the table takes precedence over the caller's minLevel.
        int minShowLevel = minLevelShowIcon > 0 ? minLevelShowIcon : minLevel;
        Badge badge = getLevelForValue(experience);
        // The icon is set only when the level id reaches the minimum and iconName is non-empty.
        // The drawable is found by a name built from the level id, e.g. level 7 looks up
        // "small_icon_wealth_level_7".
        if (badge != null && badge.getId() >= minShowLevel && !TextUtils.isEmpty(badge.getIcon())) {
            drawableId = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), "small_icon_wealth_level_" + badge.getId());
            ivWealthLevel.setVisibility(View.VISIBLE);
        }
        // When the icon is not shown, drawableId stays 0 and the image is cleared, while
        // visibility is left as it was.
        ivWealthLevel.setImageResource(drawableId);
    }

    /**
     * @param tvWealthLevel 富豪等级TextView
     * @param experience 贝壳值
     * @param prefix 要显示的前缀
     */
    public void showLevelText(TextView tvWealthLevel, long experience, String prefix) {
        // For example, prefix "VIP " and level 4 give "VIP Lv.4", and a null prefix gives "Lv.4".
        // tvWealthLevel must not be null.
        tvWealthLevel.setText((prefix == null ? "" : prefix) + "Lv." + getLevelNumber(experience));
    }

    @Override
    public String getTitle() {
        return "wealth-levels";
    }

    @Override
    public int getType() {
        // Returns the number of parsed levels.
        return levels.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public String toString() {
        return "WealthLevelTable{" +
                "mWealthLevelCfg=" + levels +
                ", mMinLevelShowIcon=" + minLevelShowIcon +
                '}';
    }
}
