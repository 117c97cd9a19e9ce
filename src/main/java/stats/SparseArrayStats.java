/*
 * Sums the values of a key-to-count SparseIntArray into a total and two threshold counts. It also
 * subtracts one summary from another to get the change between two snapshots.
 */
package stats;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SparseArrayStats {
    @NonNull
    public static SparseCounts summarize(@Nullable SparseIntArray[] input) {
        int total = 0;
        int over16 = 0;
        int over700 = 0;

        SparseIntArray intArray = null;
        // Only the first array element is read. A null array or a null first element gives all
        // zeros, while a non-null empty array throws on input[0].
        if (input != null && (intArray = input[0]) != null) {
            for (int i = 0; i < intArray.size(); i++) {
                int key = intArray.keyAt(i);
                int val = intArray.valueAt(i);
                total += val;
                // The buckets overlap: a key above 700 also counts as above 16. For example,
                // {10:3, 20:5, 800:2} gives total 10, over16 7 and over700 2.
                if (key > 700) {
                    over700 += val;
                }
                if (key > 16) {
                    over16 += val;
                }
            }
        }

        return new SparseCounts(total, over16, over700);
    }

    public static class SparseCounts {
        int total;
        int over16;
        int over700;

        public SparseCounts(int total, int over16, int over700) {
            this.total = total;
            this.over16 = over16;
            this.over700 = over700;
        }

        /**
         * Takes the difference field by field; for example, (10,7,2) minus (4,3,1) gives (6,4,1).
         * A result goes negative if the older snapshot has the larger count.
         */
        public SparseCounts minus(SparseCounts oldStats) {

            int minusTotal = this.total - oldStats.getTotal();
            int minusOver16 = this.over16 - oldStats.getOver16();
            int minusOver700 = this.over700 - oldStats.getOver700();
            return new SparseCounts(minusTotal, minusOver16, minusOver700);
        }

        public int getOver700() {
            return over700;
        }

        public int getOver16() {
            return over16;
        }

        public int getTotal() {
            return total;
        }
    }
}
