package couple.galvador.base

import androidx.core.util.Pair

import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback

import couple.galvador.GalvaDorParams

/**
 * Subclasses share houseInfo, which starts as an empty GalvaDorParams rather than null.
 */
abstract class GalvaDorBaseViewModel : BaseViewModel() {

    var houseInfo: GalvaDorParams = GalvaDorParams()

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder.build()
    }
}
