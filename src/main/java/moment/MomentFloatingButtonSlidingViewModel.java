/*
 * Holds the floating button's visibility as one-shot Event values in LiveData.
 */
package moment;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import app.config.Event;

import home.floatingaction.SlidingViewModel;

import org.jetbrains.annotations.NotNull;

public final class MomentFloatingButtonSlidingViewModel extends SlidingViewModel {
    @NotNull
    private final MutableLiveData<Event<Boolean>> slidingState = new MutableLiveData<>();

    @MainThread
    public void setFloatingButtonVisible(boolean visible) {
        Event<Boolean> event = getSlidingState().getValue();
        // A value equal to the current one is dropped, so observers get no repeated event. The
        // first call always posts, because the LiveData starts empty.
        if (event != null && event.getContent() == visible) {
            return;
        }
        // Each change is wrapped in a new Event so that observers can consume it once.
        getSlidingState().setValue(new Event<>(visible));
    }

    @Override
    @NotNull
    public MutableLiveData<Event<Boolean>> getSlidingState() {
        return this.slidingState;
    }
}
