/*
 * Reads the "text-pool" XML section into a flat list of TextCase entries, one per case element,
 * with a numeric id and type and the raw text. bindData clears the list first, and getCasesByType
 * then filters it by type for callers.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.TextCase;

public class TextPoolParser extends ViewItem {
    private List<TextCase> cases = new ArrayList<>();

    public TextPoolParser() {
    }

    private void parseCases(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            while (!"text-pool".equalsIgnoreCase(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("case")) {
                        String textIdStr = parser.getAttributeValue(null, "id");
                        String textTypeStr = parser.getAttributeValue(null, "type");
                        String textContent = parser.getAttributeValue(null, "text");
                        // A missing id or type defaults to 0, so untyped cases are returned by
                        // getCasesByType(0).
                        int textId = 0;
                        int textType = 0;
                        if (!TextUtils.isEmpty(textIdStr)) {
                            textId = Integer.parseInt(textIdStr);
                        }
                        if (!TextUtils.isEmpty(textTypeStr)) {
                            textType = Integer.parseInt(textTypeStr);
                        }
                        TextCase textCase = new TextCase(textId, textType, textContent);
                        cases.add(textCase);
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
        cases.clear();
        parseCases((XmlPullParser) data);
    }

    /**
     * Builds a new list on each call, preserving file order; an unknown type gives an empty list,
     * not null. The local list shadows the field, which is why the loop reads this.cases.
     */
    public List<TextCase> getCasesByType(int type) {
        List<TextCase> cases = new ArrayList<>();

        for (TextCase textCase : this.cases) {
            if (textCase.getType() == type) {
                cases.add(textCase);
            }
        }
        return cases;
    }

    @Override
    public String getTitle() {
        return "text-pool";
    }

    @Override
    public int getType() {
        return cases.size();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
