/*
 * Reads a "discover-module-tips" XML section into TextCache objects, one per module element, each
 * holding tip texts keyed by index. bindData hands the pull parser to parseModules. parseModules
 * builds a module at its start tag, fills it from the nested tips tags and stores it at the
 * module's end tag. The store is a static SparseArray keyed by module id, shared by every instance
 * and never cleared, so a later bind replaces modules with the same id and keeps the rest.
 */
package app.config5;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.TextCache;

public class DiscoverTipsParser extends ViewItem {

    private static SparseArray<TextCache> modules = new SparseArray<>();

    public DiscoverTipsParser() {
    }

    private void parseModules(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            TextCache module = null;
            int moduleId;
            // The loop advances until the parser reaches an event named like the section, which is
            // its closing tag; text events have no name, so they keep the loop going.
            while (!"discover-module-tips".equalsIgnoreCase(parser.getName())) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("module")) {
                            String idStr = parser.getAttributeValue(null, "type");
                            String name = parser.getAttributeValue(null, "name");
                            // A module without a type attribute leaves module null, so its tips
                            // tags fail the null check below and nothing is stored for it.
                            if (!TextUtils.isEmpty(idStr)) {
                                moduleId = Integer.parseInt(idStr);
                                module = new TextCache(moduleId, name);
                            }
                        } else if (module != null) {
                            if (tagName.equalsIgnoreCase("tips")) {
                                String indexStr = parser.getAttributeValue(null, "index");
                                String tips = parser.getAttributeValue(null, "text");
                                if (!TextUtils.isEmpty(indexStr)) {
                                    int index = Integer.parseInt(indexStr);
                                    module.putText(index, tips);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Storing on the end tag and then resetting to null keeps tips that appear
                        // outside any module from being added to the last module read.
                        if (parser.getName().equalsIgnoreCase("module") && module != null) {
                            modules.put(module.getId(), module);
                            module = null;
                        }
                        break;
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
        parseModules((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "discover-module-tips";
    }

    @Override
    public int getType() {
        return modules.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
