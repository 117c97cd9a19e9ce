package io;

/**
 * A header row of an AdvancedRecyclerView list (registered view type 65538).
 */
public interface HeaderItem extends Identifiable {
}
