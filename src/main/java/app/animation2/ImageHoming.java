/*
 * Holds an image's position, scale and rotation for homing animations; the constructor and set
 * both cap scale at 7, so 9 becomes 7.
 */
package app.animation2;

/**
 * <p>图片归位数据类
 */
public class ImageHoming {
    public float x;
    public float y;

    public float scale;
    public float rotate;

    public ImageHoming(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale > 7 ? 7 : scale;
        this.rotate = rotate;
    }

    /**
     * Multiplies scale by m's scale and subtracts only x and y, leaving rotate untouched.
     */
    public void subtract(ImageHoming m) {
        this.scale *= m.scale;
        this.x -= m.x;
        this.y -= m.y;
    }

    public void set(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale > 7 ? 7 : scale;
        this.rotate = rotate;
    }

    /**
     * Float.compare treats NaN as equal to NaN, and 0.0 as different from -0.0.
     */
    public static boolean isRotateChanged(ImageHoming start, ImageHoming end) {
        return Float.compare(start.rotate, end.rotate) != 0;
    }

    @Override
    public String toString() {
        return "IMGHoming{" +
                "x=" + x + ", " +
                "y=" + y + ", " +
                "scale=" + scale + ", " +
                "rotate=" + rotate + "}";
    }
}
