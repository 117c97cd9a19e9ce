/*
 * Returns a CardEditMultipleViewModel from vita, scoped with VitaOwner.Multiple wrapping the given
 * lifecycle owner rather than a single owner.
 */
package meet.cardedit

import androidx.lifecycle.LifecycleOwner
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

object CardEditMultipleViewModelProducer {
    fun produceCardEditMultipleViewModel(lifecycleOwner: LifecycleOwner): CardEditMultipleViewModel {
        return vita.with(VitaOwner.Multiple(lifecycleOwner))
            .getViewModel()
    }
}
