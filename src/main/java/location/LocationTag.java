/*
 * Plain mutable pair of a public name and an integer value.
 */
package location;

public class LocationTag {
    public String name;
    public int value;
}
