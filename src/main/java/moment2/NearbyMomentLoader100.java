/*
 * Nearby loader with id 9 that requests the distance band from 0 to 100. One instance is created
 * on the first getInstance call through the Holder class, and the transaction key is rebuilt from
 * the current master id on every call.
 */
package moment2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader100 extends NearbyMomentLoader {
    @Override
    protected void applyRange(NearbyRequestParams requestParams) {
        requestParams.minDistance = 0;
        requestParams.maxDistance = 100;
    }

    private NearbyMomentLoader100() {
    }

    public static NearbyMomentLoader100 getInstance() {
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        return MasterManager.getMasterId() + "_NearbyMomentLoader100";
    }

    @Override
    public int getLoaderId() {
        return 9;
    }

    private static class Holder {
        private static final NearbyMomentLoader100 instance = new NearbyMomentLoader100();
    }
}
