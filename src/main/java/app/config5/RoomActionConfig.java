/*
 * Reads room action entries from an XML pull parser into a list and sorts them. bindData empties
 * the list, collects one RoomAction per action element until an element named "room-action-list"
 * appears, then sorts the result with RoomAction's own ordering. getType reports how many actions
 * were read.
 */
package app.config5;

import android.text.TextUtils;

import app.config.base.ViewItem;
import app.config.model.RoomAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RoomActionConfig extends ViewItem {
    /**
     * Per-instance list, rebuilt on each bindData call.
     */
    private List<RoomAction> actions = new ArrayList<>();

    private void parseActions(XmlPullParser parser) {
        try {
            int eventTye = parser.next();

            // Ends on the first start or end event named after the section tag; only action start
            // tags inside are acted on.
            while (!"room-action-list".equalsIgnoreCase(parser.getName())) {
                switch (eventTye) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("action")) {
                            String id = parser.getAttributeValue(null, "id");
                            String title = parser.getAttributeValue(null, "name");
                            String order = parser.getAttributeValue(null, "order");

                            // Missing or empty id and order fall back to 0, but a non-numeric
                            // value throws and the generic catch ends parsing with the actions
                            // read so far.
                            int mId = !TextUtils.isEmpty(id) ? Integer.parseInt(id) : 0;
                            int mOrder = !TextUtils.isEmpty(order) ? Integer.parseInt(order) : 0;
                            // The name attribute is passed as is and may be null when absent.
                            RoomAction action = new RoomAction(mId, title, mOrder);
                            actions.add(action);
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
        actions.clear();
        XmlPullParser parser = (XmlPullParser) data;
        parseActions(parser);
        // Sorting must follow parsing so the list comes out in RoomAction's natural order rather
        // than document order.
        sortActions();
    }

    private void sortActions() {
        Collections.sort(actions);
    }

    @Override
    public String getTitle() {
        return "room-action-list";
    }

    @Override
    public int getType() {
        // Returns the number of parsed actions, e.g. 4 for four action elements.
        return actions.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
