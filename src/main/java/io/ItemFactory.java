package io;

/**
 * The item factory AdvancedRecyclerView shares with its lists; no list asks it for items yet.
 */
public class ItemFactory {
}
