/*
 * Accessors for position, rotation, uniform scale and the pivot used for transforming an overlay.
 */
package overlay;

public interface Transformable {

    void setX(float x);

    float getX();

    void setY(float y);

    float getY();

    void setRotation(float angle);

    float getRotation();

    void setScale(float scale);

    float getScale();

    float getPivotX();

    float getPivotY();
}
