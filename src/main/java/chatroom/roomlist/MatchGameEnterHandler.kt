/*
 * Routes Android Message objects by their `what` id to handlers that dismiss the fragment's
 * waiting dialog and then open match game screens, show a toast or show a blacklist dialog. The
 * id-to-callback map is built once at construction; dispatchMessage looks a message up in it, and
 * getHandledMessageIds exposes its keys. Two volatile flags carry state between calls.
 * waitingIsMatchMode blocks a second entry attempt while one is running. waitingForEnter is set
 * after MatchGameEnterUI is launched and gates the random-match and match-enter handlers, so the
 * resources-downloaded message must arrive before those results are acted on.
 */
package chatroom.roomlist

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import app.context.AppContext
import call.matchgame.MatchGameCallUI
import call.matchgame.MatchGameEnterUI
import call.matchgame.MatchGameLoadingUI
import call.matchgame.MatchGameUI
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewCompat
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.widget.TimerText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Log2
import app.call2.MatchGameManager
import app.toast.ToastUtil

class MatchGameEnterHandler(val fragment: RoomListBaseUINew) {

    companion object

    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * True from launching MatchGameEnterUI until handleRandomMatch consumes a result.
     */
    @Volatile
    private var waitingForEnter = false
    /**
     * Guards enterRandomMatchMore so only one background attempt runs at a time.
     */
    @Volatile
    private var waitingIsMatchMode = false
    /**
     * If two bindings share an id, associate keeps the later one.
     */
    private val handlers = buildHandlers(MessageBindingBuilder()).associate { (key, value) -> key to value }
    private val scope = CoroutineScope(Dispatchers.IO)


    /**
     * The scene id is stored before the network check, so it is set even when the attempt stops
     * early.
     */
    private fun enterRandomMatchMore(type: Int) {
        log("enterRandomMatchMore: themeId=$type")
        MatchGameManager.setMatchSceneId(type)
        if (NetworkHelper.showNetworkUnavailableIfNeed(AppContext.getAppContext())) {
            return
        }
        log("mWaitingIsMatchMode: $waitingIsMatchMode")
        if (waitingIsMatchMode) {
            return
        }
        waitingIsMatchMode = true
        // Runs on the IO dispatcher and switches to Main only to start the activity.
        scope.launch {
            // An existing match session is reopened instead of starting the enter screen.
            if (MatchGameManager.isCallBlocked() && MatchGameManager.getActiveUsers().isNotEmpty()) {
                MatchGameManager.openMatchGameUI()
            } else {
                //创建对战大厅界面
                withContext(Dispatchers.Main) {
                    MatchGameEnterUI.startActivity(fragment.activity)
                }
                // Only this branch arms waitingForEnter; the reopen branch leaves it unchanged.
                waitingForEnter = true
            }
            // Cleared after either branch so a later resources-downloaded message can try again.
            waitingIsMatchMode = false
        }
    }


    private fun log(s: String) {
        Log2.error("MatchGameEnterHandler", s)
    }

