/*
 * Empty Serializable type with no state, usable only as a marker type.
 */
package app.model;

import java.io.Serializable;

public class RoomStub implements Serializable {
}
