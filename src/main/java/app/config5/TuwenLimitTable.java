/*
 * Parses "limit" elements into DaodaoLimit objects holding level, interval, power and text,
 * stopping at the first event named "tuwen-limit". bindData clears the list before each parse, and
 * getLimits returns the list itself. Every parse ends by logging the collected limits as JSON
 * through Log2 at error level, whether it succeeded or failed.
 */
package app.config5;

import android.text.TextUtils;

import app.config.base.ViewItem;
import app.config.model.DaodaoLimit;
import app.log.Log2;
import api.sync.GsonHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TuwenLimitTable extends ViewItem {

    private List<DaodaoLimit> limits = new ArrayList<>();

    private void parseLimits(XmlPullParser parser) {
        try {
            int type = parser.next();
            while (!("tuwen-limit").equalsIgnoreCase(parser.getName())) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("limit")) {
                            String level = parser.getAttributeValue(null, "level");
                            String interval = parser.getAttributeValue(null, "interval");
                            String power = parser.getAttributeValue(null, "power");
                            String text = parser.getAttributeValue(null, "text");
                            // Each numeric attribute defaults to 0 when absent or empty. For
                            // example, <limit level="3" power="10"/> gives level 3, interval 0 and
                            // power 10.
                            int levelInt = 0;
                            if (!TextUtils.isEmpty(level)) {
                                levelInt = Integer.parseInt(level);
                            }
                            int intervalInt = 0;
                            if (!TextUtils.isEmpty(interval)) {
                                intervalInt = Integer.parseInt(interval);
                            }
                            int powerInt = 0;
                            if (!TextUtils.isEmpty(power)) {
                                powerInt = Integer.parseInt(power);
                            }
                            limits.add(new DaodaoLimit(levelInt, intervalInt, powerInt, text));
                        }
                        break;
                }
                type = parser.next();
            }

        } catch (IOException e) {
            // Failures are logged with their message and printed. Limits parsed before the failure
            // stay in the list.
            Log2.error("TuwenLimitTable", "parse error: " + e.getMessage());
            e.printStackTrace();
        }catch (Exception e) {
            Log2.error("TuwenLimitTable", "parse error: " + e.getMessage());
            e.printStackTrace();
        }finally {
            // The finally block runs after a normal end and after any caught exception, so the log
            // always shows the final list, serialized with the shared Gson instance.
            Log2.error("TuwenLimitTable", "parse finished: " + GsonHolder.instance.getGson().toJson(limits));
        }
    }

    @Override
    protected void bindData(Object obj) {
        limits.clear();
        XmlPullParser parser = (XmlPullParser) obj;
        parseLimits(parser);
    }

    @Override
    public String getTitle() {
        return "tuwen-limit";
    }

    @Override
    public int getType() {
        return limits.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns the field itself, so callers see later clears and re-parses.
     */
    public List<DaodaoLimit> getLimits() {
        return limits;
    }
}
