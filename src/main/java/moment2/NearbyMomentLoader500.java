/*
 * Nearby loader with id 11 that requests the distance band from 100 to 500. One instance is
 * created on the first getInstance call through the Holder class, and the transaction key is
 * rebuilt from the current master id on every call.
 */
package moment2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader500 extends NearbyMomentLoader {
    @Override
    protected void applyRange(NearbyRequestParams requestParams) {
        requestParams.minDistance = 100;
        requestParams.maxDistance = 500;
    }

    private NearbyMomentLoader500() {
    }

    public static NearbyMomentLoader500 getInstance() {
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        return MasterManager.getMasterId() + "_NearbyMomentLoader500";
    }

    @Override
    public int getLoaderId() {
        return 11;
    }

    private static class Holder {
        private static final NearbyMomentLoader500 instance = new NearbyMomentLoader500();
    }
}
