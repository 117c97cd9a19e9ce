/*
 * Keeps one MessageListLoader per category and routes each loader's completion to the listener
 * registered for that category. Every stored loader shares one dispatcher, which looks up the
 * listener by the category reported, so listeners can be added or removed between loads.
 * initLoaders fills the registry for categories 0 to 3.
 */
package app.accompany.couple;

import android.util.SparseArray;

import java.util.List;

import app.galvador.CpStats;

public class LoaderRegistry {
    private static final SparseArray<MessageListLoader> loaders = new SparseArray<>(3);
    private static final SparseArray<MessageListLoader.LoadCompleteListener> listeners = new SparseArray<>();
    private static MessageListLoader.LoadCompleteListener dispatcher = new MessageListLoader.LoadCompleteListener() {
        @Override
        public void onLoadComplete(boolean success, boolean refresh, int category, int offset, List<CpStats> items) {
            // A result for a category with no listener is dropped.
            if (listeners.get(category) != null) {
                listeners.get(category).onLoadComplete(success, refresh, category, offset, items);
            }
        }
    };

    public static MessageListLoader getLoader(int category) {
        // Before initLoaders runs, each call builds a new, unstored loader for category 2,
        // whatever category is asked for. After it runs, a category outside 0..3 returns null.
        if (loaders == null || loaders.size() <= 0)
        return new MessageListLoader(2, dispatcher);
        else {
            return loaders.get(category);
        }
    }

    public static void addListener(MessageListLoader.LoadCompleteListener listener, int category) {
        // A listener already registered for the same category is replaced.
        listeners.append(category, listener);
    }

    public static void initLoaders() {
        for (int i = 0; i <= 3; i++) {
            if (i == 0 || i == 1 || i == 2 || i == 3) {
                loaders.put(i, new MessageListLoader(i, dispatcher));
            }
        }
    }

    public static void removeListener(int key) {
        listeners.remove(key);
    }
}
