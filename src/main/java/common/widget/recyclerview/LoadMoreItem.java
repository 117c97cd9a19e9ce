/*
 * Footer item contract that reports loading state and starts further loads.
 */
package common.widget.recyclerview;

import io.Identifiable;

public interface LoadMoreItem extends Identifiable {

    interface LoadTask {
    }

    boolean isLoading();

    boolean hasMore();

    LoadTask loadMore();
}
