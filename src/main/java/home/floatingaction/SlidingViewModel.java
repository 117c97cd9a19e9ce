/*
 * Abstract ViewModel whose subclasses each supply one LiveData of Event-wrapped booleans
 * describing a sliding state.
 */
package home.floatingaction;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public abstract class SlidingViewModel extends ViewModel {
    @NotNull
    public abstract MutableLiveData<Event<Boolean>> getSlidingState();
}
