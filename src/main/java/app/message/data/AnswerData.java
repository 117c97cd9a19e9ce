/*
 * Holds one answer message: the answer text, a server timestamp and a local flag. It is converted
 * to and from JSON by the shared Gson instance, and the annotated fields use their
 * underscore-prefixed keys.
 */
package app.message.data;

import com.google.gson.annotations.SerializedName;

import api.sync.GsonHolder;

public class AnswerData extends MessageData {

    @SerializedName("_answer")
    private String answer;

    @SerializedName("_serverDT")
    private long serverTime;

    private boolean flag;

    @Override
    public String toJson2() {
        return GsonHolder.instance.getGson().toJson(this);
    }

    @Override
    public void parseJson(String json) {
        // Gson returns a new AnswerData, so parsing copies its answer, server time and flag into
        // this object.
        AnswerData data = GsonHolder.instance.getGson().fromJson(json, AnswerData.class);
        this.answer = data.getAnswer();
        this.serverTime = data.getServerTime();
        this.flag = data.isFlag();
    }

    public AnswerData() {
        super(56);
    }

    public String getAnswer() {
        return answer;
    }

    public long getServerTime() {
        return serverTime;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
