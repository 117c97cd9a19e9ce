package app.chatroom;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton holding the unread count as a StateFlow that starts at 0. Setting a value equal to the
 * current one emits nothing to collectors.
 */
public final class UnreadCounter {
    @NotNull
    public static final UnreadCounter INSTANCE = new UnreadCounter();
    @NotNull
    private static final MutableStateFlow<Integer> countState = StateFlowKt.MutableStateFlow(0);

    private UnreadCounter() {
    }

    @NotNull
    public MutableStateFlow<Integer> getCount() {
        return countState;
    }

    public void resetCount() {
        countState.setValue(0);
    }
}
