package couple.galvador.house

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the GalvaDorViewModel for this owner the first time viewModelLazy is read.
 */
internal class GalvaDorUseCaseViewModelInitializer(private val owner: ViewModelStoreOwner) : () -> GalvaDorViewModel {
    override fun invoke(): GalvaDorViewModel {
        return GalvaDorViewModel.getInstance(owner)
    }
}
