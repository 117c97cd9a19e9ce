package inputcache;

import java.util.ArrayList;
import java.util.List;

/**
 * What the chat input boxes share while a chat is open: the items put aside for the next send.
 * The input box releases it when it lets go of its listeners.
 */
public final class InputCache {

    private static final List<Object> items = new ArrayList<>();

    private InputCache() {
    }

    /** The live list of cached items; callers add to and clear it directly. */
    public static List<Object> getItems() {
        return items;
    }

    public static void release() {
        items.clear();
    }
}
