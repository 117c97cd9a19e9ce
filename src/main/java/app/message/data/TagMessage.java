/*
 * A type-51 message holding three integers, cst_id, peer_cst_id and cst_match_score, with matching
 * build and parse methods.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签
 */
public class TagMessage extends MessageData {

    private int cstId;
    private int peerCstId;
    private int matchScore;

    public int getCstId() {
        return cstId;
    }

    public int getMatchScore() {
        return matchScore;
    }

    public int getPeerCstId() {
        return peerCstId;
    }

    public TagMessage() {
        super(51);
    }

    @Override
    public String toJson2() {
        // putOpt with these boxed ints always adds the key, so all three appear even when still 0.
        // A build failure returns an empty string without logging, unlike parseJson.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("cst_id", cstId);
            json.putOpt("peer_cst_id", peerCstId);
            json.putOpt("cst_match_score", matchScore);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // Fields are read in order with strict getInt; the first missing key stops parsing, so
            // earlier fields take new values and later ones keep their old values.
            cstId = message.getInt("cst_id");
            peerCstId = message.getInt("peer_cst_id");
            matchScore = message.getInt("cst_match_score");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse TagData Error", false);
        }
    }

    public void setCstId(int cstId) {
        this.cstId = cstId;
    }

    public void setMatchScore(int matchScore) {
        this.matchScore = matchScore;
    }

    public void setPeerCstId(int peerCstId) {
        this.peerCstId = peerCstId;
    }
}
