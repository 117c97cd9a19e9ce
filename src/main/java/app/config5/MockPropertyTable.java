/*
 * Reads "property" elements from an XML pull parser into a list of MockProperty objects and lets
 * callers look one up by numeric id. bindData empties the list and then hands the parser to
 * parseProperties. parseProperties consumes events until it meets one named "mock-property", so
 * the parser must already sit inside that element when bindData is called. getType reports how
 * many entries were parsed, and getCount returns a fixed 2.
 */
package app.config5;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.config.base.ViewItem;
import app.config.model.MockProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class MockPropertyTable extends ViewItem {
    private List<MockProperty> properties = new ArrayList<>();

    private void parseProperties(XmlPullParser parser) {
        try {
            if (properties == null) {
                properties = new ArrayList<>();
            }
            // The loop checks the name of each new event and stops at the first one named
            // "mock-property" in any letter case, normally its end tag. Text events have a null
            // name, so they do not stop it.
            int type = parser.next();
            while (!("mock-property").equalsIgnoreCase(parser.getName())) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equalsIgnoreCase("property")) {
                        String id = parser.getAttributeValue(null, "id");
                        String text = parser.getAttributeValue(null, "text");
                        String icon = parser.getAttributeValue(null, "icon");

                        // A missing or empty id becomes 0. A non-numeric id throws
                        // NumberFormatException, which the handler below catches, so parsing ends
                        // and the entries added so far are kept.
                        int idInt = 0;
                        if (!TextUtils.isEmpty(id)) {
                            idInt = Integer.parseInt(id);
                        }
                        properties.add(new MockProperty(idInt, text, icon));
                    }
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
        // Clearing first makes each bind replace the previous contents instead of appending to
        // them.
        properties.clear();
        XmlPullParser parser = (XmlPullParser) obj;
        parseProperties(parser);
    }

    /**
     * 根据id查找属性
     * @param id id
     * @return 根据id查找到的属性
     */
    public MockProperty findById(int id) {
        // Linear scan that returns the first match, so with duplicate ids the earlier entry wins.
        // Null entries are skipped, and null is returned when nothing matches.
        if (!properties.isEmpty()) {
            for (MockProperty property : properties) {
                if (property != null && property.getId() == id) {
                    return property;
                }
            }
        }

        return null;
    }

    @Override
    public String getTitle() {
        return "mock-property";
    }

    @Override
    public int getType() {
        // Returns the number of parsed properties, e.g. three property tags give 3.
        return properties.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    public List<MockProperty> getProperties() {
        return properties;
    }
}
