package kotlin.text;

import java.util.Collection;

import markers.CollectionMarker;

/**
 * A collection of groups returned by a regular expression matching operation.
 */
public interface MatchGroupCollection extends Collection<MatchGroup>, CollectionMarker {
	/**
	 * Returns the group with the specified index.
	 */
	MatchGroup get(int index);
}
