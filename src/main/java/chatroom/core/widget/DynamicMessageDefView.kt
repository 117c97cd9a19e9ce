/*
 * A FrameLayout that inflates its layout in either constructor and adds it as its only child, so
 * the XML and code paths build the same tree. bindData copies the message text and shows an empty
 * line when the text is null.
 */
package chatroom.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.databinding.ViewDynamicMessageDefaultBinding
import app.model.DynamicMessageInfo

class DynamicMessageDefView : FrameLayout {

    companion object Factory {}

    private val binding: ViewDynamicMessageDefaultBinding

    constructor(context: Context) : super(context) {
        binding = ViewDynamicMessageDefaultBinding.inflate(context.layoutInflater)
        addView(binding.root)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDynamicMessageDefaultBinding.inflate(context.layoutInflater)
        addView(binding.root)
    }

    fun bindData(data: DynamicMessageInfo) {
        binding.msgContent.text = data.messageContent ?: ""
    }
}
