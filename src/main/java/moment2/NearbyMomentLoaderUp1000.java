/*
 * Nearby loader with id 13 that requests distances from 1000 up to Integer.MAX_VALUE, so the band
 * has no practical upper limit. One instance is created on the first getInstance call through the
 * Holder class, and the transaction key is rebuilt from the current master id on every call.
 */
package moment2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoaderUp1000 extends NearbyMomentLoader {
    @Override
    protected void applyRange(NearbyRequestParams requestParams) {
        requestParams.minDistance = 1000;
        requestParams.maxDistance = Integer.MAX_VALUE;
    }

    private NearbyMomentLoaderUp1000() {
    }

    public static NearbyMomentLoaderUp1000 getInstance() {
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        return MasterManager.getMasterId() + "_NearbyMomentLoaderUp1000";
    }

    @Override
    public int getLoaderId() {
        return 13;
    }

    private static class Holder {
        private static final NearbyMomentLoaderUp1000 instance = new NearbyMomentLoaderUp1000();
    }
}
