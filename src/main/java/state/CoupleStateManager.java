package state;

/**
 * Declares no members. FrescoPlaceholder is its only implementer and uses nothing of it.
 */
public interface CoupleStateManager {
}
