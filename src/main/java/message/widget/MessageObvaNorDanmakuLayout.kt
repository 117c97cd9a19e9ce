/*
 * Danmaku row view that inflates its binding in either constructor, adds the root at wrap-content
 * size, and shows the label of a gift record. Both constructors must assign binding, since it is a
 * val with no initializer. showMessage changes only the content text view.
 */
package message.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.model.RoomGiftRecord
import cn.velmeria.common.layoutInflater
import cn.velmeria.pengpeng.databinding.ChatRoomDanmakuObvaNorAllRoomBinding

class MessageObvaNorDanmakuLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        val binding = ChatRoomDanmakuObvaNorAllRoomBinding.inflate(context.layoutInflater)
        this.binding = binding
        addView(binding.root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val binding = ChatRoomDanmakuObvaNorAllRoomBinding.inflate(context.layoutInflater)
        this.binding = binding
        addView(binding.root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    private val binding: ChatRoomDanmakuObvaNorAllRoomBinding

    fun showMessage(message: RoomGiftRecord) {
        binding.tvBarrageContent.text = message.label
    }
}
