package couple.galvador.house.barrage

import androidx.lifecycle.ViewModelStoreOwner
import couple.galvador.house.GalvaDorViewModel

/**
 * Supplies the shared GalvaDorViewModel for this owner the first time houseViewModelLazy is read.
 */
internal class GalvaDorBarrageHouseViewModelInitializer(private val owner: ViewModelStoreOwner) : () -> GalvaDorViewModel {
    override fun invoke(): GalvaDorViewModel {
        return GalvaDorViewModel.getInstance(owner)
    }
}
