/*
 * Parses a security-quota XML block into Quota entries of name, count and duration, refilling one
 * list on each bindData and exposing it through getQuotas. Missing or empty count and duration
 * become 0; name is passed on as read, null when absent.
 */
package app.config5;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.config.configtable.Quota;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;

public class SecurityQuotaParser extends ViewItem {
    private List<Quota> quotas;

    public SecurityQuotaParser() {
        quotas = new ArrayList<>();
    }

    @Override
    protected void bindData(Object data) {
        quotas.clear();
        parseQuotas((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "security-quota";
    }

    @Override
    public int getType() {
        return quotas.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns the live list, which the next bindData clears and refills.
     */
    public List<Quota> getQuotas() {
        return quotas;
    }

    private void parseQuotas(XmlPullParser xmlPullParser) {
        try {
            int event;
            event = xmlPullParser.next();
            while (!"security-quota".equalsIgnoreCase(xmlPullParser.getName())) {
                if (event == XmlPullParser.START_TAG) {
                    if (xmlPullParser.getName().equalsIgnoreCase("quota")) {
                        String name = xmlPullParser.getAttributeValue(null, "name");
                        String count = xmlPullParser.getAttributeValue(null, "count");
                        String duration = xmlPullParser.getAttributeValue(null, "duration");
                        int countInt = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
                        int durationInt = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);

                        quotas.add(new Quota(name, countInt, durationInt));
                    }
                }
                event = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
