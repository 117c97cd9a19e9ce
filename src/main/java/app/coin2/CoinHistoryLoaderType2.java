/*
 * Type 2 coin history loader, kept as one lazily created instance through double-checked locking
 * on a volatile field; it reports 2 as both its loader id and its cache type.
 */
package app.coin2;

public class CoinHistoryLoaderType2 extends CoinHistoryLoader {

    private static volatile CoinHistoryLoaderType2 instance;

    public static CoinHistoryLoaderType2 getInstance() {
        if (instance == null) {
            synchronized (CoinHistoryLoaderType2.class) {
                if (instance == null) {
                    instance = new CoinHistoryLoaderType2();
                }
            }
        }
        return instance;
    }

    private CoinHistoryLoaderType2() {
    }

    @Override
    public int getLoaderId() {
        return 2;
    }

    @Override
    public int getCacheType() {
        return 2;
    }
}
