/*
 * Holds the red, green and blue components of a color read from Android color resources. Two
 * helpers return fixed start and end pairs for the first and last gradients.
 */
package app.profile.intimate;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.velmeria.pengpeng.R;

public class RgbColor {
    private int red;
    private int green;
    private int blue;

    public RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * A null context gives null; otherwise the result holds two colors, start first and end
     * second.
     */
    @Nullable
    public static RgbColor[] firstGradient(Context context) {
        if (context == null) {
            return null;
        }
        return new RgbColor[]{
                fromColorRes(context, R.color.profile_accompany_bg_first_start),
                fromColorRes(context, R.color.profile_accompany_bg_first_end)
        };
    }

    @Nullable
    public static RgbColor[] lastGradient(Context context) {
        if (context == null) {
            return null;
        }
        return new RgbColor[]{
                fromColorRes(context, R.color.profile_accompany_bg_last_start),
                fromColorRes(context, R.color.profile_accompany_bg_last_end)
        };
    }

    @Nullable
    public static RgbColor fromColorRes(Context context, @ColorRes int resColorId) {
        if (context == null) {
            return null;
        }
        // Masking drops the alpha byte, and the hex round trip gives back the same value, leaving
        // a 24-bit 0xRRGGBB int. Example: 0xFF3366CC becomes 0x3366CC, giving red 51, green 102
        // and blue 204, so each component falls in 0 to 255.
        int color = 0xFFFFFF & ContextCompat.getColor(context, resColorId);
        int hexColor = Integer.parseInt(Integer.toHexString(color), 16);
        return new RgbColor((0xFF0000 & hexColor) >> 16, (0x00FF00 & hexColor) >> 8, 0x0000FF & hexColor);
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
