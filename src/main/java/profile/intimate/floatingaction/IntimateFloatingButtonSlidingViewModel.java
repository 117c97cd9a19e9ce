/*
 * Supplies this screen's own LiveData holder for the sliding state that the shared sliding view
 * model exposes, so observers of this screen get their own instance.
 */
package profile.intimate.floatingaction;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;

import home.floatingaction.SlidingViewModel;

import org.jetbrains.annotations.NotNull;

public final class IntimateFloatingButtonSlidingViewModel extends SlidingViewModel {
    @NotNull
    private final MutableLiveData<Event<Boolean>> slidingState = new MutableLiveData<>();

    @NotNull
    @Override
    public MutableLiveData<Event<Boolean>> getSlidingState() {
        return slidingState;
    }
}
