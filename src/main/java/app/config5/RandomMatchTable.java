/*
 * Collects "tip" elements from XML into a list of RandomMatchTip objects, each holding an id, a
 * numeric type and text. bindData clears the list and parses until the first event named
 * "random-match". getType returns how many tips were collected.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.RandomMatchTip;

public class RandomMatchTable extends ViewItem {

    private List<RandomMatchTip> tips = new ArrayList<>();

    private void parseTips(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!("random-match").equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("tip")) {
                            String id = parser.getAttributeValue(null, "id");
                            String tipType = parser.getAttributeValue(null, "type");
                            String text = parser.getAttributeValue(null, "text");

                            // A missing or empty id or type becomes 0. A non-numeric value throws,
                            // which is caught below, keeping the tips added before it.
                            int idInt = 0;
                            if (!TextUtils.isEmpty(id)) {
                                idInt = Integer.parseInt(id);
                            }

                            int tipTypeInt = 0;
                            if (!TextUtils.isEmpty(tipType)) {
                                tipTypeInt = Integer.parseInt(tipType);
                            }

                            tips.add(new RandomMatchTip(idInt, tipTypeInt, text));
                        }
                        break;
                }
                // The loop condition checks the name of this new event. Text events have a null
                // name, so they never end the loop.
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
        tips.clear();
        XmlPullParser parser = (XmlPullParser) obj;
        parseTips(parser);
    }
    @Override
    public String getTitle() {
        return "random-match";
    }

    @Override
    public int getType() {
        return tips.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

}
