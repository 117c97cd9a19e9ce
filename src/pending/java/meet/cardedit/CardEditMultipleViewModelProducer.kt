package meet.cardedit

import androidx.lifecycle.LifecycleOwner
import app.vita.VitaScope
import vita.getViewModel
import vita.vita

object CardEditMultipleViewModelProducer {
    fun produceCardEditMultipleViewModel(lifecycleOwner: LifecycleOwner): CardEditMultipleViewModel {
        // Resolved within a Multiple scope built from the caller's owner.
        return vita.withScope(VitaScope.Multiple(lifecycleOwner))
            .getViewModel()
    }
}
