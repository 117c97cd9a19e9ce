/*
 * State codes 0, 1 and 2, held in static fields that are not final.
 */
package app.profile.intimate;

public class IntimateConstants {
    public static int defaultState = 0;
    public static int firstState = 1;
    public static int secondState = 2;
}
