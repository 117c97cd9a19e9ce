/*
 * Runs when the coroutine is cancelled and sets the transaction's callback to null.
 */
package api.sync

import cn.velmeria.common.support.transmgr.ClientTransaction
import kotlinx.coroutines.CompletionHandler

/**
 * 协程取消时清除事务回调
 */
class TransactionCancelHandler(private val transaction: ClientTransaction) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        transaction.setCallback(null)
    }
}
