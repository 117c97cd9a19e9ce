/*
 * Nearby loader with id 8 that requests the distance band from 0 to 50. One instance is created on
 * the first getInstance call through the Holder class, and the transaction key is rebuilt from the
 * current master id on every call.
 */
package moment2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader50 extends NearbyMomentLoader {
    @Override
    protected void applyRange(NearbyRequestParams requestParams) {
        requestParams.minDistance = 0;
        requestParams.maxDistance = 50;
    }

    public static NearbyMomentLoader50 getInstance() {
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        return MasterManager.getMasterId() + "_NearbyMomentLoader50";
    }

    @Override
    public int getLoaderId() {
        return 8;
    }

    private static class Holder {
        private static final NearbyMomentLoader50 instance = new NearbyMomentLoader50();
    }
}
