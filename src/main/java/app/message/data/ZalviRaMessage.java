/*
 * Public-channel push tip carrying a name, an id, a dispatch code and a lifetime in seconds, with
 * a countdown exposed through the Countdown interface. Its JSON holds only these four values under
 * "snm", "sid", "dc" and "lt", without the parent's fields. The countdown needs setStartTime to be
 * called with a start in epoch seconds. content2 and startTime are set locally and never
 * serialized.
 */
package app.message.data;

import app.log.Log2;
import message2.Countdown;

import org.json.JSONObject;

/**
 * 大聊天室公频推送
 */
public class ZalviRaMessage extends TipsData implements Countdown {
    private int sid;
    private int dispatchCode;
    private int lifetime;
    private String snm;

    @Override
    public int getRemainingSeconds() {
        // A start time of 0 means no start was set, and the countdown reports 0.
        if (startTime != 0) {
            int now = (int) (System.currentTimeMillis() / 1000);
            // With lifetime 60, startTime 1000 and now 1030, this returns 30; past the lifetime
            // the result goes negative.
            return lifetime - (now - startTime);
        }

        return 0;
    }

    /**
     * A tip whose data type code is 35 rather than the tips' 12.
     */
    public ZalviRaMessage() {
        super();
        setType(35);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject message = new JSONObject();
            message.put("snm", snm);
            message.put("sid", sid);
            message.put("dc", dispatchCode);
            message.put("lt", lifetime);
            return message.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build ZalviRaPublishData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // getString and getInt throw on a missing key, so fields read before it keep their new
            // values and the rest keep their old ones.
            snm = message.getString("snm");
            sid = message.getInt("sid");
            dispatchCode = message.getInt("dc");
            lifetime = message.getInt("lt");
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse ZalviRaPublishData Error", false);
        }
    }

    public String getSnm() {
        return snm;
    }

    private String content2;

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    private int startTime;

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public int getStartTime() {
        return sid;
    }

    @Override
    public int getEndTime() {
        return dispatchCode;
    }

    @Override
    public String getContent() {
        return content2;
    }

    public int getTipType() {
        // A fixed 18 is reported as the tip type.
        return 18;
    }
}
