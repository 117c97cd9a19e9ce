/*
 * Moment-screen SlidingViewModel holding its own LiveData, created with no value, so observers
 * receive nothing until a value is posted.
 */
package home.floatingaction.moment;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;

import home.floatingaction.SlidingViewModel;

import org.jetbrains.annotations.NotNull;

public final class MomentFloatingButtonSlidingViewModel extends SlidingViewModel {
    /**
     * Final, so every call to getSlidingState returns this same instance for observers and
     * posters.
     */
    @NotNull
    private final MutableLiveData<Event<Boolean>> slidingState = new MutableLiveData<>();

    @Override
    @NotNull
    public MutableLiveData<Event<Boolean>> getSlidingState() {
        return slidingState;
    }
}
