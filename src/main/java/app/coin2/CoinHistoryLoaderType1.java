/*
 * Type 1 coin history loader, kept as one lazily created instance through double-checked locking
 * on a volatile field; it reports 1 as both its loader id and its cache type.
 */
package app.coin2;

public class CoinHistoryLoaderType1 extends CoinHistoryLoader {

    private static volatile CoinHistoryLoaderType1 instance;

    public static CoinHistoryLoaderType1 getInstance() {
        if (instance == null) {
            synchronized (CoinHistoryLoaderType1.class) {
                if (instance == null) {
                    instance = new CoinHistoryLoaderType1();
                }
            }
        }
        return instance;
    }

    private CoinHistoryLoaderType1() {
    }

    @Override
    public int getLoaderId() {
        return 1;
    }

    @Override
    public int getCacheType() {
        return 1;
    }
}
