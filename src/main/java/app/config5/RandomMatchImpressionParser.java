/*
 * Parses a random-match-impressions XML block into ImpressionsModel entries in a list that
 * bindData clears and refills. Each impression element's attributes get defaults when missing or
 * empty: 0 for the numbers, empty text for name and colour, false for selectable. The values are
 * then copied into a new model appended in document order.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.config.base.ViewItem;
import app.config.model.ImpressionsModel;

public class RandomMatchImpressionParser extends ViewItem {

    private List<ImpressionsModel> impressions;

    public RandomMatchImpressionParser() {
        impressions = new ArrayList<>();
    }

    @Override
    protected void bindData(Object data) {
        impressions.clear();
        parseImpressions((XmlPullParser) data);
    }

    /**
     * 随机速配印象标签解析
     */
    private void parseImpressions(XmlPullParser xmlPullParser) {
        // Only XML and I/O errors are caught; a non-numeric id, priority or display_threshold
        // throws NumberFormatException out of bindData, keeping impressions added before it.
        try {
            int event;
            event = xmlPullParser.next();
            // Text events have a null name and never end the loop; only an event named
            // random-match-impressions does.
            while (!"random-match-impressions".equalsIgnoreCase(xmlPullParser.getName())) {
                if (event == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equalsIgnoreCase("impression")) {
                        String id = xmlPullParser.getAttributeValue(null, "id");
                        String selectable = xmlPullParser.getAttributeValue(null, "selectable");
                        String name = xmlPullParser.getAttributeValue(null, "text");
                        String priority = xmlPullParser.getAttributeValue(null, "priority");
                        String color = xmlPullParser.getAttributeValue(null, "color");
                        String threshold = xmlPullParser.getAttributeValue(null, "display_threshold");

                        int idInt = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                        // Boolean.parseBoolean gives true only for true in any letter case; yes or
                        // 1 give false.
                        boolean selectInt = TextUtils.isEmpty(selectable) ? false : Boolean.parseBoolean(selectable);
                        String nameStr = TextUtils.isEmpty(name) ? "" : name;
                        int priorityInt = TextUtils.isEmpty(priority) ? 0 : Integer.parseInt(priority);
                        String colorStr = TextUtils.isEmpty(color) ? "" : color;
                        int thresholdInt = TextUtils.isEmpty(threshold) ? 0 : Integer.parseInt(threshold);

                        ImpressionsModel model = new ImpressionsModel();
                        model.setId(idInt);
                        model.setSelected(selectInt);
                        model.setImpressionsName(nameStr);
                        model.setPriority(priorityInt);
                        model.setImpressionsColor(colorStr);
                        model.setDisplayThreshold(thresholdInt);
                        // Duplicate ids are kept as separate entries.
                        impressions.add(model);
                    }
                }
                event = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return "random-match-impressions";
    }

    @Override
    public int getType() {
        return impressions.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
