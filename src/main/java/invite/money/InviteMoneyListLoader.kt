/*
 * Pages through the user's money invite list and appends each page to inviteList. onStartLoad
 * sends the query through TransactionManager, and the completion listener passes the result to
 * applyFromCallback. That method stores the next-page cursor and calls finishLoad. pageIndex is
 * shared by these steps, and a reset restarts it at 0 and clears the list when the first page
 * arrives.
 */
package invite.money

import app.context.AppContext
import app.wallet.InviteListModel
import app.wallet.MoneyInvite
import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import request.InviteRequest
import app.common.DataLoader

class InviteMoneyListLoader : DataLoader() {

    companion object {
        /**
         * Built once when the companion is loaded, so it keeps the master id from that moment.
         */
        private val queryKey = (MasterManager.getMasterId()).toString() + "_queryMoneyInviteList"
    }

    private var pageIndex = 0
    var lastResponse: InviteListModel? = null
        private set
    val inviteList: ArrayList<MoneyInvite> = ArrayList<MoneyInvite>()

    override fun getTransactionKey(): String = queryKey

    override fun getLoaderId(): Int = 1

    private fun applyFromCallback(response: InviteListModel?, reset: Boolean) {
        response?.let {
            // The server's lastId becomes the cursor for the next request.
            pageIndex = it.lastId
            lastResponse = it
            if (reset) {
                inviteList.clear()
            }
            inviteList.addAll(it.moneyInviteList)
            val end: Boolean = it.isEnd == 1 || it.moneyInviteList.isEmpty()
            finishLoad(true, end)
        }
    }

    override fun onDataResult(success: Boolean, reset: Boolean) {
        MessageProxy.sendMessage(40400014, success)
    }

    override fun onStartLoad(reset: Boolean) {
        if (reset) {
            pageIndex = 0
        }
        if (NetworkHelper.isConnected(AppContext.appContext)) {
            // If a transaction under the same key is already pending, isRepeated is true and no
            // second request is sent.
            if (!TransactionManager.newTransaction(
                    "_queryMoneyInviteList",
                    null,
                    3000,
                    object : ClientTransaction.SimpleTransactionListener() {
                        override fun onTransactionCompleted(key: Any, o: Any?) {
                            if (o != null) {
                                applyFromCallback(o as InviteListModel?, reset)
                            } else {
                                // A null completion result counts as a failed load and also marks
                                // the list as ended.
                                finishLoad(false, true)
                            }
                        }
                    }
                ).isRepeated
            ) {
                InviteRequest.queryMoneyInviteList(pageIndex)
            }
        } else {
            finishLoad(false, true)
        }
    }

    override fun onReset() {
        inviteList.clear()
    }
}
