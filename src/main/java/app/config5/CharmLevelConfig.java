/*
 * Loads charm level bands from a charm-levels XML block and maps a charm value to a level, its
 * Achievement entry and the drawable shown for it. bindData clears and refills the list under the
 * instance lock, which findLevel and getLevelForCharm also take, so those lookups wait for a parse
 * in progress. Display methods go from charm to level through getLevelForCharm, from level to
 * entry through findLevel, then from icon name to drawable id through ViewHelper, falling back to
 * fixed level-0 drawables.
 */
package app.config5;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;
import app.config.base.ViewItem;
import app.config.model.Achievement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CharmLevelConfig extends ViewItem {
    private List<Achievement> levels;
    /**
     * Level of the last parsed entry with minLevelShowIcon set to true; bindData does not reset
     * it, so it keeps an earlier value when a later parse marks none. showLevelIcon reads zero as
     * unset.
     */
    private int minIconLevel = 0;

    public CharmLevelConfig() {
        levels = new ArrayList<>();
    }

    @Override
    protected synchronized void bindData(Object data) {
        levels.clear();
        parseLevels((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "charm-levels";
    }

    @Override
    public int getType() {
        return levels.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    private void parseLevels(XmlPullParser xmlPullParser) {
        try {
            int event;
            event = xmlPullParser.next();
            while (!"charm-levels".equalsIgnoreCase(xmlPullParser.getName())) {
                if (event == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equalsIgnoreCase("level")) {
                        String startInclude = xmlPullParser.getAttributeValue(null, "startInclude");
                        String endNotInclude = xmlPullParser.getAttributeValue(null, "endNotInclude");
                        String title = xmlPullParser.getAttributeValue(null, "male-title");
                        String femaleTitle = xmlPullParser.getAttributeValue(null, "female-title");
                        String iconName = xmlPullParser.getAttributeValue(null, "male-icon");
                        String levelStr = xmlPullParser.getAttributeValue(null, "level");
                        String minLevelShowIconStr = xmlPullParser.getAttributeValue(null, "minLevelShowIcon");

                        int startInt = TextUtils.isEmpty(startInclude) ? 0 : Integer.parseInt(startInclude);
                        // A missing endNotInclude leaves the band open up to 999999999; a missing
                        // startInclude starts it at 0.
                        int endInt = TextUtils.isEmpty(endNotInclude) ? 999999999 : Integer.parseInt(endNotInclude);
                        int levelInt = TextUtils.isEmpty(levelStr) ? 0 : Integer.parseInt(levelStr);

                        if (!TextUtils.isEmpty(minLevelShowIconStr) && minLevelShowIconStr.equalsIgnoreCase("true")) {
                            minIconLevel = levelInt;
                        }

                        // The male-icon value fills both icon slots; entries keep document order,
                        // which getLevelForCharm uses for its first match.
                        levels.add(new Achievement(levelInt, title, femaleTitle, iconName, iconName, startInt, endInt));
                    }
                }
                event = xmlPullParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // A bad number ends parsing, leaving the levels added so far.
            e.printStackTrace();
        }
    }

    /**
     * Linear search by id; null when the list is empty or no entry has that id, and the first one
     * when ids repeat.
     */
    public synchronized Achievement findLevel(int level) {
        if (levels == null || levels.isEmpty()) {
            return null;
        }
        for (Achievement item : levels) {
            if (item.getId() == level) {
                return item;
            }
        }
        return null;
    }

    /**
     * Clamps negatives to 0, then returns the first entry whose range [start, end) holds charm.
     * With bands 0–100 and 100–300, charm 100 gives the second, -5 the first, and 500 matches none
     * and falls to the last entry. An empty list yields a fresh level-0 entry for 0–60, so the
     * result is never null.
     */
    public synchronized Achievement getLevelForCharm(long charm) {
        if (charm < 0) charm = 0;

        if (levels == null || levels.isEmpty()) {
            return new Achievement(0, "", "", "charm_grade_male_level_0", "charm_grade_female_level_0", 0, 60);
        }

        for (Achievement item : levels) {
            if (charm >= item.getStartTime() && charm < item.getEndTime()) {
                return item;
            }
        }

        return levels.get(levels.size() - 1);
    }

    /**
     * 设置魅力等级icon
     */
    public void showCharmIcon(ImageView view, long charm) {
        showCharmIconForGender(view, charm, false);
    }

    public void showCharmIconForGender(ImageView view, long charm, boolean female) {
        if (view == null) return;

        int level = getLevelOf(charm);
        applyLevelIcon(view, level, female);
    }

    public void showLevelIcon(ImageView view, long charm, int minShowIconLevel) {
        if (view == null) return;
        // A positive configured minIconLevel wins over the argument: with minIconLevel 3 and an
        // argument of 5, level 4 still shows an icon.
        int actualMinShowIconLevel = minIconLevel > 0 ? minIconLevel : minShowIconLevel;

        int level = getLevelOf(charm);
        if (level >= actualMinShowIconLevel) {
            // 显示等级图标
            showLevelIconByLevel(view, level);

            // Replaces the icon just set by showLevelIconByLevel with the icon_-prefixed drawable;
            // a level with no entry leaves this at 0.
            int resourceId = 0;
            Achievement levelIcon = findLevel(level);
            if (levelIcon != null) {
                resourceId = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), "icon_" + levelIcon.getIconName());
                view.setVisibility(View.VISIBLE);
            }
            view.setImageResource(resourceId);
        } else {
            // Below the threshold only the drawable is cleared; visibility is never changed to
            // hidden here.
            view.setImageDrawable(null);
        }
    }

    public void showLevelIconByLevel(ImageView view, int level) {
        applyLevelIcon(view, level, false);
    }

    /**
     * The female flag selects both the fallback drawable and getIconNameNew over getIconName; a
     * missing entry or a name that resolves to 0 falls back to the default.
     */
    public void applyLevelIcon(ImageView target, int level, boolean female) {
        if (target == null) return;
        int defaultResourceId = female ? R.drawable.charm_grade_male_level_0_new : R.drawable.charm_grade_male_level_0;
        int resourceId = defaultResourceId;
        Achievement config = findLevel(level);
        if (config != null) {
            resourceId = ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), female ? config.getIconNameNew() : config.getIconName());
        }
        if (resourceId == 0) {
            resourceId = defaultResourceId;
        }
        target.setImageResource(resourceId);
    }

    public void setLevelText(TextView textView, long charm, String prefix) {
        String prefixTemp = prefix != null ? prefix : "";
        // The TextView must be non-null; a null prefix becomes empty, so level 4 shows Lv.4.
        textView.setText(prefixTemp + "Lv." + getLevelOf(charm));
    }

    private int getLevelOf(long charm) {
        return getLevelForCharm(charm).getId();
    }
}
