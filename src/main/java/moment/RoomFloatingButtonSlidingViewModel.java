/*
 * Holds a sliding flag for a floating room button as one-shot Events in LiveData. setSliding uses
 * setValue, so it must run on the main thread. It posts only when the new value differs from the
 * current one, so observers see real changes only.
 */
package moment;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import home.floatingaction.SlidingViewModel;

import app.config.Event;

import org.jetbrains.annotations.NotNull;

public final class RoomFloatingButtonSlidingViewModel extends SlidingViewModel {
    @NotNull
    private final MutableLiveData<Event<Boolean>> stateLiveData = new MutableLiveData<>();

    @MainThread
    public void setSliding(boolean isSliding) {
        Event<Boolean> val = this.getSlidingState().getValue();
        if (val != null && val.getContent().booleanValue() == isSliding) {
            return;
        }

        this.getSlidingState().setValue(new Event<>(isSliding));
    }

    @Override
    @NotNull
    public MutableLiveData<Event<Boolean>> getSlidingState() {
        return this.stateLiveData;
    }
}
