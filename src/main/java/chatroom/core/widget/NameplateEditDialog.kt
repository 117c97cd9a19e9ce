/*
 * A dialog fragment, anchored to the bottom of the screen, for editing the chatroom nameplate text
 * of one user id. The companion entry point either opens it or shows an alert that offers to open
 * the room recommendation page. When opened, the user id is stored, restored after recreation, and
 * used to load the avatar, the name and the current nameplate through the view model. Saving
 * rejects emoji, sends the trimmed text to the view model, and dismisses the dialog in the view
 * model's callback. A counter shows the typed byte length against maxNameLength.
 */
package chatroom.core.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.context.AppContext
import chatroom.core.viewmodels.NameplateEditDialogViewModel
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.text.TextHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NameplateEditDialogBinding
import common.widget.dialog.YWAlertDialog
import common.widget.dialog.YWDialogFragment
import home.widget.ByteLengthFilter
import app.image2.ImageLoader2
import app.chatroom.ChatRoomManager
import app.chatroom.RoomHelper
import app.room.RoomHelpLauncher
import app.ui.TextWatcherBinder
import app.toast.ToastUtil

/**
 * 房间-名牌编辑
 */
class NameplateEditDialog : YWDialogFragment() {

    companion object {
        fun showIfAllowed(activity: FragmentActivity, userId: Int) {
            // The editor opens only when seat info for 9 exists and its current count has reached
            // its limit. For example, current 5 and limit 5 opens the editor, while current 4 or
            // missing info falls through to the alert.
            ChatRoomManager.findSeatInfo(9)?.let {
                if (it.current >= it.limit) {
                    NameplateEditDialog().show(activity, userId)
                    return
                }
            }

            val builder = YWAlertDialog.Builder()
            builder.setTitleRes(R.string.vst_string_profile_my_custom_label_no_power_an)
            builder.setPositiveButton(R.string.vst_string_room_expression_power_more) { _, _ ->
                RoomHelpLauncher.openRoomCommend()
            }
            builder.setNegativeButton(R.string.vst_string_common_new_close, null)
            // The alert is shown on the top activity from AppContext, not on the activity that was
            // passed in.
            builder.create(false).show(AppContext.getTopActivity(), "alert_room_like_count_not_enough")
        }
    }

    class NameplateTextWatcher(
        private val view: TextView,
        private val dialog: NameplateEditDialog,
    ) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // The counter shows the byte length from ByteLengthFilter rather than the character
            // count, so the shown number can differ from the number of characters.
            var result = ByteLengthFilter.byteLength(s.toString())
            view.text = String.format(
                dialog.getString(R.string.vst_string_text_num_limit),
                result,
                dialog.maxNameLength
            )
        }
    }

    /**
     * This value is both the counter's denominator and the limit handed to TextWatcherBinder.
     */
    val maxNameLength: Int = 8
    private var _binding: NameplateEditDialogBinding? = null
    /**
     * This is valid only after onCreateView assigns _binding, and any earlier access throws.
     */
    private val binding: NameplateEditDialogBinding
        get() = _binding!!

    /**
     * Zero means no user, and loading, the avatar and saving are all skipped while it stays at
     * zero.
     */
    private var mUserId = 0

    private val viewModel by lazy { ViewModelProvider(this)[NameplateEditDialogViewModel::class.java] }

    private fun getNameplate() {
        if (mUserId > 0) {
            //获取名牌信息
            viewModel.queryChatroomNamePlate(mUserId) {
                // A null result is ignored. Setting the text fires the watcher, which is already
                // attached by initDialogView, so the counter updates to match the loaded
                // nameplate.
                it ?: return@queryChatroomNamePlate
                val namePlate = it.third
                binding.etNameplate.setText(namePlate)
            }
        }
    }

    private fun initDialogView() {

        //尾行
        binding.tvNameLimit.text = String.format(
            this@NameplateEditDialog.getString(R.string.vst_string_text_num_limit),
            0,
            maxNameLength
        )

        //输入
        TextWatcherBinder().bindWatcher(
            binding.etNameplate,
            maxNameLength,
            null,
            NameplateTextWatcher(binding.tvNameLimit, this)
        )

        if (mUserId > 0) {

            // The avatar is drawn round with a white 1dp border.
            val params = RoundParams(
                true
            )
            params.borderColor = Color.WHITE
            params.borderWidth = AppContext.getContext().dimensPo(R.dimen.dp_1).toFloat()

            binding.ivDialogEditNameplateAvatar.roundParams = params
            val displayer = ImageLoader2.avatarDisplayer()
            displayer.displayUserAvatar(mUserId, binding.ivDialogEditNameplateAvatar)

            RoomHelper.bindUserNameView(mUserId, binding.tvDialogEditNameplateName)
        }
    }

    private fun initListener() {
        binding.ivDialogNameplateEditClose.setOnClickListener {

            //关闭
            this.dismissAllowingStateLoss()
        }

        binding.tvNameplateSave.setOnClickListener {
            saveNameplate()
        }
    }

    private fun initWindow() {
        // This runs in onResume because the dialog window may not exist any earlier.
        dialog?.window?.let {
            it.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            initWindowLayoutParam(it)
        }
    }

    private fun initWindowLayoutParam(window: Window) {
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With MATCH_PARENT for both sizes, the layout's own content decides where the visible
        // panel sits.
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    private fun saveNameplate() {
        if (mUserId > 0) {
            // A null text becomes empty, and empty text is not rejected here.
            var text = binding.etNameplate.text?.toString()?.trim() ?: ""

            if (TextHelper.isContainsEmoji(text)) { // 如果包含emoji表情
                ToastUtil.showToastRes(R.string.profile_my_custom_label_emoji) //不能使用表情哦~
                return
            }

            // The dialog stays open until the view model invokes this callback.
            viewModel.modifyChatroomNamePlate(
                mUserId, text
            ) {
                //关闭
                this@NameplateEditDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun setStyle() {
        // Back presses and outside touches do nothing, so the dialog closes only through the close
        // button or a save.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun dismissAllowingStateLoss() {
        // Both the close and save paths come through here, so the keyboard is hidden before every
        // dismissal. This needs the binding to exist.
        ActivityHelper.hideSoftInput(activity, binding.etNameplate)
        super.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // mUserId is set by show(), so after recreation it comes back only from the saved bundle.
        savedInstanceState?.let { mUserId = it.getInt("nameplate_user_id", mUserId) }
        _binding = NameplateEditDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("nameplate_user_id", mUserId)
    }

    override fun onResume() {
        super.onResume()
        initWindow()
    }

    override fun onStart() {
        super.onStart()

        //属性
        setStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //初始监听
        initListener()

        //初始界面
        initDialogView()

        //获取名牌
        getNameplate()
    }

    fun show(activity: FragmentActivity, userId: Int) {
        // This must be set before show so that onViewCreated sees a nonzero id.
        mUserId = userId
        this.show(activity, "NameplateEditDialog")
    }
}
