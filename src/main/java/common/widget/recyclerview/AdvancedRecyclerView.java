package common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.ContentItem;
import io.HeaderItem;
import io.Identifiable;
import io.ItemFactory;

/**
 * RecyclerView that only accepts a {@link BaseAdapter}.
 */
public class AdvancedRecyclerView extends RecyclerView {

    private static final ItemFactory itemFactory = new ItemFactory();

    /**
     * Maps view type to item type. Lookup takes the first registered type the item is an
     * instance of, so an item may implement a registered interface.
     */
    static SparseArray<Class<? extends Identifiable>> typeRegistry = new SparseArray<>();

    public AdvancedRecyclerView(Context context) {
        // No attributes and no default style.
        this(context, null, 0);
    }

    public AdvancedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static {
        // Built-in types use keys 65536 to 65538. BaseAdapter hardcodes 65536 for the load-more
        // footer.
        register(65536, LoadMoreItem.class);
        register(65537, ContentItem.class);
        register(65538, HeaderItem.class);
    }

    /**
     * Throws if the view type is already taken. The same class under two keys is not checked.
     */
    static void register(int viewType, Class<? extends Identifiable> type) {
        if (typeRegistry.get(viewType) != null) {
            throw new IllegalArgumentException("type " + viewType + " has been registered");
        }
        typeRegistry.put(viewType, type);
    }

    @Override
    @Deprecated
    public void setAdapter(Adapter adapter) {
        // Always throws, so only a BaseAdapter can be attached.
        throw new IllegalArgumentException("use setAdapter(BaseAdapter adapter) instead");
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public static ItemFactory getItemFactory() {
        return itemFactory;
    }
}
