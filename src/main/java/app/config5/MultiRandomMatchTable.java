/*
 * Builds a list of scenes from XML, each a Category holding its roles as Choice objects.
 * parseScenes tracks one open scene at a time: a "scene" start tag creates it, each "role" start
 * tag appends a Choice to it, and the "scene" end tag adds it to the list. bindData clears the
 * list before parsing, and parsing stops at the first event named
 * "multi-random-match-description". getType reports the number of completed scenes.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.Category;
import app.config.model.Choice;

public class MultiRandomMatchTable extends ViewItem {

    private List<Category> scenes = new ArrayList<>();

    private void parseScenes(XmlPullParser parser) {
        try {
            int type = parser.next();
            // Holds the scene being built between its start and end tags. Null means no scene is
            // open, so a role tag that appears outside a scene is ignored.
            Category scene = null;
            while (!("multi-random-match-description").equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("scene")) {
                            String id = parser.getAttributeValue(null, "id");
                            String name = parser.getAttributeValue(null, "name");

                            // A missing or empty scene id becomes 0. A non-numeric id throws,
                            // which ends parsing and keeps only the scenes already closed.
                            int idInt = 0;
                            if (!TextUtils.isEmpty(id)) {
                                idInt = Integer.parseInt(id);
                            }

                            // Starting a new scene replaces any scene that is still open, and the
                            // replaced scene is not added to the list.
                            scene = new Category(idInt, name, new ArrayList<Choice>());
                        }
                        else if (scene != null && parser.getName().equalsIgnoreCase("role")) {
                            String id = parser.getAttributeValue(null, "id");
                            String name = parser.getAttributeValue(null, "name");

                            int idInt = 0;
                            if (!TextUtils.isEmpty(id)) {
                                idInt = Integer.parseInt(id);
                            }

                            // For example, <scene id="2" name="a"><role id="5" name="x"/></scene>
                            // gives Category 2 "a" with one Choice (5, "x").
                            Choice ch = new Choice(idInt, name);
                            scene.getChoices().add(ch);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the end tag commits a scene. If parsing fails partway through a
                        // scene, that scene is lost and earlier ones stay.
                        if (parser.getName().equalsIgnoreCase("scene") && scene != null) {
                            scenes.add(scene);
                            scene = null;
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
        scenes.clear();
        XmlPullParser parser = (XmlPullParser) obj;
        parseScenes(parser);
    }
    @Override
    public String getTitle() {
        return "multi-random-match-description";
    }

    @Override
    public int getType() {
        return scenes.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
