/*
 * A final class with no members, no state and no behavior.
 */
package common.gallery;

public final class GalleryPlaceholder {
}
