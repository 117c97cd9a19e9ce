/*
 * Callback that receives the position of the item the user selected.
 */
package app.ornament;

public interface SelectListener {
    void onSelect(int position);
}
