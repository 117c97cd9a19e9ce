/*
 * Receives an int stroke color from whatever changes it.
 */
package app.stroke;

public interface StrokeColorListener {

    void setStrokeColor(int strokeColor);
}
