package io;

/**
 * A content row of an AdvancedRecyclerView list (registered view type 65537).
 */
public interface ContentItem extends Identifiable {
}
