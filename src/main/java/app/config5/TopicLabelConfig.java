/*
 * Parses topic label groups from an XML pull parser into a list of RoomTableFilter objects, each
 * with an id, a name and a list of label ids. bindData empties the list and reads events until an
 * element named "topic-label-groups" appears. A topic-label-group start tag opens a group, nested
 * label elements add their ids, and the group's end tag appends it to the list. getType reports
 * the number of groups.
 */
package app.config5;

import android.text.TextUtils;

import app.config.base.ViewItem;
import app.model.RoomTableFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * topic label groups
 */
public class TopicLabelConfig extends ViewItem {
    /**
     * Final reference, so bindData clears and refills the same list rather than replacing it.
     */
    private final List<RoomTableFilter> labelGroups = new ArrayList<>();

    private void parseLabelGroups(XmlPullParser parser) {
        try {
            int eventTye = parser.next();
            RoomTableFilter curGroup = null;

            // Ends on the first start or end event carrying the section tag's name.
            while (!"topic-label-groups".equalsIgnoreCase(parser.getName())) {
                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        String tag2 = parser.getName();
                        // A new group start replaces any still-open group, which is then dropped
                        // without being added.
                        if (tag2.equalsIgnoreCase("topic-label-group")) {
                            String id = parser.getAttributeValue(null, "id");
                            String name = parser.getAttributeValue(null, "name");

                            int mId = !TextUtils.isEmpty(id) ? Integer.parseInt(id) : 0;
                            // Missing id and name become 0 and an empty string, so a group is
                            // always created here.
                            String mName = !TextUtils.isEmpty(name) ? name : "";

                            curGroup = new RoomTableFilter(mId, mName, new ArrayList<>());
                            // Breaking here keeps a group tag from also being checked as a label.
                            break;
                        }
                        // Labels outside an open group are ignored.
                        if (curGroup != null && tag2.equalsIgnoreCase("label")) {
                            String id = parser.getAttributeValue(null, "id");
                            // A label without an id adds 0; a non-numeric id throws
                            // NumberFormatException, which the catch below does not cover, so it
                            // leaves bindData.
                            int mId = !TextUtils.isEmpty(id) ? Integer.parseInt(id) : 0;
                            curGroup.getLabels().add(mId);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        String tag3 = parser.getName();
                        // Groups are appended in document order; clearing curGroup stops later
                        // labels attaching to a closed group.
                        if (tag3.equalsIgnoreCase("topic-label-group") && curGroup != null) {
                            labelGroups.add(curGroup);
                            curGroup = null;
                        }
                        break;
                }
                eventTye = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(Object data) {
        labelGroups.clear();
        XmlPullParser parser = (XmlPullParser) data;
        parseLabelGroups(parser);
    }

    @Override
    public String getTitle() {
        return "topic-label-groups";
    }

    @Override
    public int getType() {
        return labelGroups.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
