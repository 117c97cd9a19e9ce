/*
 * A text button that shows one of four guard purchase states: hidden, an open-price prompt, a
 * renewal-price prompt, or a friends-only notice. setStyle is the only public way to switch
 * states. It records the chosen style and passes control to one private helper, which sets
 * visibility, text and background together. Both constructors start in None, so the button stays
 * hidden until a caller picks another style.
 */
package profile.guard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.velmeria.lmkit.extend.string
import cn.velmeria.pengpeng.R

class BuyGuardButton : AppCompatTextView {
    enum class Style {
        None, Open, Renewal, NonFriend
    }

    /**
     * Holds the style last passed to setStyle; assigning this field directly does not change what
     * the view shows.
     */
    var styleState = Style.None

    constructor(context: Context) : super(context) {
        setStyle(Style.None)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setStyle(Style.None)
    }

    private fun hideButton() {
        visibility = View.GONE
    }

    private fun showOpenStyle(guardType: Int, duration: Int) {
        visibility = View.VISIBLE
        text = this.string(R.string.vst_string_guard_open_price, guardType, duration)
        setBackgroundResource(R.drawable.gradient_guard_buy_background)
    }

    private fun showRenewalStyle(guardType: Int, duration: Int) {
        visibility = View.VISIBLE
        // Unlike the open style, the two numbers are passed here as strings, so they must match
        // the placeholders of this resource.
        text = this.string(R.string.vst_string_guard_keep_price_an, guardType.toString(),
            duration.toString())
        setBackgroundResource(R.drawable.gradient_guard_buy_background)
    }

    private fun showNonFriendStyle() {
        visibility = View.VISIBLE
        text = this.string(R.string.vst_string_guard_limit_friend)
        setBackgroundResource(R.drawable.gradient_guard_non_friend_background)
    }

    /**
     * 重置样式
     *
     * @param style 样式类型，[Style]
     */
    fun setStyle(style: Style, guardType: Int = 0, duration: Int = 0) {
        // The state is stored before the view is changed, so styleState still matches the last
        // request even for None.
        styleState = style
        when (style) {
            Style.None -> hideButton()
            // guardType and duration are only read by Open and Renewal; for example,
            // setStyle(Style.Open) with no numbers formats the price text with 0 and 0.
            Style.Open -> showOpenStyle(guardType, duration)
            Style.Renewal -> showRenewalStyle(guardType, duration)
            Style.NonFriend -> showNonFriendStyle()
        }
    }
}
