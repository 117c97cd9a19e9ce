/*
 * Builds a table of room visitor permissions from an XML pull parser, each row pairing a wealth
 * level with a record number. bindData clears the list, reads permission elements until an element
 * named "room-visitor-permissions" appears, and sorts the rows by level ascending. getItem then
 * scans that sorted list to find the first row above a given level, and getItems exposes the list
 * itself.
 */
package app.config5;

import android.text.TextUtils;

import app.model2.ConfigItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RoomVisitorPermissionConfig extends CharmLevelConfigBase {
    /**
     * Kept sorted by level after every bindData, which getItem relies on.
     */
    private List<ConfigItem> permissions = new ArrayList<>();

    private void parsePermissions(XmlPullParser parser) {
        try {
            int eventTye = parser.next();

            while (!"room-visitor-permissions".equalsIgnoreCase(parser.getName())) {
                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("permission")) {
                            String level = parser.getAttributeValue(null, "wealthLevel");
                            String recordNum = parser.getAttributeValue(null, "recordNum");

                            // Missing or empty attributes become 0; a non-numeric value throws and
                            // the generic catch stops parsing, keeping the rows read so far.
                            int mLevel = !TextUtils.isEmpty(level) ? Integer.parseInt(level) : 0;
                            int mRecord = !TextUtils.isEmpty(recordNum) ? Integer.parseInt(recordNum) : 0;
                            ConfigItem permission = new ConfigItem(mLevel, mRecord);
                            permissions.add(permission);
                        }
                        break;
                }
                eventTye = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(Object data) {
        permissions.clear();
        XmlPullParser parser = (XmlPullParser) data;
        parsePermissions(parser);
        // Ascending level order, so levels 10, 0, 5 become 0, 5, 10; equal levels keep their
        // parsed order since the list sort is stable.
        Collections.sort(permissions, (a,b) -> compareByValue(a,b));
    }

    /**
     * Returns the first row whose level is strictly greater than the argument: with levels 0, 5,
     * 10, level 5 gives the row for 10, and level 10 or more gives null.
     */
    @Override
    public ConfigItem getItem(int level) {
        for(ConfigItem item : permissions) {
            if(item.getLevel() > level)
                return item;
        }
        return null;
    }

    /**
     * Compares by level only; record numbers play no part in ordering.
     */
    private static int compareByValue(ConfigItem a, ConfigItem b) {
        return Integer.compare(a.getLevel(), b.getLevel());
    }

    @Override
    public String getTitle() {
        return "room-visitor-permissions";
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
        // Returns the live list, so changes by a caller alter what getItem scans.
        return permissions;
    }
}
