/*
 * Stands for choosing nothing within a category. It has the none tag, default levels and fixed
 * none icons.
 */
package cn.velmeria.tortavia.model

import androidx.annotation.Keep
import cn.velmeria.tortavia.R

@Keep
class NoneOption(beautyTag: String) : BeautyOption(
    beautyTag, NONE_OPTION_TAG,
    optionIcon = OptionIcon(R.drawable.tortavia_ic_none_unsel, R.drawable.tortavia_ic_none_sel)
)
