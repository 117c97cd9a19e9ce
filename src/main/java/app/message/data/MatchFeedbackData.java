/*
 * Maps a match feedback message to and from JSON with the shared Gson instance, using the
 * underscore-prefixed names given by @SerializedName. Each FeedbackItem pairs a question id under
 * "qid" with a description under "desc".
 */
package app.message.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import api.sync.GsonHolder;

public class MatchFeedbackData extends MessageData{

    @SerializedName("_seqID")
    private int seqId;

    @SerializedName("_feedbackID")
    private int feedbackId;

    @SerializedName("_serverDT")
    private long serverTime;

    @SerializedName("_isMatch")
    private int isMatch;

    @SerializedName("_list")
    private List<FeedbackItem> list;

    @Override
    public String toJson2() {
        return GsonHolder.instance.getGson().toJson(this);
    }

    @Override
    public void parseJson(String json) {
        // Gson builds a separate object, and its fields are then copied into this one. The list is
        // assigned by reference, not copied, and serverTime is read directly because it has no
        // getter.
        MatchFeedbackData data = GsonHolder.instance.getGson().fromJson(json, MatchFeedbackData.class);
        this.seqId = data.getSeqId();
        this.feedbackId = data.getFeedbackId();
        this.serverTime = data.serverTime;
        this.isMatch = data.getIsMatch();
        this.list = data.getList();
    }

    public MatchFeedbackData() {
        super(55);
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public int getIsMatch() {
        return isMatch;
    }

    public List<FeedbackItem> getList() {
        return list;
    }

    public int getSeqId() {
        return seqId;
    }

    public static class FeedbackItem{

        @SerializedName("qid")
        private int questionId;

        @SerializedName("desc")
        private String description;

        public String getDescription() {
            return description;
        }

        public int getQuestionId() {
            return questionId;
        }
    }
}
