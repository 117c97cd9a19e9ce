/*
 * Wraps the expectation card as a payload of type 36 (COMM_MESSAGE_TYPE_EXPECT). toJson2 and
 * parseJson use the same three keys, so the card survives a round trip.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "expectation" card a chat starts from: whose it is, its id and its text. Sent as exp_uid,
 * exp_id and exp_c.
 */
public class ExpectData extends MessageData {

    private int userId;
    private long expectId;
    private String content = "";

    public ExpectData() {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_EXPECT);
    }

    /**
     * A null content here makes toJson2 omit exp_c, since put removes a key whose value is null.
     */
    public ExpectData(int userId, long expectId, String content) {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_EXPECT);
        this.userId = userId;
        this.expectId = expectId;
        this.content = content;
    }

    public int getUserId() {
        return userId;
    }

    public long getExpectId() {
        return expectId;
    }

    /**
     * getTagId returns the same expectId as getExpectId. Likewise, getExpectText and
     * getAttachmentType below both return content.
     */
    public long getTagId() {
        return expectId;
    }

    public String getContent() {
        return content;
    }

    public String getExpectText() {
        return content;
    }

    public String getAttachmentType() {
        return content;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject json = new JSONObject();
            json.put("exp_uid", userId);
            json.put("exp_id", expectId);
            json.put("exp_c", content);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build ExpectData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            userId = object.optInt("exp_uid");
            expectId = object.optLong("exp_id");
            // The explicit "" default keeps content non-null when exp_c is absent, and a missing
            // exp_uid or exp_id reads as 0. A string that is not a JSON object throws in the
            // constructor above and leaves all three fields unchanged.
            content = object.optString("exp_c", "");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse ExpectData Error", false);
        }
    }
}
