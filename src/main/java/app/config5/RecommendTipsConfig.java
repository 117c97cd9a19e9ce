/*
 * Parses recommended greeting tip groups from an XML pull parser into a static map keyed by group
 * type, so getGroup can later look a group up by its number. bindData clears the map and then
 * reads events until it meets an element named "recommend-say-hello-tips". Each group element
 * opens a TipGroup, nested tips elements add their text, and the group's closing tag stores it.
 * getType reports how many groups were stored.
 */
package app.config5;

import android.text.TextUtils;
import android.util.SparseArray;

import app.config.base.ViewItem;
import app.config.model.TipGroup;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class RecommendTipsConfig extends ViewItem {
    /**
     * Static, so every instance shares one map and a later bindData on any instance clears what
     * others parsed; a second group with the same type replaces the first.
     */
    private static SparseArray<TipGroup> groups = new SparseArray<>();

    /**
     * Expects the parser to be positioned just before the group elements; a non-numeric type
     * throws NumberFormatException, which the generic catch absorbs, keeping any groups stored
     * before it.
     */
    private void parseGroups(XmlPullParser parser) {
        try {
            int eventTye = parser.next();
            TipGroup item = null;

            // Stops on any event whose name is the section tag, start or end; text events have a
            // null name and keep the loop going.
            while (!"recommend-say-hello-tips".equalsIgnoreCase(parser.getName())) {
                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        String tag2 = parser.getName();
                        if (tag2.equalsIgnoreCase("group")) {
                            String type = parser.getAttributeValue(null, "type");
                            String className = parser.getAttributeValue(null, "class-text");

                            // A group missing either attribute leaves item null, so its tips are
                            // skipped and nothing is stored at its end tag.
                            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(className)) {
                                int i = Integer.parseInt(type);
                                item = new TipGroup(i, className, new ArrayList<>());
                            }
                            break;
                        }
                        // Tips outside an open group are ignored, as are tips with empty text.
                        if (item != null && tag2.equalsIgnoreCase("tips")) {
                            String text = parser.getAttributeValue(null, "text");
                            if (!TextUtils.isEmpty(text)) {
                                item.getTips().add(text);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        String tag3 = parser.getName();
                        // Clearing item after storing makes tips between two groups fall through
                        // the null check.
                        if (tag3.equalsIgnoreCase("group") && item != null) {
                            groups.put(item.getType(), item);
                            item = null;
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
        // Clearing first makes each bind replace, not append to, the earlier result.
        groups.clear();
        XmlPullParser parser = (XmlPullParser) data;
        parseGroups(parser);
    }

    @Override
    public String getTitle() {
        return "recommend-say-hello-tips";
    }

    @Override
    public int getType() {
        // Returns the number of stored groups, e.g. 3 after parsing three complete groups.
        return groups.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns null when no group with that type was parsed.
     */
    public TipGroup getGroup(int type) {
        return groups.get(type);
    }
}
