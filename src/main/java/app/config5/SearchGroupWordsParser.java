/*
 * Collects the tag attribute of each word element in a search-group-words XML block into a list,
 * in document order, replacing the previous contents on each bindData.
 */
package app.config5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;

public class SearchGroupWordsParser extends ViewItem {
    private List<String> words = new ArrayList<>();

    @Override
    protected void bindData(Object data) {
        words.clear();
        parseWords((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "search-group-words";
    }

    @Override
    public int getType() {
        return words.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    private void parseWords(XmlPullParser xmlPullParser) {
        try {
            int event;
            event = xmlPullParser.next();
            while (!"search-group-words".equalsIgnoreCase(xmlPullParser.getName())) {
                if (event == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equalsIgnoreCase("word")) {
                        // A word without a tag attribute adds null, since getAttributeValue
                        // returns null for an absent attribute; duplicates are kept.
                        String tag = xmlPullParser.getAttributeValue(null, "tag");

                        words.add(tag);
                    }
                }
                event = xmlPullParser.next();
            }
        } catch (IOException e) {
            // A parser error ends collection, keeping words read so far.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
