/*
 * Obtains three sliding floating-button view models through the Vita library, one method per view
 * model class. Each method wraps the given LifecycleOwner in VitaOwner.Multiple, asks vita.with
 * for the resulting owner, and then picks a provider by that owner's kind. The choices are a
 * multiple-owner provider keyed on the class and the scope's owner, a global provider, or a
 * single-owner provider. All branches pass no factory and fetch the same class, so the three
 * methods differ only in the view model type, and a change to one has to be repeated in the others
 * to keep them matching.
 */
package moment

import androidx.lifecycle.LifecycleOwner
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.vita
import profile.intimate.floatingaction.IntimateFloatingButtonSlidingViewModel

/**
 * 多VM创建
 */
object FloatingActionMultipleViewModelProducer {
    fun produceMomentSlidingMultipleViewModel(lifecycleOwner: LifecycleOwner): MomentFloatingButtonSlidingViewModel {
        val vita = this.vita
        // The when has no else branch, so it must cover every VitaOwner kind, and each branch must
        // return the requested view model type.
        return when (val scope = vita.with(VitaOwner.Multiple(lifecycleOwner)).owner) {
            is VitaOwner.Multiple -> {
                // The owner used here is the one held by the returned scope, not the parameter
                // directly.
                val lifecycle = scope.owner
                scope.vita.createMultipleProvider(
                    clazz = MomentFloatingButtonSlidingViewModel::class.java,
                    owner = lifecycle,
                    factory = null
                ).get(MomentFloatingButtonSlidingViewModel::class.java)
            }
            is VitaOwner.Global -> {
                // The lifecycleOwner argument plays no part in this call.
                scope.vita.createGlobalProvider(factory = null)
                    .get(MomentFloatingButtonSlidingViewModel::class.java)
            }
            is VitaOwner.Single -> scope.vita.createSingleProvider(
                owner = scope.owner,
                factory = null
            ).get(MomentFloatingButtonSlidingViewModel::class.java)
        }
    }

    /**
     * Same owner dispatch as produceMomentSlidingMultipleViewModel, returning
     * IntimateFloatingButtonSlidingViewModel instead.
     */
    fun produceProfileIntimateSlidingMultipleViewModel(lifecycleOwner: LifecycleOwner): IntimateFloatingButtonSlidingViewModel {
        val vita = this.vita
        return when (val scope = vita.with(VitaOwner.Multiple(lifecycleOwner)).owner) {
            is VitaOwner.Multiple -> {
                val lifecycle = scope.owner
                scope.vita.createMultipleProvider(
                    clazz = IntimateFloatingButtonSlidingViewModel::class.java,
                    owner = lifecycle,
                    factory = null
                ).get(IntimateFloatingButtonSlidingViewModel::class.java)
            }
            is VitaOwner.Global -> {
                scope.vita.createGlobalProvider(factory = null)
                    .get(IntimateFloatingButtonSlidingViewModel::class.java)
            }
            is VitaOwner.Single -> scope.vita.createSingleProvider(
                owner = scope.owner,
                factory = null
            ).get(IntimateFloatingButtonSlidingViewModel::class.java)
        }
    }


    /**
     * Same owner dispatch as produceMomentSlidingMultipleViewModel, returning
     * RoomFloatingButtonSlidingViewModel instead.
     */
    fun produceRoomSlidingMultipleViewModel(lifecycleOwner: LifecycleOwner): RoomFloatingButtonSlidingViewModel {
        val vita = this.vita
        return when (val scope = vita.with(VitaOwner.Multiple(lifecycleOwner)).owner) {
            is VitaOwner.Multiple -> {
                val lifecycle = scope.owner
                scope.vita.createMultipleProvider(
                    clazz = RoomFloatingButtonSlidingViewModel::class.java,
                    owner = lifecycle,
                    factory = null
                ).get(RoomFloatingButtonSlidingViewModel::class.java)
            }
            is VitaOwner.Global -> {
                scope.vita.createGlobalProvider(factory = null)
                    .get(RoomFloatingButtonSlidingViewModel::class.java)
            }
            is VitaOwner.Single -> scope.vita.createSingleProvider(
                owner = scope.owner,
                factory = null
            ).get(RoomFloatingButtonSlidingViewModel::class.java)
        }
    }
}
