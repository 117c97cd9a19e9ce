/*
 * Makes copies of ornament adapter state that later adapter changes do not reach, and reduces a
 * two-level sparse array of displayables to one key per outer entry. getSnapshot packs the
 * adapter's data list and its loading and in-use sparse arrays into one UpdateData.
 */
package ornament;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

import app.ornament.Displayable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import ornament.adapter.MyOrnamentListAdapter;

public final class OrnamentSnapshotUtil {

    private static final SparseIntArray copySparseIntArray(SparseIntArray src) {
        SparseIntArray dst = new SparseIntArray();
        int count = src.size();
        for (int i = 0; i < count; i++) {
            dst.put(src.keyAt(i), src.valueAt(i));
        }
        return dst;
    }

    // Maps each outer key to the first key of its non-empty inner array.
    private static final SparseIntArray collectFirstKeys(SparseArray<SparseArray<Displayable>> source) {
        SparseIntArray firstKeys = new SparseIntArray();
        // Size is checked once without the lock as a quick exit, then again inside it, because
        // code holding the same lock may change the array in between.
        if (source.size() == 0) {
            return firstKeys;
        }

        synchronized (source) {
            if (source.size() == 0) {
                return firstKeys;
            }
            int size = source.size();
            for (int i = 0; i < size; i++) {
                int key = source.keyAt(i);
                SparseArray<Displayable> value = source.valueAt(i);
                // keyAt(0) is the smallest inner key, since SparseArray keeps its keys ascending;
                // e.g. outer key 3 with inner keys 7 and 2 yields 3 → 2. Outer keys whose inner
                // array is empty are left out.
                if (value.size() > 0) {
                    firstKeys.put(key, value.keyAt(0));
                }
            }
            Unit unit = Unit.INSTANCE;
        }

        return firstKeys;
    }

    private static final UpdateData buildSnapshot(MyOrnamentListAdapter adapter) {
        // Only the outer list is new; the inner lists and Displayable items are still shared with
        // the adapter.
        List<Pair<Integer, List<Displayable>>> items = CollectionsKt.toList(adapter.getData());
        SparseIntArray array1 = copySparseIntArray(adapter.getLoadingUsableOrnament());
        SparseIntArray array2 = copySparseIntArray(adapter.getUsingUsableOrnament());
        return new UpdateData(items, array1, array2);
    }

    public static final SparseIntArray firstKeys(SparseArray<SparseArray<Displayable>> $this$firstKeys) {
        return collectFirstKeys($this$firstKeys);
    }

    public static final UpdateData getSnapshot(MyOrnamentListAdapter $this$snapshot) {
        return buildSnapshot($this$snapshot);
    }

}
