/*
 * Declares a final class with no members, so it has no behavior.
 */
package home.widget;

public final class WidgetHelper {

}
