/*
 * Type 2 point history loader, kept as one lazily created instance through double-checked locking
 * on a volatile field; it reports 2 as both its loader id and its cache type.
 */
package app.coin2;

public class BeanHistoryLoaderType2 extends BeanHistoryLoader {
    private static volatile BeanHistoryLoaderType2 instance;

    public static BeanHistoryLoaderType2 getInstance() {
        if (instance == null) {
            synchronized (BeanHistoryLoaderType2.class) {
                if (instance == null) {
                    instance = new BeanHistoryLoaderType2();
                }
            }
        }
        return instance;
    }

    private BeanHistoryLoaderType2() {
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
