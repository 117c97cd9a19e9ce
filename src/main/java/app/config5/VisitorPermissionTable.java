/*
 * Reads "permission" elements into ConfigItem pairs of wealth level and record number, and serves
 * them through the CharmLevelConfigBase overrides. bindData clears the list, parses until the
 * first event named "visitor-permissions", and then sorts by ascending level, so both lookups can
 * rely on that order. getItem returns the first entry above a level, and getRecordNumForWealth
 * returns the record number for an exact level.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.model2.ConfigItem;

public class VisitorPermissionTable extends CharmLevelConfigBase {
    private List<ConfigItem> permissions = new ArrayList<>();

    private void parsePermissions(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!("visitor-permissions").equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("permission")) {
                            String wealthLevel = parser.getAttributeValue(null, "wealthLevel");
                            String recordNum = parser.getAttributeValue(null, "recordNum");

                            // A missing or empty attribute becomes 0. A non-numeric value ends
                            // parsing, and the entries read so far are still sorted afterwards.
                            int wealthLevelInt = 0;
                            if (!TextUtils.isEmpty(wealthLevel)) {
                                wealthLevelInt = Integer.parseInt(wealthLevel);
                            }

                            int recordNumInt = 0;
                            if (!TextUtils.isEmpty(recordNum)) {
                                recordNumInt = Integer.parseInt(recordNum);
                            }
                            // ConfigItem receives the wealth level first and the record number
                            // second.
                            permissions.add(new ConfigItem(wealthLevelInt, recordNumInt));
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
    protected void bindData(Object obj) {
        permissions.clear();
        XmlPullParser parser = (XmlPullParser) obj;
        parsePermissions(parser);
        // Collections.sort is stable, so entries with equal levels keep their order from the file.
        Collections.sort(permissions, (p1, p2) -> compareByWealth(p1, p2));
    }

    /**
     * 获取比等级等大的item
     * @param level 等级
     * @return item
     */
    @Override
    public ConfigItem getItem(int level) {
        // Because the list is sorted, the first higher entry has the smallest level above the
        // argument. For example, with levels 1, 5 and 10, a level of 5 returns the item for 10,
        // and a level of 10 or more returns null.
        for (ConfigItem item : permissions) {
            if (item.getLevel() > level) {
                return item;
            }
        }
        return null;
    }

    /**
     * 根据贝壳等级获取到保存的数量
     * @param wealthLevel 贝壳等级
     * @return 数量, 配置中未找到对应等级则返回-1
     */
    public int getRecordNumForWealth(int wealthLevel) {
        // Matches exact levels only, returning the first match in sorted order. For example, with
        // levels 1, 5 and 10, a query for 3 returns -1.
        for (ConfigItem item : permissions) {
            if (item.getLevel() == wealthLevel) {
                return item.getCode();
            }
        }
        return -1;
    }

    private static int compareByWealth(ConfigItem p1, ConfigItem p2) {
        // Integer.compare orders by level without the overflow that subtracting large values could
        // cause.
        return Integer.compare(p1.getLevel(), p2.getLevel());
    }

    @Override
    public String getTitle() {
        return "visitor-permissions";
    }

    @Override
    public int getType() {
        return permissions.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public List<ConfigItem> getItems() {
        return permissions;
    }
}
