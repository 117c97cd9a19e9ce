/*
 * Holds LiveData state for unregistering: unregister puts an Event carrying true on the result
 * LiveData that getResult exposes, using setValue, which must run on the main thread.
 */
package login.viewmodel;

import app.config.Event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class UnregisterViewModel extends ViewModel {

    @NotNull private final MutableLiveData<Event<Boolean>> resultLiveData;
    @NotNull private final MutableLiveData<Event<Boolean>> pendingLiveData;

    public UnregisterViewModel() {
        // Both start with a null value, so observers receive null before unregister is called.
        this.resultLiveData = new MutableLiveData<>(null);
        this.pendingLiveData = new MutableLiveData<>(null);
    }

    @NotNull
    public final MutableLiveData<Event<Boolean>> getResult() {
        return resultLiveData;
    }

    public final void unregister() {
        resultLiveData.setValue(new Event<>(true));
    }
}
