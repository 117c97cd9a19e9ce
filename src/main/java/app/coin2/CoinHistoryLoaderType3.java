/*
 * Type 3 coin history loader, kept as one lazily created instance through double-checked locking
 * on a volatile field; it reports 3 as both its loader id and its cache type.
 */
package app.coin2;

public class CoinHistoryLoaderType3 extends CoinHistoryLoader {

    private static volatile CoinHistoryLoaderType3 instance;

    public static CoinHistoryLoaderType3 getInstance() {
        if (instance == null) {
            synchronized (CoinHistoryLoaderType3.class) {
                if (instance == null) {
                    instance = new CoinHistoryLoaderType3();
                }
            }
        }
        return instance;
    }

    private CoinHistoryLoaderType3() {
    }

    @Override
    public int getLoaderId() {
        return 3;
    }

    @Override
    public int getCacheType() {
        return 3;
    }
}
