/*
 * Callback interface that receives loaded lists of PingLostRate items, with a nested static
 * factory that produces PingCommandRunner instances.
 */
package feed;

import network.ping.PingCommandRunner;

import ping2.PingLostRate;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FeedListener {

    final class ListenerFactory {

        /**
         * Returns a newly constructed runner on every call.
         */
        @NotNull
        public static PingCommandRunner createListener(@NotNull FeedListener listener) {
            return new PingCommandRunner();
        }
    }

    void onItemsLoaded(int what, @NotNull List<PingLostRate> items);
}
