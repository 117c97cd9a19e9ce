/*
 * Parses a random-match-tips XML block into MatchTipsModel entries, each a numeric id and text
 * from a tip element, using 0 and empty text for missing values. bindData clears and refills one
 * list, and getTips hands out that same list.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.config.base.ViewItem;
import app.config.model.MatchTipsModel;

public class RandomMatchTipsParser extends ViewItem {

    private List<MatchTipsModel> tips;

    public RandomMatchTipsParser() {
        tips = new ArrayList<>();
    }

    @Override
    protected void bindData(Object data) {
        tips.clear();
        parseTips((XmlPullParser) data);
    }

    // 随机速配配置解析
    private void parseTips(XmlPullParser xmlPullParser) {
        // Only XML and I/O errors are caught; a non-numeric id escapes bindData as
        // NumberFormatException, keeping the tips added before it.
        try {
            int event;
            event = xmlPullParser.next();
            while (!"random-match-tips".equalsIgnoreCase(xmlPullParser.getName())) {
                if (event == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equalsIgnoreCase("tip")) {
                        String id = xmlPullParser.getAttributeValue(null, "id");
                        String text = xmlPullParser.getAttributeValue(null, "text");

                        int idInt = TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
                        String textstr = TextUtils.isEmpty(text) ? "" : text;

                        MatchTipsModel model = new MatchTipsModel();
                        model.setId(idInt);
                        model.setTipsName(textstr);
                        tips.add(model);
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
        return "random-match-tips";
    }

    @Override
    public int getType() {
        return tips.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns the live list rather than a copy, so a caller's reference is cleared and refilled by
     * the next bindData.
     */
    public List<MatchTipsModel> getTips() {
        return tips;
    }
}
