/*
 * A type-34 message carrying a user id and a string tid, written to and read from JSON under the
 * keys "uid" and "tid".
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentPushMessage extends MessageData {

    private int uid;
    private String tid;

    public MomentPushMessage() {
        super(34);
    }

    public int getUid() {
        return uid;
    }

    public String getTid() {
        return tid;
    }

    /**
     * Both setters return this so calls can be chained, as in new
     * MomentPushMessage().setUid(5).setTid("a").
     */
    public MomentPushMessage setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public MomentPushMessage setUid(int uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            root.put("uid", uid);
            root.put("tid", tid);
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build MomentPushData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // getInt and getString are strict: a missing "uid" throws before tid is read, so tid
            // keeps its previous value. A tid that was null at build time is dropped by put, so
            // parsing that JSON fails on "tid" after uid is already set.
            uid = root.getInt("uid");
            tid = root.getString("tid");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse MomentPushData Error", false);
        }
    }

}
