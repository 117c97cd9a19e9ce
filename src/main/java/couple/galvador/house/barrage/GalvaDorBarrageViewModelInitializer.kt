package couple.galvador.house.barrage

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the GalvaDorBarrageViewModel for this owner the first time barrageViewModelLazy is read.
 */
internal class GalvaDorBarrageViewModelInitializer(private val owner: ViewModelStoreOwner) : () -> GalvaDorBarrageViewModel {
    override fun invoke(): GalvaDorBarrageViewModel {
        return GalvaDorBarrageViewModel.getInstance(owner)
    }
}
