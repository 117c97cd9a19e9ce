/*
 * Gson-mapped money log entry that turns its numeric reason and state codes into localized text, a
 * signed amount string and a formatted time. getDescription and formatMoney combine the private
 * code tables with getSign, and every text lookup resolves through AppContext.
 */
package app.wallet

import androidx.annotation.StringRes
import app.context.AppContext
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Locale

data class MoneyDetail(
    @SerializedName("money")
    var money: Int,
    @SerializedName("reason")
    var reason: Int,
    @SerializedName("state")
    var state: Int,
    @SerializedName("gold")
    var coins: Int,
    @SerializedName("log_dt")
    var logDt: Int
) {

    /**
     * Reason 4 and any unlisted code give an empty string, which getDescription treats as having
     * no reason.
     */
    private fun describeReason(): String {
        var sReason = ""
        when (reason) {
            1 -> sReason = getString(R.string.vst_string_invite_newcomer_award_arrive)
            2 -> sReason = getString(R.string.vst_string_invite_newcomer_invite_award_arrive)
            // Reason 3 inserts the coins count; Locale.ENGLISH keeps the digits Western whatever
            // the device locale.
            3 -> sReason = String.format(Locale.ENGLISH, getString(R.string.vst_string_invite_newcomer_exchage_gold), coins)
            5 -> sReason = getString(R.string.vst_string_invite_newcomer_expired)
            6 -> sReason = getString(R.string.vst_string_invite_newcomer_review_back)
        }
        return sReason
    }

    private fun describeState(): String {
        var sStatus = ""
        when (state) {
            1 -> sStatus = getString(R.string.vst_string_invite_newcomer_under_review)
            2 -> sStatus = getString(R.string.vst_string_invite_newcomer_expected_arrive)
            3 -> sStatus = getString(R.string.vst_string_invite_newcomer_review_rejected)
            4 -> sStatus = getString(R.string.vst_string_invite_newcomer_review_back)
        }
        return sStatus
    }

    fun getDescription(): String {
        val sStatus = describeState()
        val sReason = describeReason()
        // A non-empty reason text wins, e.g. reason 4 with state 1 shows the state 1 text.
        return if (sReason.isNotEmpty()) sReason else sStatus
    }

    fun formatMoney(moneyUnit: String): String {
        val sign = getSign()
        val absMoney = Math.abs(money)
        // The prefix comes from getSign, not from money's own sign: money -50, unit "$", state 4
        // and reason 1 give "+$50".
        return if (sign >= 0) "+$moneyUnit$absMoney" else "-$moneyUnit$absMoney"
    }

    /**
     * Returns 1 only when neither table is negative: state 1–3 or reason 3–5 gives -1, and any
     * other code counts as positive.
     */
    fun getSign(): Int {
        var stateSign = 1
        when (state) {
            1 -> stateSign = -1
            2 -> stateSign = -1
            3 -> stateSign = -1
            4 -> stateSign = 1
        }

        var reasonSign = 1
        when (reason) {
            1 -> reasonSign = 1
            2 -> reasonSign = 1
            3 -> reasonSign = -1
            4 -> reasonSign = -1
            5 -> reasonSign = -1
            6 -> reasonSign = 1
        }

        return if (stateSign > 0 && reasonSign > 0) 1 else -1
    }

    private fun getString(@StringRes id: Int): String {
        return AppContext.getString(id)
    }

    fun formatLogTime(): String {
        val calendar = Calendar.getInstance()
        // logDt holds seconds; multiplying by 1000L widens to Long so large timestamps cannot
        // overflow Int.
        calendar.timeInMillis = logDt * 1000L
        return DateUtil.getTimeStringYYYY_mm_DD_HH_mm_SS(calendar)
    }

}
