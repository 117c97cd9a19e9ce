/*
 * Holds scene action items two ways, as an ordered list and as a map keyed by a list of strings.
 * Both start empty and are filled through the returned fields themselves.
 */
package app.chatscene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSceneItemGroup {
    private List<SceneActionItem> mItems = new ArrayList<>();
    private Map<List<String>, SceneActionItem> mItemsByKey = new HashMap<>();

    public List<SceneActionItem> getItems() {
        return mItems;
    }

    public Map<List<String>, SceneActionItem> getItemsByKey() {
        return mItemsByKey;
    }
}
