/*
 * Singleton registry mapping type 0 to the general visitor list and type 1 to the room visitor
 * list, each with a permission config table. getList also resets every list when the logged-in
 * user ID differs from the one seen on the last call.
 */
package visitor;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.config.base.ConfigTableManager;
import app.config5.CharmLevelConfigBase;
import app.config5.RoomVisitorPermissionConfig;
import app.config5.VisitorPermissionTable;

public class TransactionListManager {

    private TransactionListManager() {
        // lists already exists here because field initializers run before the constructor body;
        // providers is assigned in the constructor instead.
        lists.put(0, VisitorTransactionList.getInstance());
        lists.put(1, RoomVisitorTransactionList.getInstance());
        providers = new SparseArray<>(2);
        providers.put(0, ConfigTableManager.INSTANCE.getTable(VisitorPermissionTable.class));
        providers.put(1, ConfigTableManager.INSTANCE.getTable(RoomVisitorPermissionConfig.class));
    }

    public static TransactionListManager getInstance() {
        return InstanceHolder.instance;
    }

    private final SparseArray<VisitorTransactionBase> lists = new SparseArray<>(2);

    public VisitorTransactionBase getList(int type) {
        // reset all lists when the logged-in user has changed
        if (masterId != MasterManager.getMasterId()) {
            for (int i = 0; i < lists.size(); ++i) {
                lists.get(lists.keyAt(i)).onReset();
            }
            masterId = MasterManager.getMasterId();
        }
        // An unknown type gets null from SparseArray.get.
        return lists.get(type);
    }

    private int masterId;

    private final SparseArray<CharmLevelConfigBase> providers;

    public CharmLevelConfigBase getProvider(int type) {
        return providers.get(type);
    }


    private static final class InstanceHolder {

        private static final TransactionListManager instance = new TransactionListManager();
    }
}
