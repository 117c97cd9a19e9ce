/*
 * Holds a serializable canvas size and an optional list of RGB color stops. The size is fixed by
 * the constructor. The stop list stays null until setColorStops is called, and the getter returns
 * that same list reference.
 */
package app.profile.intimate;

import java.io.Serializable;
import java.util.List;

public class GradientTheme implements Serializable {
    private int width, height;
    private List<ColorStop> colorStops;

    public GradientTheme(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public List<ColorStop> getColorStops() {
        return colorStops;
    }

    public void setColorStops(List<ColorStop> colorStops) {
        this.colorStops = colorStops;
    }

    public static class ColorStop implements Serializable {
        /**
         * Values are stored exactly as passed, with no clamping to a color range.
         */
        private int red, green, blue;

        public ColorStop(int red, int green, int blue) {
            this.red = red;
            this.blue = blue;
            this.green = green;
        }

        public int getBlue() {
            return blue;
        }

        public int getGreen() {
            return green;
        }

        public int getRed() {
            return red;
        }
    }
}
