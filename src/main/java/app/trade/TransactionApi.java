/*
 * Declares the trade operations, each taking a request code and the item or result list it
 * concerns, and exposes them through the factory constant, whose single shared factory builds
 * TransactionApiImpl instances.
 */
package app.trade;

import org.jetbrains.annotations.NotNull;

import app.model7.Extras;

import trans.TransClassifies;
import trans.TransItem;

public interface TransactionApi {

    final class TransactionApiFactory {

        static final TransactionApiFactory instance = new TransactionApiFactory();

        private TransactionApiFactory() {
        }

        /**
         * Returns a new implementation on every call; the implementation has no fields, so
         * instances are interchangeable.
         */
        public final @NotNull TransactionApi create() {
            return new TransactionApiImpl();
        }
    }

    void queryTransList(int requestCode, Extras<TransItem> transItems);

    void cancelSellTrans(int requestCode, TransItem transItem);

    void notifyTransStatus(int requestCode, TransItem transItem);

    void buyTrans(int requestCode, TransItem transItem);

    void sellTrans(int requestCode, TransItem transItem);

    void queryProductTypes(int requestCode, Extras<TransClassifies> transClassify);

    @NotNull TransactionApiFactory factory = TransactionApiFactory.instance;
}
