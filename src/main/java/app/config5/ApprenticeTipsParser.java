/*
 * Parses an apprentice-tips XML block into per-gender text groups held in a static SparseArray,
 * read back through getTipsByGender. bindData casts its input to an XmlPullParser and walks events
 * until the apprentice-tips element reappears. Each group element opens a TextCacheHolder, its
 * tips elements add indexed texts, and the group's end tag files it under its gender.
 */
package app.config5;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.TextCacheHolder;

public class ApprenticeTipsParser extends ViewItem {
    /**
     * Shared by all instances and not cleared by bindData, so a later parse replaces only the
     * genders it lists and the rest stay from before.
     */
    private static SparseArray<TextCacheHolder> tipsByGender = new SparseArray<>();

    /**
     * Returns an empty SparseArray, never null, for a gender with no stored group.
     */
    public static SparseArray<String> getTipsByGender(int gender) {
        TextCacheHolder holder = tipsByGender.get(gender);
        if (holder != null) {
            return holder.getTexts();
        }
        return new SparseArray<>();
    }

    @Override
    protected void bindData(Object data) {
        parseTips((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "apprentice-tips";
    }

    @Override
    public int getType() {
        return tipsByGender.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    private void parseTips(XmlPullParser xmlPullParser) {
        try {
            int event;
            event = xmlPullParser.next();
            TextCacheHolder currentGenderTip = null;
            // Text events have a null name, which equalsIgnoreCase treats as unequal, so only an
            // event named apprentice-tips ends the loop.
            while (!"apprentice-tips".equalsIgnoreCase(xmlPullParser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name.equalsIgnoreCase("group")) {
                            String g = xmlPullParser.getAttributeValue(null, "gender");
                            String defaultText = xmlPullParser.getAttributeValue(null, "text");
                            // A group without a gender opens no holder, so its tips are ignored
                            // unless an earlier group is still open.
                            if (!TextUtils.isEmpty(g)) {
                                int gender = Integer.parseInt(g);
                                currentGenderTip = new TextCacheHolder(gender, defaultText);
                            }
                        } else if (null != currentGenderTip && name.equalsIgnoreCase("tips")) {
                            String index = xmlPullParser.getAttributeValue(null, "index");
                            if (!TextUtils.isEmpty(index)) {
                                currentGenderTip.putText(Integer.parseInt(index),
                                        xmlPullParser.getAttributeValue(null, "text"));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlPullParser.getName().equalsIgnoreCase("group") && null != currentGenderTip) {
                            // Filing happens only at the end tag, so a parse that fails inside a
                            // group drops that group; a repeated gender replaces the earlier one.
                            tipsByGender.put(currentGenderTip.getId(), currentGenderTip);
                            currentGenderTip = null;
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
