/*
 * Nearby loader with id 12 that requests the distance band from 500 to 1000. One instance is
 * created on the first getInstance call through the Holder class, and the transaction key is
 * rebuilt from the current master id on every call.
 */
package moment2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader1000 extends NearbyMomentLoader {
    @Override
    protected void applyRange(NearbyRequestParams requestParams) {
        requestParams.minDistance = 500;
        requestParams.maxDistance = 1000;
    }

    private NearbyMomentLoader1000() {
    }

    public static NearbyMomentLoader1000 getInstance() {
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        return MasterManager.getMasterId() + "_NearbyMomentLoader1000";
    }

    @Override
    public int getLoaderId() {
        return 12;
    }

    private static class Holder {
        private static final NearbyMomentLoader1000 instance = new NearbyMomentLoader1000();
    }
}
