package groupchildren;

/**
 * Listener for clicks on the children of a group pager indicator. The indicators accept it but do
 * not call it yet, so it declares no callback.
 */
public interface ChildrenClickListener {
}
