/*
 * Holds a list of online levels parsed from a grade-levels-new XML block and maps a count of
 * minutes to the level whose hour range contains it. bindData empties the list and hands the pull
 * parser to parseLevels. Each lookup then scans the list in parse order and takes the first level
 * where getScore()*60 <= minutes < getProgress()*60. The results feed tip strings, "Lv." labels
 * and icon bindings on Android views. The methods that walk the list are synchronized on the
 * instance, so a rebind waits for a running lookup and the reverse.
 */
package app.config5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

import app.context.AppContext;
import app.config.base.ViewItem;
import app.config.model.OnlineLevel;

public class GradeLevelParser extends ViewItem {
    /**
     * Levels in document order; duplicates are kept, and since lookups stop at the first match an
     * earlier overlapping range wins.
     */
    private List<OnlineLevel> levels = new ArrayList<>();
    /**
     * Zero means no level was flagged with minLevelShowIcon; showLevelIcon then falls back to
     * level 21.
     */
    private int minIconLevel = 0;

    public GradeLevelParser() {
    }

    /**
     * Reads one event at a time from the parser's current position and adds an OnlineLevel for
     * each level start tag.
     */
    private void parseLevels(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            // The loop ends at the first event whose name is the container tag, normally its
            // closing tag.
            while (!"grade-levels-new".equalsIgnoreCase(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("level")) {
                        String startStr = parser.getAttributeValue(null, "startInclude");
                        String endStr = parser.getAttributeValue(null, "endNotInclude");
                        String levelStr = parser.getAttributeValue(null, "level");
                        String valueStr = parser.getAttributeValue(null, "coins");
                        String name = parser.getAttributeValue(null, "title");
                        String iconName = parser.getAttributeValue(null, "iconName");
                        String levelToShowIcon = parser.getAttributeValue(null, "minLevelShowIcon");

                        // Defaults for missing or empty attributes: the range starts at hour 0,
                        // the end is 1E9 hours (so effectively open), and level and coins are 0.
                        float startInclude = 0f;
                        float endNotInclude = 1E9f;
                        int level = 0;
                        int coins = 0;

                        if (!TextUtils.isEmpty(startStr)) {
                            startInclude = Float.parseFloat(startStr);
                        }
                        if (!TextUtils.isEmpty(endStr)) {
                            endNotInclude = Float.parseFloat(endStr);
                        }
                        if (!TextUtils.isEmpty(levelStr)) {
                            level = Integer.parseInt(levelStr);
                        }
                        if (!TextUtils.isEmpty(valueStr)) {
                            coins = Integer.parseInt(valueStr);
                        }
                        // If several levels carry minLevelShowIcon="true", the last one parsed
                        // sets the threshold.
                        if (!TextUtils.isEmpty(levelToShowIcon) && levelToShowIcon.equalsIgnoreCase("true")){
                            minIconLevel = level;
                        }
                        OnlineLevel onlineLevel = new OnlineLevel(level, name, iconName, startInclude, endNotInclude, coins);
                        levels.add(onlineLevel);
                    }
                }
                eventType = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected synchronized void bindData(Object data) {
        // Clearing first makes a rebind replace the levels instead of appending to them.
        levels.clear();
        parseLevels((XmlPullParser) data);
    }

    /**
     * Returns an empty OnlineLevel rather than null when the list is empty or no level has that
     * number.
     */
    public synchronized OnlineLevel getLevelByNumber(int number) {
        if (levels == null || levels.isEmpty()) {
            return new OnlineLevel();
        }
        for (OnlineLevel level : levels) {
            if (level.getLevel() == number) {
                return level;
            }
        }

        return new OnlineLevel();
    }

    /**
     * The next level is the one whose start equals the current level's end. For example, if the
     * current range is hours 10 to 20, the next level is the one with score 20. Returns null when
     * the minutes fall outside every range or no level starts at that boundary.
     */
    public synchronized OnlineLevel getNextLevel(int minutes) {
        OnlineLevel current = getLevelAtMinutes(minutes);
        if (current == null) {
            return null;
        }
        OnlineLevel rtn = null;
        for (OnlineLevel level : levels) {
            if (current.getProgress() == level.getScore()) {
                rtn = level;
                break;
            }
        }
        return rtn;
    }

    /**
     * Picks a format by the distance to the next level; the max-level string is used when
     * getNextLevel finds nothing.
     */
    public synchronized String getNextLevelTip(Context context, int minutes) {
        String tip;
        int hours;
        int totalMinutesToNextLevel = getMinutesToNextLevel(minutes);
        OnlineLevel nextLevel = getNextLevel(minutes);

        if (nextLevel == null) {
            tip = context.getString(R.string.common_next_grade_days_hours_max_level);
            return tip;
        }

        // For example, 45 minutes uses the minutes tip with 45, and 90 minutes uses the hours tip
        // with 90/60 = 1, dropping the remaining 30 minutes.
        if (totalMinutesToNextLevel < 60) { // 1小时内
            tip = String.format(Locale.ENGLISH, context.getString(R.string.common_next_grade_tip_minutes), totalMinutesToNextLevel);
            return tip;
        } else if (totalMinutesToNextLevel < 24 * 60) { // 24小时内
            hours = totalMinutesToNextLevel / 60;
            tip = String.format(Locale.ENGLISH, context.getString(R.string.common_next_grade_tip), hours);
            return tip;
        }

        // For example, 1500 minutes gives days 1, remainder 60, hours 1, so the days-and-hours tip
        // is used; 2880 gives days 2, hours 0, so the days-only tip is used. Leftover minutes are
        // dropped.
        int days = totalMinutesToNextLevel / 1440;
        int sub = totalMinutesToNextLevel % 1440;
        hours = sub / 60;
        if (hours == 0) {
            tip = String.format(Locale.ENGLISH, context.getString(R.string.common_next_grade_days_tip), String.valueOf(days));
        } else {
            tip = String.format(Locale.ENGLISH, context.getString(R.string.common_next_grade_days_hours_tip), String.valueOf(days), String.valueOf(hours));
        }

        return tip;

    }

    /**
     * 距离下一个等级的分钟数
     */
    public synchronized int getMinutesToNextLevel(int minutes) {
        // Returns the level's end in minutes minus the given minutes. For example, a level with
        // score 10 and progress 20 covers minutes 600 to 1199, so 650 gives 1200 - 650 = 550.
        // Returns 0 for negative input, an empty list or no matching range.
        if (minutes < 0) {
            return 0;
        }
        int rtn = 0;
        OnlineLevel current;
        if (levels == null || levels.isEmpty()) {
            return rtn;
        } else {
            for (OnlineLevel level : levels) {
                // The int cast truncates fractional hours; for example, a score of 0.5 becomes 30
                // minutes and 0.51 becomes 30 too.
                int score = (int) (level.getScore() * 60);
                int progress = (int) (level.getProgress() * 60);
                if (minutes >= score && minutes < progress) {
                    current = level;
                    rtn = (int) (current.getProgress() * 60) - minutes;
                    break;
                }
            }
        }
        return rtn;
    }

    /**
     * Returns null when no range contains the minutes, including negative input when every range
     * starts at 0 or more.
     */
    public synchronized OnlineLevel getLevelAtMinutes(int minutes) {
        for (OnlineLevel level : levels) {
            int score = (int) (level.getScore() * 60);
            int progress = (int) (level.getProgress() * 60);
            if (minutes >= score && minutes < progress) {
                return level;
            }
        }
        return null;
    }

    public synchronized String getLevelName(int minutes) {
        OnlineLevel onlineLevel = getLevelAtMinutes(minutes);
        // A null level yields an empty name, so the regex then finds nothing and "" is returned.
        String levelName = onlineLevel == null ? "" : onlineLevel.getName();
        // Keeps only the first run of CJK ideographs in the name; a name with none is returned
        // whole.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher matcher = pattern.matcher(levelName);
        if (matcher.find()) {
            levelName = matcher.group();
        }
        return levelName;
    }

    /**
     * Same range test as getLevelAtMinutes but returns the level number, with 0 standing for
     * negative input, an empty list or no match.
     */
    public synchronized int getLevelNumberAtMinutes(int minutes) {
        if (minutes < 0) {
            return 0;
        }
        int rtn = 0;
        if (levels == null || levels.isEmpty()) {
            return rtn;
        } else {
            for (OnlineLevel level : levels) {
                int score = (int) (level.getScore() * 60);
                int progress = (int) (level.getProgress() * 60);
                if (minutes >= score && minutes < progress) {
                    rtn = level.getLevel();
                    break;
                }
            }
        }
        return rtn;
    }

    public void showLevelIcon(ImageView levelIconView, int minutes) {
        int minLevel = minIconLevel;
        // Applies the 21 fallback only while no parsed level has set minIconLevel.
        if (minLevel<=0){
            // default lowest level that shows the small icon
            minLevel = 21;
        }
        OnlineLevel level = getLevelAtMinutes(minutes);
        int drawableId = 0;
        // When there is no level or it is below the threshold, drawableId stays 0. Visibility is
        // not changed on that path, so a view shown earlier stays visible.
        if (level != null && level.getLevel()>=minLevel) {
            // The drawable name is built from the level number, e.g. level 25 gives
            // small_icon_online_level_25.
            String iconNumber = "small_icon_online_level_"+level.getLevel();
            drawableId = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), iconNumber);
            levelIconView.setVisibility(View.VISIBLE);
        }
        levelIconView.setImageResource(drawableId);

    }

    /**
     * isBig chooses between getIconNameAt(level) and getIconName() for the icon, and both sizes
     * have their own level-0 fallback drawable.
     */
    public void bindLevel(ImageView levelIconView, TextView levelName, OnlineLevel level, boolean isBig) {
        int resId = 0;
        String name = "";
        int leve = 0;
        if (level != null) {
            name = level.getName();
            leve = level.getLevel();
            resId = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), isBig ? level.getIconNameAt(leve) : level.getIconName());
        }
        // Level 0 covers both a null level and a level parsed without a number; both the icon and
        // the name are replaced with the no-level values.
        if (leve == 0) {
            resId = isBig ? R.drawable.icon_online_level_0_0_new : R.drawable.icon_online_level_0;
            name = AppContext.getAppContext().getResources().getString(R.string.no_level);
        }
        // An icon name that resolves to no drawable falls back to the level-0 icon but keeps the
        // level's own name.
        if (resId == 0) {
            resId = isBig ? R.drawable.icon_online_level_0_0_new : R.drawable.icon_online_level_0;
        }
        levelIconView.setImageResource(resId);
        if (levelName != null) {
            levelName.setText(name);
        }
    }


    /**
     * Leaves the view unchanged for negative minutes, an empty list or no match; otherwise the
     * prefix is followed by "Lv." and the number, e.g. "VIP " and level 3 give "VIP Lv.3".
     */
    public synchronized void setLevelText(TextView levelText, int minutes, String text) {
        if (minutes < 0) {
            return;
        }
        if (text == null) {
            text = "";
        }
        if (levels == null || levels.isEmpty()) {
            return;
        } else {
            for (OnlineLevel level : levels) {
                int score = (int) (level.getScore() * 60);
                int progress = (int) (level.getProgress() * 60);
                if (minutes >= score && minutes < progress) {
                    levelText.setText(text + "Lv." + level.getLevel());
                    break;
                }
            }
        }
    }

    public void bindLevelAtMinutes(ImageView levelIconView, TextView levelName, int minutes) {
        bindLevelAtMinutesFlagged(levelIconView, levelName, minutes, false);
    }

    /**
     * Resolves the level with the same first-match range test, then delegates all fallbacks to
     * bindLevel.
     */
    public void bindLevelAtMinutesFlagged(ImageView levelIconView, TextView levelName, int minutes, boolean isBig) {
        OnlineLevel level = getLevelAtMinutes(minutes);
        bindLevel(levelIconView, levelName, level, isBig);
    }

    @Override
    public String getTitle() {
        return "grade-levels-new";
    }

    /**
     * Returns the number of parsed levels, so it is 0 before bindData or after a failed parse.
     */
    @Override
    public int getType() {
        return levels.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

}
