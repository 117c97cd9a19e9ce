/*
 * Keeps one shared in-memory list of shop ornaments and builds helpers around it. A fetch
 * refreshes the list from InviteApi and reports back on the UI thread, and lookups search whatever
 * was fetched last. The exchange dialog sends a purchase for one ornament when confirmed. Shard
 * checks read the master's current count on every call.
 */
package apprentice

import android.view.View
import androidx.fragment.app.DialogFragment
import app.api.HttpResult
import app.api.InviteApi
import app.context.AppContext
import app.message.data.TutorMessage
import app.ornament.Ornament
import app.ornament2.OrnamentOption
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import common.widget.dialog.NormalDialog
import message.adapter.ChatRecycleViewAdapter
import request.MsgBubbleApi
import request.OrnamentApi

class ApprenticeOrnaments {

    companion object OrnamentHelper {

        /**
         * Shared by every caller and refilled in place on each successful fetch, so references
         * from getOrnaments see the new contents.
         */
        private val ornaments = ArrayList<Ornament>()

        interface OrnamentCallback<T> {
            fun onResult(success: Boolean, result: T?)
        }

        @JvmStatic
        fun isShardEnough(shardCost: Int): Boolean {
            if (shardCost > getShardCount()) return false
            return true
        }

        fun getOrnaments(): ArrayList<Ornament> = ornaments

        @JvmStatic
        fun findByTypeAndId(kind: Int, targetId: Int): Ornament? {
            for (ornament in ApprenticeOrnaments.getOrnaments()) {
                if (targetId == ornament.id && kind == ornament.kind) {
                    return ornament
                }
            }
            return null
        }

        @JvmStatic
        fun getShardCount(): Int = MasterManager.getMaster().shardCount

        fun fetchOrnaments(callback: OrnamentCallback<ArrayList<Ornament>?>?) {
            InviteApi.getMasterShop { result ->
                postResultOnUiThread(callback, result)
            }
        }

        private fun postResultOnUiThread(callback: OrnamentCallback<ArrayList<Ornament>?>?, result: HttpResult<List<Ornament>>) {
            Dispatcher.runOnUiThread {
                onShardListLoaded(result, callback)
            }
        }

        private fun onShardListLoaded(result: HttpResult<List<Ornament>>, callback: OrnamentCallback<ArrayList<Ornament>?>?) {
            // On failure the previous list is left untouched, and the callback gets false with
            // null.
            if (result.isSuccess) {
                val ornaments = ApprenticeOrnaments.getOrnaments()
                ornaments.clear()
                ornaments.addAll(result.`object` as List<Ornament>)
            }
            callback?.onResult(
                result.isSuccess,
                if (result.isSuccess) ApprenticeOrnaments.getOrnaments() else null
            )
        }

        @JvmStatic
        fun bindShardCount(holder: ChatRecycleViewAdapter.ApprenticeShardBaseHolder?, msg: TutorMessage?) {
            if (msg == null) {
                holder?.container?.visibility = View.GONE
                return
            }
            // The same status value decides visibility and is shown as text: 3 shows "3", while 0
            // or below hides the container.
            holder?.container?.visibility = if (msg.getLessonStatus() > 0) View.VISIBLE else View.GONE
            holder?.shardCount?.text = msg.getLessonStatus().toString()
        }

        @JvmStatic
        fun buildExchangeDialog(ornament: Ornament): NormalDialog {
            val dialog = NormalDialog()
            dialog.setContent(AppContext.getString(R.string.vst_string_apprentice_exchange_gift))
            dialog.setCancel(AppContext.getString(R.string.common_cancel), null)
            dialog.setConfirm(AppContext.getString(R.string.vst_string_new_common_confirmation)) { dialogFragment ->
                onExchangeConfirmed(ornament, dialogFragment)
            }

            return dialog
        }

        private fun onExchangeConfirmed(ornament: Ornament, dialogFragment: DialogFragment) {
            // Kind 10000 goes to the message bubble API with level 1 sent as true, and every other
            // kind goes to the ornament API. Both read the first option, so options must be
            // non-empty.
            if (ornament.kind == 10000) {
                MsgBubbleApi.buyMsgBubble(
                    ornament.id,
                    ornament.level == 1,
                    MasterManager.getMasterId(),
                    (ornament.options[0] as OrnamentOption).optionId
                )
            } else {
                OrnamentApi.buyOrnamentForPeer(
                    ornament.id,
                    ornament.kind,
                    ornament.level,
                    MasterManager.getMasterId(),
                    (ornament.options[0] as OrnamentOption).optionId
                )
            }
            // Dismissal allows state loss, so it does not throw if the host's state was already
            // saved.
            dialogFragment.dismissAllowingStateLoss()
        }
    }
}
