/*
 * Shows a room entry effect for one dynamic message. bindData stores the message and asks
 * ModelCache for the ornament matching its specialEffectId. The answer is handled on the UI
 * thread, and only if it still matches the latest stored message. loadBackground then asks the
 * avatar image loader for a drawable for that ornament. If one arrives, it becomes the content
 * background and the VIP tag follows the member info; otherwise setDefaultStyle applies white
 * text, a fixed background and no tag. In both cases ImageMode.display runs last.
 */
package chatroom.core.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.context.AppContext
import app.emoji.image.AvatarImageLoader
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ViewDynamicMessageSeBinding
import app.api.ImageMode
import app.image2.ImageLoader2
import app.log.Log2
import app.model.DynamicMessageInfo
import app.model8.ModelCache
import app.ornament.EnterRoomOrnament

/**
 * 房间动态消息入场特效视图(特效)
 */
class DynamicMessageSEView : FrameLayout {

    companion object {
        private const val TAG = "DynamicMessageSEView"
    }

    /**
     * Inflated without a parent, so neither constructor gets the layout attached for free; each
     * one must call addView itself.
     */
    private val binding = ViewDynamicMessageSeBinding.inflate(context.layoutInflater)

    /**
     * Holds the message from the most recent bindData call and is null before the first one; the
     * cache callback checks it to drop results that belong to an older call.
     */
    private var data: DynamicMessageInfo? = null

    constructor(context: Context) : super(context) {
        addView(binding.root)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root)
    }

    /**
     * 填充数据
     */
    fun bindData(data: DynamicMessageInfo) {
        this.data = data
        // The result comes back through a callback, and all view work inside it is posted through
        // Dispatcher.runOnUiThread, so it does not depend on which thread delivers the result.
        ModelCache
            .getModel(
                data.specialEffectId,
                false,
                object : ModelCache.ModelCallback {
                    override fun onResult(model: EnterRoomOrnament?) {
                        Dispatcher.runOnUiThread {
                            if (model == null) {
                                Log2.error(TAG, "bindData#query fail")
                                return@runOnUiThread
                            }
                            // Reads the field rather than the bindData parameter. If bindData is
                            // called with id 5 and then id 7, a late result with ornamentId 5
                            // fails the check and is only logged.
                            val data = this@DynamicMessageSEView.data
                            if (data != null && model.ornamentId == data.specialEffectId) {
                                Log2.error(TAG, "bindData#query success")

                                //展示
                                loadBackground(data, model)
                            } else {
                                Log2.error(TAG, "bindData#query success, but have new se")
                            }
                        }
                    }
                }
            )
    }

    /**
     * 加载背景图
     */
    private fun loadBackground(
        data: DynamicMessageInfo,
        model: EnterRoomOrnament
    ) {
        ImageLoader2
            .avatarImageLoader()
            .loadIntoView(
                model,
                ImageMode.AvatarSize.ImageSmall,
                binding.content,
                object : AvatarImageLoader.DrawableCallback {
                    // A null drawable switches to the default style; a non-null drawable keeps the
                    // background supplied for the ornament.
                    override fun onDrawable(drawable: Drawable?) {
                        if (drawable == null) {
                            Log2.error(TAG, "bindData#load9PatchDrawable(null)")

                            setDefaultStyle(data)
                        } else {
                            Log2.error(TAG, "bindData#load9PatchDrawable(not null)")

                            setVipTag(data.memberMsgInfo?.isVip ?: false)
                            binding.content.background = drawable
                        }

                        // Falls back to 0 when the member info or its wealth is missing; this call
                        // runs after either branch, so it always works on top of whichever
                        // background was just set.
                        val wealth = data.memberMsgInfo?.wealth?.toInt() ?: 0
                        ImageMode.display(binding.content, wealth, model, data.userName)
                    }
                }
            )
    }

    /**
     * 应用默认样式
     */
    private fun setDefaultStyle(data: DynamicMessageInfo) {
        // In the default style the tag is hidden even for VIP members, because the member info is
        // not consulted here.
        setVipTag(false)

        //白色
        binding.content.setTextColor(Color.WHITE)
        //用户名 + 进入房间文案
        binding.content.text =
            data.userName + AppContext.getContext()
                .getString(R.string.broadcast_enter_room)
        // 背景
        binding.content.setBackgroundResource(
            R.drawable.room_dynamic_message_enter
        )
    }

    /**
     * 应用VIP标签
     */
    private fun setVipTag(isVip: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tag takes no space in the layout.
        binding.vipTag.visibility = if (isVip) {
            VISIBLE
        } else {
            GONE
        }
    }
}
