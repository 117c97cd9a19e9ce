/*
 * Pages recommended topics, acting as its own request callback. A refresh asks for cursor "0" and
 * page 0; load-more sends the cursor of the last topic received and the page number the server
 * returned as extra data. onCompleted appends each successful page, clearing first when the loader
 * is dirty, and onDataResult announces only whether it was a refresh.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;
import app.common.DataLoader;
import app.moment.TopicInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题加载器
 */
public class RecommendTopicLoader extends DataLoader implements CompletionCallback<List<TopicInfo>> {
    /**
     * Starts at "0", matching the value a refresh sends.
     */
    private String nextCursor = String.valueOf(0);
    private int nextPage = 0;
    private List<TopicInfo> topics = new ArrayList<>();
    private String lastCursor = "";

    @Override
    public void onReset() {
        topics.clear();
        lastCursor = "";
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        if (isRefresh)
            MomentApi.getRecommendTopicList(lastCursor, this, "0", 0);
        else
            MomentApi.getRecommendTopicList(lastCursor, this, nextCursor, nextPage);
    }

    @Override
    public void onCompleted(HttpResult<List<TopicInfo>> callback) {
        if (callback.isSuccess()) {
            if (isDirty()) {
                topics.clear();
                lastCursor = "";
            }
            // The extra data must be a non-null Integer here, since the cast unboxes it.
            nextPage = (int)callback.getExtraData();
            // An empty page keeps the previous cursor, so the next request repeats it.
            if (callback.getObject() != null && callback.getObject().size()>0) {
                nextCursor = callback.getObject().get(callback.getObject().size()-1).getCursor();
            }
            topics.addAll(callback.getObject());
        }
        finishLoad(callback.isSuccess(), callback.isEnd());
    }

    @Override
    public String getTransactionKey() {
        return "recommend_topic_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean isSuccess) {
        MessageProxy.sendMessage(40200024, isRefresh);
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }
}
