/*
 * Lambda that converts 4dp to pixels again on every call.
 */
package call

import cn.velmeria.lmkit.ui.ViewHelper

private val FourDpProvider = {
    ViewHelper.dp2px(4F)
}
