/*
 * Reads the "group-categories" XML section into ColorTag entries built from each category
 * element's id, name and bgcolor attributes, passed through as raw strings. bindData clears the
 * list before parsing, so entries come only from the latest section. An exception ends the parse
 * and keeps what was read so far.
 */
package app.config5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.ColorTag;

public class GroupCategoryParser extends ViewItem {
    private List<ColorTag> categories = new ArrayList<>();

    public GroupCategoryParser() {
    }

    private void parseCategories(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            // The loop stops on the next event named like the section, which is its closing tag.
            while (!"group-categories".equalsIgnoreCase(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("category")) {
                        String id = parser.getAttributeValue(null, "id");
                        String name = parser.getAttributeValue(null, "name");
                        String color = parser.getAttributeValue(null, "bgcolor");

                        ColorTag category = new ColorTag(id, name, color);
                        categories.add(category);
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
    protected void bindData(Object data) {
        categories.clear();
        parseCategories((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "group-categories";
    }

    @Override
    public int getType() {
        return categories.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