    private fun buildHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder
            .bind(40250037) {
                handleMatchLoading(it)
            }
            .bind(40250034) {
                handleResourcesDownloaded(it)
            }
            .bind(40250002) {
                handleRandomMatch(it)
            }
            .bind(40120004) {
                handleMatchEnter(it)
            }
            .bind(40250003) {
                handleMatchCall(it)
            }
            .bind(40250036) {
                handleNetworkPoor(it)
            }.bindings
    }

    /**
     * arg1 carries the mode and obj an ArrayList<Int>, both passed straight to the loading screen.
     */
    private fun handleMatchLoading(it: Message) {
        fragment.dismissWaitingDialog()
        val mode = it.arg1
        val list = it.obj as ArrayList<Int>
        MatchGameLoadingUI.startActivity(fragment.context, list, mode)
    }

    private fun handleResourcesDownloaded(it: Message) {
        fragment.dismissWaitingDialog()
        val type = it.arg1
        log("match game resources downloaded")
        enterRandomMatchMore(type)
    }

    private fun handleRandomMatch(it: Message) {
        fragment.dismissWaitingDialog()
        // The waiting dialog is dismissed even when the message is then ignored.
        if (!fragment.isVisible || !waitingForEnter) {
            return
        }
        // Clearing the flag means only one random-match result is acted on per entry attempt.
        waitingForEnter = false
        // For example, arg1 0 opens MatchGameUI, 1100021 reads obj as an Int for the blacklist
        // dialog, and any other value shows the failure toast.
        when (it.arg1) {
            0 -> {
                MatchGameUI.startActivity(fragment.context)
            }
            1100021 -> {
                val serviceBan = it.obj as Int
                showBlacklistDialog(serviceBan)
            }
            else -> {
                ToastUtil.showToastRes(R.string.vst_string_random_match_more_failed_tip_2)
            }
        }
    }

    private fun handleMatchEnter(it: Message) {
        // waitingForEnter stays set here, so a later random-match result is still handled.
        if (!fragment.isVisible || !waitingForEnter) {
            return
        }
        MatchGameEnterUI.startActivity(fragment.context)
        fragment.dismissWaitingDialog()

    }

    private fun handleMatchCall(it: Message) {
        // Proceeds only while the manager's match state equals 4.
        if (!fragment.isVisible || MatchGameManager.getMatchState() != 4) {
            return
        }
        // Uses the current user's own match entry and returns silently if it is absent.
        val user = MatchGameManager.getMatchUserById(MasterManager.getMasterId()) ?: return
        MatchGameCallUI.startActivity(fragment.context, user.userId)
    }

    private fun handleNetworkPoor(it: Message) {
        fragment.dismissWaitingDialog()
        ToastUtil.showToastRes(R.string.common_network_poor)
    }

    private fun showBlacklistDialog(serviceBan: Int) {
        // Checks the top activity, not the fragment's own activity, before inflating.
        if (!ActivityHelper.isActivityRunning(AppContext.getTopActivity())) {
            return
        }
        val view = View.inflate(
            ViewCompat.getLightContextThemeWrapper(fragment.requireActivity()),
            R.layout.view_sys_forbid_dialog,
            null
        )
        //对应的提示text view
        (view.findViewById<View>(R.id.tip) as TextView).setText(R.string.vst_string_user_in_sys_blacklist_for_into_new_multi_pair_an)
        //倒计时剩余的加入房间时间
        val timerText: TimerText = view.findViewById(R.id.time)

        timerText.order = 0
        timerText.setFormat(3)
        timerText.setAffixes(
            AppContext.getAppContext().getString(R.string.chat_room_in_sys_blacklist_time_out), ""
        )
        // A zero or negative duration hides the countdown, leaving only the tip text.
        if (serviceBan > 0) {
            timerText.maxDuration = serviceBan
        } else {
            timerText.visibility = View.GONE
        }
        val builder: AlertDialogEx.Builder = AlertDialogEx.Builder(fragment.requireActivity())
        builder.setView(view)
        builder.setPositiveButton(R.string.vst_string_common_new_i_known, null)
        val alertDialog: Dialog = builder.create()
        // Starting the timer on show means the countdown begins once the dialog is visible.
        alertDialog.setOnShowListener(DialogInterface.OnShowListener { dialog ->
            startDialogTimer(
                timerText,
                dialog
            )
        })
        alertDialog.show()
    }

    private fun startDialogTimer(timerText: TimerText, dialog: DialogInterface) {
        // reset comes before restartTimer so each showing counts down from maxDuration.
        timerText.reset()
        timerText.restartTimer()
    }


    /**
     * Returns false for unbound ids so the caller can pass the message on.
     */
    fun dispatchMessage(msg: Message): Boolean {
        val callback = handlers[msg.what]
        if (callback != null) {
            callback.deliver(msg)
            return true
        }
        return false
    }

    /**
     * Returns a fresh array of the bound ids, which callers can use to register for those
     * messages.
     */
    fun getHandledMessageIds() = handlers.keys.toIntArray()
}
