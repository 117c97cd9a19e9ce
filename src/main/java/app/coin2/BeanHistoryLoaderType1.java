/*
 * Type 1 point history loader, kept as one lazily created instance through double-checked locking
 * on a volatile field; it reports 1 as both its loader id and its cache type.
 */
package app.coin2;

public class BeanHistoryLoaderType1 extends BeanHistoryLoader {
    private static volatile BeanHistoryLoaderType1 instance;

    public static BeanHistoryLoaderType1 getInstance() {
        if (instance == null) {
            synchronized (BeanHistoryLoaderType1.class) {
                if (instance == null) {
                    instance = new BeanHistoryLoaderType1();
                }
            }
        }
        return instance;
    }

    private BeanHistoryLoaderType1() {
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
