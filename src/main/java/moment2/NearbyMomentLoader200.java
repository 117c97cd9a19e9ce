/*
 * Singleton nearby-moment loader that limits each request to the 100–200 distance band and tags
 * its work with loader id 10.
 */
package moment2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader200 extends NearbyMomentLoader {
    @Override
    protected void applyRange(NearbyRequestParams requestParams) {
        requestParams.minDistance = 100;
        requestParams.maxDistance = 200;
    }

    private NearbyMomentLoader200() {
    }

    public static NearbyMomentLoader200 getInstance() {
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        // Prefixing the current master id gives each master its own transaction key.
        return MasterManager.getMasterId() + "_NearbyMomentLoader200";
    }

    @Override
    public int getLoaderId() {
        return 10;
    }

    /**
     * The JVM builds the instance once, thread-safely, on the first getInstance call.
     */
    private static class Holder {
        private static final NearbyMomentLoader200 instance = new NearbyMomentLoader200();
    }
}
