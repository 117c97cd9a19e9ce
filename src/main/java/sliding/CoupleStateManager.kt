package sliding

/**
 * Per-view helper the moment floating action view creates. The view only holds it; no state of
 * it is read.
 */
class CoupleStateManager
