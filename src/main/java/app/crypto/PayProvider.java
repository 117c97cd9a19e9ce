/*
 * Lazily creates one shared GooglePayManager and returns it as the PurchaseLauncher.
 */
package app.crypto;

/**
 * 支付实例的提供者（懒加载单例）。
 */
public class PayProvider {
    private static PurchaseLauncher instance;

    public static PurchaseLauncher getInstance() {
        if (instance == null) {
            instance = new GooglePayManager();
        }
        return instance;
    }
}
