/*
 * A notification dialog pinned to the top of the screen shows an avatar, a looping SVGA animation
 * and a tip for the room in its arguments, and lets the user jump to that room. onViewCreated
 * reads the room id and name, wires the tap-to-close root, fills the views, copies box items into
 * the adapter and starts a five-second auto-dismiss coroutine. The window is reshaped on every
 * resume, and the dialog closes itself on pause, so it does not outlive the host leaving the
 * foreground. Tapping the item row either confirms and switches rooms when a room screen is on
 * top, or joins directly otherwise.
 */
package chatroom.rolldice.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import app.model.JoinRoom
import app.model.RoomInfo

import app.context.AppContext

import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import app.chatroom.RoomJoinHelper

import chatroom.core.BaseRoomFrameworkActivity
import chatroom.rolldice.adapter.GameBoxAdapter

import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.base.model.UserInfoCallback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NotifyGameBoxLayoutBinding

import com.opensource.svgaplayer.SVGAParser

import common.ui.UserDisplayHelper
import common.widget.dialog.YWDialogFragment

import app.image2.ImageLoader2

import game.sicbo.GameBoxManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import request.ChatRoomRequest

class NotifyGameBoxDialog : YWDialogFragment() {

    private lateinit var binding: NotifyGameBoxLayoutBinding

    var roomId: Long = 0

    var roomName: String = ""

    /**
     * Kept so onDestroyView can cancel the GlobalScope coroutine; otherwise it would keep running
     * after the view is gone and call dismiss later.
     */
    private var autoDismissJob: Job? = null

    /**
     * Lazy, so the fragment's layoutInflater is read at first use in observeDataSource rather than
     * at construction.
     */
    val adapter: GameBoxAdapter by lazy {
        GameBoxAdapter(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the style is in place when the dialog itself is built.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NotifyGameBoxLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The state-loss variant avoids an exception if state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        initWindow()
    }

    override fun onStart() {
        super.onStart()
        setStyle()
    }

    override fun onDestroyView() {
        autoDismissJob?.cancel()
        autoDismissJob = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to room 0 and an empty name.
        roomId = arguments?.getLong("room_id", 0) ?: 0
        roomName = arguments?.getString("room_name", "") ?: ""
        initListener()
        initDialogView()
        observeDataSource()
        // Close the notification on its own after five seconds
        autoDismissJob = GlobalScope.launch(Dispatchers.Main) {
            delay(5000)
            dismissAllowingStateLoss()
        }
    }

    private fun initListener() {
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun initDialogView() {
        // The Long id is narrowed with toInt, which keeps only its low 32 bits.
        ImageLoader2.provider.avatarDisplayer.displayUserAvatar(
            roomId.toInt(),
            binding.notifyIv,
            "s"
        )
        SVGAParser(context).decodeFromAssets(
            "svga/in_room.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: VideoItem) {
                    binding.notifySvga.setVideoItem(videoItem)
                    // A loop count of 0 makes the animation repeat until stopped, and the next
                    // call keeps the last frame on screen after a stop.
                    binding.notifySvga.setLoops(0)
                    binding.notifySvga.setClearsAfterStop(false)
                    binding.notifySvga.startAnimation()
                }

                override fun onError() {
                    binding.notifySvga.stopAnimation(true)
                }
            }
        )

        UserDisplayHelper.queryUserInfo(roomId.toInt(), object : UserInfoCallback {
            override fun onQueryUserInfo(userCard: UserCard?, userHonor: UserHonor?) {
                // A null card yields an empty name in the tip instead of failing.
                val userName = userCard?.userName ?: ""
                binding.notifyTv.text = AppContext.getFormattedString(
                    R.string.vst_string_room_game_box_pop_tip,
                    userName
                )
            }
        }, 2)

        binding.llItems.setOnClickListener {
            // On a room screen the user must confirm leaving; the confirm path exits the current
            // room, finishes that activity, then joins the new one.
            if (AppContext.getTopActivity() is BaseRoomFrameworkActivity) {
                val builder = AlertDialogEx.Builder(activity)
                builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                builder.setMessage(R.string.vst_string_are_you_sure_to_change_chat_room_an)
                builder.setPositiveButton(
                    R.string.vst_string_common_ok
                ) { dialog, which ->
                    ChatRoomRequest.exitChatRoom()
                    activity?.finish()
                    // The 500 ms delay lets the finishing activity go first, so getTopActivity is
                    // read afterwards and returns the screen beneath it.
                    Dispatcher.delayRunOnUiThread({
                        val joinRoom =
                            JoinRoom(RoomInfo(roomId), 23)
                        AppContext.getTopActivity()?.let {
                            RoomJoinHelper.joinRoomOnBackground(it, joinRoom)
                        }
                        dismissAllowingStateLoss()

                    }, 500)
                }
                builder.setNegativeButton(R.string.common_cancel, null)
                val dialog = builder.create()
                dialog.setCancelable(true)
                // Back still cancels the prompt, but outside touches do not.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

            } else {
                val joinRoom =
                    JoinRoom(RoomInfo(roomId), 23)
                RoomJoinHelper.joinRoomOnBackground(context as Activity, joinRoom)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setStyle() {
        // Runs on each start, so cancelability is reapplied every time the dialog is shown.
        isCancelable = true
    }

    private fun initWindow() {
        dialog?.window?.run {
            setWindowAnimations(R.style.TopInOutAnim)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            initWindowLayoutParam(this)
        }
    }

    private fun initWindowLayoutParam(window: Window) {
        val lp = window.attributes
        // A full-screen window over a transparent background means the root covers everything, so
        // a tap anywhere reaches the dismiss listener.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.TOP
        window.attributes = lp
    }

    private fun observeDataSource() {
        val state = GameBoxManager.boxState
        // Reads the current state once; an empty list leaves the adapter untouched, and later
        // changes are not picked up.
        if (state.list.isNotEmpty()) adapter.setItems(state.list)
    }
}
