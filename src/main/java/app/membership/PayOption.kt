/*
 * One payment option parsed from JSON, with payValue read from nt_price. It builds display
 * strings: the discount label puts the formatted discount and payUnit into a string resource, and
 * formatPrice renders amounts.
 */
package app.membership

import app.context.AppContext
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 支付方案选项。
 */
data class PayOption(
    val payType: Int,
    @SerializedName("nt_price")
    val payValue: Double,
    val discount: Double,
    val payUnit: String
) {
    /**
     * The withdraw screens read payValue under its JSON name, nt_price.
     */
    val ntPrice: Double
        get() = payValue

    /**
     * 折扣字符串。
     *
     * RTL 语言下，若货币单位不含阿拉伯字符，则货币单位放在前面。
     */
    fun getDiscountLabel(): String {
        // A zero or negative discount gives an empty label.
        if (discount <= 0) return ""
        // Under RTL, a unit with no Arabic-script character (U+0600–U+06FF), such as "$", goes
        // before the number, while an Arabic-script unit stays after it.
        return if (RtlUtils.isRTL() && !Regex("[\\u0600-\\u06FF]").containsMatchIn(payUnit)) {
            AppContext.getAppContext().getString(
                R.string.vst_string_vip_discount_an,
                payUnit + getFormattedDiscount()
            )
        } else {
            AppContext.getAppContext().getString(
                R.string.vst_string_vip_discount_an,
                getFormattedDiscount() + payUnit
            )
        }
    }

    /** 格式化价格，带千分位，最多两位小数 */
    fun formatPrice(price: Double): String {
        if (price <= 0) return ""
        // English symbols keep comma grouping and a dot decimal on any device locale, so 1234.567
        // becomes "1,234.57".
        val formatter = DecimalFormat("#,###.##", DecimalFormatSymbols(Locale.ENGLISH))
        return formatter.format(price)
    }

    private fun getFormattedDiscount(): String {
        return formatPrice(discount)
    }
}
