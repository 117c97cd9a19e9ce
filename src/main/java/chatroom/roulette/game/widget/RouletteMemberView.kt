/*
 * Shows one member's avatar as a rounded image with a 1dp white border, plus a label shown only
 * for the signed-in user. Clipping is turned off on both the inflated root and this view, so the
 * border and label can draw past the view's bounds.
 */
package chatroom.roulette.game.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContext
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.databinding.ViewRouletteMemberBinding
import app.image2.ImageLoader2

class RouletteMemberView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val binding = ViewRouletteMemberBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.avatar.roundParams =
            RoundParams(true).apply {
                borderColor = Color.WHITE
                borderWidth = ViewHelper.dp2pxf(AppContext.getAppContext(), 1f)
            }
        binding.root.clipChildren = false
        clipChildren = false
    }

    fun setMyselfVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden label takes up no space in the layout.
        binding.myselfText.visibility = if (visible) VISIBLE else GONE
    }

    fun loadAvatar(memberId: Int) {
        ImageLoader2.getAvatarDisplayer()
            .displayDefaultSize(memberId, binding.avatar)
    }
}
