/*
 * Supplies SlidingViewModel with one LiveData of Event-wrapped Boolean values, created once and
 * returned by every getSlidingState call, so all observers share it.
 */
package moment;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import app.config.Event;
import home.floatingaction.SlidingViewModel;

public final class ProfileMomentFloatingButtonSlidingViewModel extends SlidingViewModel {
    @NotNull
    private final MutableLiveData<Event<Boolean>> slidingVisibleLiveData = new MutableLiveData<>();

    @NotNull
    @Override
    public MutableLiveData<Event<Boolean>> getSlidingState() {
        return slidingVisibleLiveData;
    }
}
