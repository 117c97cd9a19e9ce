/*
 * Holds one global, mutable int that starts at zero and can be read or written from anywhere.
 */
package app.config6;

public class SharedValues {
    public static int sharedValue = 0;
}
