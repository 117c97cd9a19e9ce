/*
 * Floating room-entry button that opens a CircleMenu of room types, dims the screen while open and
 * launches the chosen room only after the menu has closed. Item clicks store the choice in
 * selectedRoomType and close the menu; the hide-items animation listener then passes it to
 * RoomEntryLauncher and resets it. Opening enables focus, the background fade and clickability,
 * the show animation's end binds a tap-to-close listener, and the restore animation's start undoes
 * all of it. When the master's regRegion is 8, the menu items, icons, label and message codes
 * differ.
 */
package home.floatingaction.room

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRoomFloatingActionViewBinding
import app.events.ActionListener
import app.events.CircleMenu
import app.events.FadeAnimator
import app.events.SlideMaskAnimator
import app.roomentry.RoomEntryLauncher
import app.session.MomentActions

class RoomFloatingActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ActionListener {

    private val binding = LayoutRoomFloatingActionViewBinding.inflate(LayoutInflater.from(context), this)

    // 菜单类型常量
    companion object {
        // NONE means no room was picked; the other three values are passed as the mode to
        // RoomEntryLauncher.openByMode.
        private const val ROOM_TYPE_NONE = -1
        private const val ROOM_TYPE_NORMAL = 0
        private const val ROOM_TYPE_MUSIC = 1
        private const val ROOM_TYPE_ACCOMPANY = 2
    }

    // 菜单控制器
    private val centerMenu: CircleMenu = if (MasterManager.getMaster().regRegion == 8) {
        // With regRegion 8 the menu holds the normal-room and moment items; otherwise it holds the
        // accompany, music and normal-room items, so btnMoment is only handed to the menu in the
        // first case.
        CircleMenu(binding.btnCenterView, listOf(binding.btnNormalRoom, binding.btnMoment))
    } else {
        CircleMenu(binding.btnCenterView, listOf(binding.btnAccompanyRoom, binding.btnMusicRoom, binding.btnNormalRoom))
    }

    // 动画助手
    private val centerAnimator = SlideMaskAnimator(binding.btnCenterView, binding.layerMask)
    private val backgroundMask = FadeAnimator(binding.bgView)

    // 当前选中的房间类型
    private var selectedRoomType: Int = ROOM_TYPE_NONE

    /**
     * Properties declared above are initialized first, so binding and centerMenu already exist
     * when these calls run.
     */
    init {
        // 初始化界面内容
        updateCenterContent()
        // 初始化监听器
        setupAnimationListeners()
        setupMenuClickListeners()
    }

    override fun onFailure() {
        centerAnimator.slideOut()
    }

    override fun onSuccess() {
        centerAnimator.slideIn()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Key events reach this view only while it has focus, which enableFocus requests when the
        // menu opens; a null event falls through to super.
        return if (
            keyCode == KeyEvent.KEYCODE_BACK
            && event?.action == KeyEvent.ACTION_DOWN
        ) {
            centerMenu.close()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 禁用交互并隐藏背景
     */
    private fun disableInteraction() {
        disableFocus()
        backgroundMask.fadeOut()
        // setOnClickListener makes the view clickable even when given null, so clickable is
        // cleared after it; removing the listener stops taps from calling centerMenu.close.
        setOnClickListener(null)
        isClickable = false
    }

    /**
     * 启用交互并显示背景
     */
    private fun enableInteraction() {
        enableFocus()
        backgroundMask.fadeIn()
        // No click listener is set here; bindCenterClick adds it once the show animation ends.
        isClickable = true
    }

    /**
     * 禁用焦点
     */
    private fun disableFocus() {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    /**
     * 启用焦点
     */
    private fun enableFocus() {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * 统计【中央按钮区域】
     */
    private fun sendCenterStat(isOpen: Boolean) {
        // Outside regRegion 8 nothing is sent.
        if (MasterManager.getMaster().regRegion == 8) {
            // 打开
            if (isOpen) {
                MessageProxy.sendMessage(48900001)
            } else {
                // 关闭
                MessageProxy.sendMessage(48900002)
            }
        }
    }

    /**
     * 更新中央按钮内容
     */
    private fun updateCenterContent() {
        if (MasterManager.getMaster().regRegion == 8) {
            binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_btn_bg_add)
            binding.btnNormalRoom.setMenuText(R.string.vst_string_jp_moment_join_room)
        } else {
            binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_btn_bg_room)
            binding.btnNormalRoom.setMenuText(R.string.vst_string_common_room_name_an)
        }
    }

    /**
     * 设置动画相关监听器
     */
    private fun setupAnimationListeners() {
        // 菜单显示动画监听
        centerMenu.setShowItemsListener(object : SimpleAnimatorListener() {
            // The tap-to-close listener is bound only when the show animation has finished, not
            // when opening starts.
            override fun onAnimationEnd(animation: Animator) {
                // 恢复中央按钮点击事件（关闭菜单）
                bindCenterClick()
            }
        })

        // 菜单隐藏动画监听
        centerMenu.setHideItemsListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // 执行房间类型对应的操作
                if (selectedRoomType != ROOM_TYPE_NONE) {
                    RoomEntryLauncher.openByMode(context, selectedRoomType)
                    // Reset so a later close without a new pick does not open the room again.
                    selectedRoomType = ROOM_TYPE_NONE
                }
            }
        })

        // 关闭按钮展开监听
        centerMenu.setShrinkListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_action_close)
            }
        })

        // 关闭按钮收缩监听（恢复中央图标）
        centerMenu.setRestoreListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                // Same icon choice as updateCenterContent, restoring the closed-state icon.
                if (MasterManager.getMaster().regRegion == 8) {
                    binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_btn_bg_add)
                } else {
                    binding.ivCenterViewIcon.setImageResource(R.drawable.ic_floating_btn_bg_room)
                }
                // 解除交互行为
                disableInteraction()
            }
        })

        // 中央按钮展开点击监听
        centerMenu.setOpenClickListener { onCenterOpenClick() }
    }

    /**
     * 设置菜单项点击监听器
     */
    private fun setupMenuClickListeners() {
        // 普通房间
        binding.btnNormalRoom.setOnClickListener {
            // The launch itself waits for the hide-items listener; here only the choice is stored
            // before closing.
            selectedRoomType = ROOM_TYPE_NORMAL
            centerMenu.close()
            sendCenterStat(false)
        }
        // 音乐房间
        binding.btnMusicRoom.setOnClickListener {
            selectedRoomType =
                ROOM_TYPE_MUSIC
            centerMenu.close()
            sendCenterStat(false)
        }
        // 伴聊房间
        binding.btnAccompanyRoom.setOnClickListener {
            selectedRoomType =
                ROOM_TYPE_ACCOMPANY
            centerMenu.close()
            sendCenterStat(false)
        }
        // 发动态
        binding.btnMoment.setOnClickListener {
            // The moment editor starts at once, before the menu closes, unlike the room items.
            MomentActions.startEditMoment(context, 1)
            selectedRoomType = ROOM_TYPE_NONE // 表示不选择房间
            centerMenu.close() // 关闭菜单
            sendCenterStat(false)
        }
    }

    /**
     * 绑定中央按钮点击事件（关闭菜单）
     */
    private fun bindCenterClick() {
        setOnClickListener { centerMenu.close() }
    }

    /**
     * 中央按钮展开点击处理
     */
    private fun onCenterOpenClick() {
        // Only the open code is sent here; each item click sends the close code.
        sendCenterStat(true)
        enableInteraction()
    }
}
