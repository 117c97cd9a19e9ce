/*
 * Parses the "give-gift-select-cnt" XML section into a list of GiveGiftSelectCnt entries, one per
 * select element, passing its four attributes through as raw strings. bindData empties the list
 * before each parse, so the list holds only the latest section. If an exception stops the parse,
 * the list holds only what was read before it.
 */
package app.config5;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.config.base.ViewItem;
import app.config.model.GiveGiftSelectCnt;

public class GiftSelectParser extends ViewItem {
    /**
     * A copy-on-write list, so a caller iterating the list from getSelects sees a fixed snapshot
     * while a rebind clears and refills it.
     */
    private List<GiveGiftSelectCnt> selects = new CopyOnWriteArrayList<>();

    public GiftSelectParser() {
    }

    private void parseSelects(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            while (!"give-gift-select-cnt".equalsIgnoreCase(parser.getName())) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("select")) {
                        // Missing attributes reach the constructor as null; no parsing or defaults
                        // are applied here.
                        String selectCnt = parser.getAttributeValue(null, "select_cnt");
                        String animationType = parser.getAttributeValue(null, "animation_type");
                        String animationValue = parser.getAttributeValue(null, "animation_value");
                        String requireMaxPrice = parser.getAttributeValue(null, "require_max_price");

                        GiveGiftSelectCnt select = new GiveGiftSelectCnt(selectCnt, animationType, animationValue, requireMaxPrice);
                        selects.add(select);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(Object data) {
        selects.clear();
        parseSelects((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "give-gift-select-cnt";
    }

    @Override
    public int getType() {
        return selects.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns the live list itself, not a copy, so callers see the effects of later rebinds.
     */
    public List<GiveGiftSelectCnt> getSelects() {
        return selects;
    }
}
