/*
 * Makes a WebImageProxyView draw as a circle: both constructors install RoundParams(true),
 * assigning roundParams throws, and setRoundParamsExtra swaps in new params after marking them as
 * a circle.
 */
package image.view

import android.content.Context
import android.util.AttributeSet
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams

class CircleWebImageProxyView : WebImageProxyView {

    constructor(context: Context) : super(context) {
        initCircleRoundParams()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initCircleRoundParams()
    }

    private fun initCircleRoundParams() {
        super.roundParams = RoundParams(true)
    }

    override var roundParams: RoundParams?
        get() = super.roundParams
        set(value) {
            throw UnsupportedOperationException("请使用WebImageProxyView")
        }

    fun setRoundParamsExtra(roundParams: RoundParams) {
        // This changes the caller's object, so the RoundParams passed in stays circular
        // afterwards.
        roundParams.asCircle = true
        super.roundParams = roundParams
    }
}
