/*
 * Queue variant backed by the follower-list request for the signed-in user: reset clears the items
 * and requests from 0, and apply requests from the current priority, reading the master id fresh
 * on each call.
 */
package app.focus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import request.UserRequests;

public class MasterTaskQueue extends TaskQueue {

    @Override
    public void reset() {
        clearItems();
        setPriority(0);
        UserRequests.queryFollowerList(0, MasterManager.getMasterId());
    }

    @Override
    public void apply() {
        UserRequests.queryFollowerList(getPriority(), MasterManager.getMasterId());
    }
}
