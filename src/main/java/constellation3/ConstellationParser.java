/*
 * Reads a constellation list from an XmlPullParser into a SparseArray keyed by each
 * constellation's numeric id, and answers name lookups from it. bindData hands the parser to
 * parseConstellationList, which fills the shared constellations map, so getConstellationName only
 * finds entries after a bind has run. Each ItemQueue holds the constellation's id as its priority,
 * its name as its label, and one QueueItem per nested label element.
 */
package constellation3;

import android.text.TextUtils;
import android.util.SparseArray;

import app.match2.ItemQueue;
import app.match2.QueueItem;

import app.config.base.ViewItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

/**
 * 星座列表xml解析器
 * 形如
 * <div style="overflow-x:auto; width:100%;"><pre><code><constellation-list>
 *     <constellation id="1" name="白羊座">
 *         <label name="热情奔放"/>
 *         <label name="渴望探险"/>
 *         <label name="个性率真"/>
 *         <label name="情绪起伏"/>
 *         <label name="好战分子"/>
 *     </constellation>
 * </constellation-list>
 * </code></pre></div>
 */
public class ConstellationParser extends ViewItem {

    /**
     * Parsed constellations keyed by the id attribute; a later constellation with the same id
     * replaces the earlier one because SparseArray.put overwrites.
     */
    private SparseArray<ItemQueue> constellations;

    public ConstellationParser() {
        constellations = new SparseArray<>();
    }

    @Override
    protected void bindData(Object data) {
        // The bound data must be an XmlPullParser; any other object makes this cast throw
        // ClassCastException.
        XmlPullParser parser = (XmlPullParser) data;
        parseConstellationList(parser);
    }

    private void parseConstellationList(XmlPullParser parser) {
        try {
            ItemQueue tmpItemQueue = null;
            // next() moves past the current event, and the loop ends at the first event named
            // constellation-list, normally the closing tag; if the first event reached were the
            // opening constellation-list tag, nothing would be read. Text events have no name, so
            // they keep the loop running and fall through the switch unhandled.
            int event = parser.next();
            while (!"constellation-list".equalsIgnoreCase(parser.getName())) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag.equalsIgnoreCase("constellation")) {
                            // 星座
                            String id = parser.getAttributeValue(null, "id");
                            String name = parser.getAttributeValue(null,
                                    "name");
                            // A fresh queue for each constellation start tag; label tags seen
                            // while it is non-null are attached to it.
                            tmpItemQueue = new ItemQueue();
                            if (!TextUtils.isEmpty(id)) {
                                // A non-numeric id makes parseInt throw, and the outer catch ends
                                // parsing, keeping the constellations stored so far. An empty or
                                // missing id leaves the priority at whatever ItemQueue starts
                                // with.
                                tmpItemQueue.setPriority(Integer.parseInt(id));
                            }

                            tmpItemQueue.setLabel(name);
                        } else if (tmpItemQueue != null
                                && tag.equalsIgnoreCase("label")) {
                            // 星座标签
                            QueueItem item = new QueueItem();
                            // Label tags outside a constellation are skipped because tmpItemQueue
                            // is null there.
                            String name = parser.getAttributeValue(null,
                                    "name");
                            item.setText(name);
                            tmpItemQueue.addItem(item);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (tag.equalsIgnoreCase("constellation")) {
                            // A closing constellation tag with no open queue stores nothing.
                            if (tmpItemQueue == null) {
                                break;
                            }
                            // The queue is stored only when its constellation closes; resetting it
                            // to null afterwards makes labels between constellations ignored.
                            constellations.put(tmpItemQueue.getPriority(),
                                    tmpItemQueue);
                            tmpItemQueue = null;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure, including a bad id or an XmlPullParserException, is only printed; the
            // map keeps whatever was stored before it.
            e.printStackTrace();
        }
    }

    /**
     * 获得星座名称
     * @param priority 星座id
     * @return 星座名字
     */
    public String getConstellationName(Integer priority) {
        // For the sample XML, getConstellationName(1) returns 白羊座; a null id, or an id never
        // parsed, returns an empty string.
        if(priority == null) {
            return "";
        }
        ItemQueue queue = constellations.get(priority);
        if (queue != null) {
            return queue.getLabel();
        }

        return "";
    }

    @Override
    public String getTitle() {
        return "constellation-list";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getType() {
        // Reports the number of parsed constellations, which is zero until bindData has run.
        return constellations.size();
    }

}
