/*
 * Like the default row, each constructor inflates the binding and adds its root as the single
 * child. bindData sets the text, empty when null, and shows the VIP tag only when memberMsgInfo
 * reports isVip true. A null memberMsgInfo or false hides the tag with GONE, so it takes no space.
 */
package chatroom.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.databinding.ViewDynamicMessageEnterBinding
import app.model.DynamicMessageInfo

class DynamicMessageEnterView : FrameLayout {

    companion object Factory {}

    private val binding: ViewDynamicMessageEnterBinding

    constructor(context: Context) : super(context) {
        binding = ViewDynamicMessageEnterBinding.inflate(context.layoutInflater)
        addView(binding.root)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDynamicMessageEnterBinding.inflate(context.layoutInflater)
        addView(binding.root)
    }

    fun bindData(data: DynamicMessageInfo) {
        binding.msgContent.text = data.messageContent ?: ""
        binding.vipTag.visibility = if (data.memberMsgInfo?.isVip == true) View.VISIBLE else View.GONE
    }
}
