/*
 * Loads a cursor-paged mission list for one channel and appends each page to an in-memory list.
 * load opens a named transaction and sends the request only if no identical transaction is already
 * pending; MasterListenerImpl.onMissionListLoaded later ends it with a RecordPage. Both completion
 * and timeout post 40400006 with 1 while the cursor is non-zero and with 0 once it reaches 0.
 */
package apprentice;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.rank3.NoticeItem;
import app.rank3.RecordPage;
import request.InviteRequest;

import java.util.ArrayList;
import java.util.List;

public class MissionListLoader {

    private int channelId;
    private long nextCursor;
    private List<NoticeItem> missions;

    public MissionListLoader(int channelId) {
        this.channelId = channelId;
        // The first request uses Long.MAX_VALUE as its cursor; each completion replaces it with
        // the page's timestamp.
        nextCursor = Long.MAX_VALUE;
        missions = new ArrayList<>();
    }

    public void load() {
        ClientTransaction trans = TransactionManager.newTransaction("loadMissionList",
                null, 10000L, new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object transKey, boolean stateful) {

                    }

                    @Override
                    public void onTransactionCompleted(Object transKey, Object userData) {

                        RecordPage data = ((RecordPage) userData);

                        if (data.records != null) {
                            missions.addAll(data.records);
                        }

                        nextCursor = data.timestamp;
                        MessageProxy.sendMessage(40400006,
                                nextCursor == 0 ? 0 : 1);
                    }

                    @Override
                    public void onTransactionTimeout(Object transKey) {
                        // On timeout the cursor is unchanged, so the flag reflects the last page
                        // that did arrive.
                        MessageProxy.sendMessage(40400006,
                                nextCursor == 0 ? 0 : 1);
                    }
                });
        // A repeated call while the earlier transaction is still pending sends no second request.
        if (!trans.isRepeated()) {

            InviteRequest.getInviteUserRewardList(channelId, nextCursor);
        }
    }

    public List<NoticeItem> getMissions() {
        return missions;
    }
}
