package adapter.delegate

/**
 * What a diff of two versions of an item yields: a payload that an ItemBinder applies to the
 * item's view. Each kind of change is its own subtype.
 */
interface DiffResult
