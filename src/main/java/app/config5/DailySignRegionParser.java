/*
 * Parses a daily-sign-region XML block into lists of typed tip names keyed by region id, and hands
 * out copies by region. bindData clears the concurrent map and walks events until the
 * daily-sign-region element reappears. Each region element puts a fresh list under its id, and the
 * tips elements inside it append TypedName entries in document order.
 */
package app.config5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.TypedName;

public class DailySignRegionParser extends ViewItem {

    /**
     * Keys are the id attribute as text, so a lookup for 7 uses "7" and would not find a region
     * written as 07.
     */
    private Map<String, List<TypedName>> tipsByRegion;

    public DailySignRegionParser() {
        tipsByRegion = new ConcurrentHashMap<>();
    }

    /**
     * Returns a new list on each call, empty for an unknown region, so caller changes never touch
     * the stored list.
     */
    public List<TypedName> getTipsForRegion(int region) {
        List<TypedName> items = tipsByRegion.get(String.valueOf(region));
        if (items == null || items.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(items);
    }

    @Override
    protected void bindData(Object data) {
        tipsByRegion.clear();
        parseRegions((XmlPullParser) data);
    }
	
	@Override
    public String getTitle() {
        return "daily-sign-region";
    }

    @Override
    public int getType() {
        return tipsByRegion.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    private void parseRegions(XmlPullParser xmlPullParser) {
        try {
            List<TypedName> items = null;
            int event;
            event = xmlPullParser.next();
            while (!"daily-sign-region".equalsIgnoreCase(xmlPullParser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("region")) {
                            String regionId = xmlPullParser.getAttributeValue(null, "id");
                            items = new ArrayList<>();
                            // The list is stored before it is filled, so a failure mid-region
                            // keeps the tips read so far; a missing id makes ConcurrentHashMap.put
                            // throw and ends parsing.
                            tipsByRegion.put(regionId, items);
                        } else if (name.equalsIgnoreCase("tips")) {
                            String typeStr = xmlPullParser.getAttributeValue(null, "id");
                            String nameStr = xmlPullParser.getAttributeValue(null, "content");
                            TypedName model = new TypedName();
                            // A tips element without a numeric id throws here and ends the parse;
                            // tips outside any region are built but dropped.
                            model.setType(Integer.parseInt(typeStr));
                            model.setName(nameStr);
                            if (null != items) {
                                items.add(model);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName().equalsIgnoreCase("region")) {
                            items = null;
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
