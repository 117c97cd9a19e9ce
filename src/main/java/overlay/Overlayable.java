/*
 * Joins the popup display contract with the position, rotation and scale contract.
 */
package overlay;

public interface Overlayable extends PopupView, Transformable {
}
