/*
 * Type 3 point history loader, kept as one lazily created instance through double-checked locking
 * on a volatile field; it reports 3 as both its loader id and its cache type.
 */
package app.coin2;

public class BeanHistoryLoaderType3 extends BeanHistoryLoader {
    private static volatile BeanHistoryLoaderType3 instance;

    public static BeanHistoryLoaderType3 getInstance() {
        if (instance == null) {
            synchronized (BeanHistoryLoaderType3.class) {
                if (instance == null) {
                    instance = new BeanHistoryLoaderType3();
                }
            }
        }
        return instance;
    }

    private BeanHistoryLoaderType3() {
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
