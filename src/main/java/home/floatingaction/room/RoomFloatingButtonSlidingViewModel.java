/*
 * Room-screen SlidingViewModel; it returns one final LiveData, created empty, so every caller
 * posts to and observes the same instance.
 */
package home.floatingaction.room;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;

import home.floatingaction.SlidingViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * ExpandableFloatingActionsButton是属于Activity级别的，但是ViewModel生命周期是RoomUI而不是Activity，所以要暴露给RoomUI，让其控制出现和消失
 */
public final class RoomFloatingButtonSlidingViewModel extends SlidingViewModel {

    @NotNull
    private final MutableLiveData<Event<Boolean>> slidingState = new MutableLiveData<>();

    @Override
    @NotNull
    public MutableLiveData<Event<Boolean>> getSlidingState() {
        return slidingState;
    }

}
