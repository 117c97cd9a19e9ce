/*
 * Topic invitation payload with type code 52, carrying a topic id, a channel string and a topic
 * name through JSON under topic_id, av and topic_name.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicInviteData extends MessageData {
    private int    topicId;
    private String avChannel;
    private String topicName;

    public TopicInviteData() {
        super(52);
    }

    public String getAvChannel() {
        return avChannel;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * put drops a null string field from the object, so the output then lacks that key.
     */
    @Override
    public String toJson2() {
        try {
            JSONObject object = new JSONObject();
            object.put("topic_id", topicId);
            object.put("av", avChannel);
            object.put("topic_name", topicName);
            return object.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build RoomUriData Error", false);
        }
        return "";
    }

    public void setAvChannel(String avChannel) {
        this.avChannel = avChannel;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * getInt and getString throw on a missing or mistyped key, so parsing stops there: fields
     * before it keep their new values and later ones keep their old ones. Example: without
     * topic_name, the topic id and channel are updated and the name stays unchanged.
     */
    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            topicId = object.getInt("topic_id");
            avChannel = object.getString("av");
            topicName = object.getString("topic_name");
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse RoomUriData Error", false);
        }
    }

    @Override
    public String toString() {
        return "TopicInviteData{" +
                "topic_id=" + topicId +
                ", av='" + avChannel + '\'' +
                '}';
    }

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
}
