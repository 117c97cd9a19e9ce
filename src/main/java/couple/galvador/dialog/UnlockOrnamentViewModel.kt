/*
 * Sends the ornament purchase for UnlockOrnamentDialog. unlockOrnament hands the id to
 * CoupleRequest.buyOrnament and keeps no result.
 */
package couple.galvador.dialog

import android.annotation.SuppressLint

import androidx.core.util.Pair

import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback

import request.CoupleRequest

@SuppressLint("CheckResult")
class UnlockOrnamentViewModel : BaseViewModel() {
    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int?, ObjectCallback?>?> {
        return builder.build()
    }

    fun unlockOrnament(id: Int) {
        CoupleRequest.buyOrnament(
            id,
        )
    }
}
