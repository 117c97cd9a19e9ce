/*
 * Sends message 40120017 through MessageProxy with the loader id and a success flag each time a
 * load finishes or times out; a timeout is reported as a failure.
 */
package app.room.list2;

import app.common.DataLoader;
import app.model.ItemCache;
import cn.velmeria.common.torvedor.utils.MessageProxy;

public abstract class RoomListController extends DataLoader {
    @Override
    protected void onTimeout() {
        super.onTimeout();
        MessageProxy.sendMessage(40120017, getLoaderId(), false);
    }

    public abstract ItemCache getCache();

    @Override
    protected void onDataResult(boolean isOk, boolean isEnd) {
        MessageProxy.sendMessage(40120017, getLoaderId(), isOk);
    }

    public abstract void release();
}
