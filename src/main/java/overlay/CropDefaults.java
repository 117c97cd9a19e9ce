/*
 * Shared constants for a crop overlay, plus a handle enum that resizes a crop rectangle. Each
 * handle carries a bit mask of the sides it moves. resize applies a drag shift to those sides
 * while keeping them inside a frame and away from the opposite side.
 */
package overlay;

import android.graphics.RectF;

public interface CropDefaults {

    enum CropHandle {
        /**
         * Bit 0 is left, bit 1 right, bit 2 top and bit 3 bottom, matching the index order
         * returned by getEdges; each corner handle combines two bits.
         */
        LEFT(1), RIGHT(2), TOP(4), BOTTOM(8), LEFT_TOP(1 | 4), RIGHT_TOP(2 | 4), LEFT_BOTTOM(1 | 8), RIGHT_BOTTOM(2 | 8);

        static final int[] signs = {1, -1};
        int mask;

        CropHandle(int mask) {
            this.mask = mask;
        }

        public static float[] getEdges(RectF edge, float padding) {
            return new float[]{edge.left + padding, edge.right - padding, edge.top + padding, edge.bottom - padding};
        }

        /**
         * Returns null for a mask that no handle uses, such as 0 or 3.
         */
        public static CropHandle fromMask(int mask) {
            CropHandle[] values = values();
            for (CropHandle direction : values) {
                if (direction.mask == mask) {
                    return direction;
                }
            }
            return null;
        }

        public void resize(RectF edge, RectF result, float shiftX, float shiftY) {
            // a moved side stays 50 inside the frame and at least 150.72 away from its opposite side
            float[] limitation = getEdges(edge, 50.0F);
            float[] opposite = getEdges(result, 150.72F);
            float[] edges = getEdges(result, 0);
            float[] shifts = new float[]{shiftX, 0, shiftY};

            // Even indices (left, top) use sign 1 and odd ones (right, bottom) use -1, so negating
            // right and bottom lets one clamp bound both directions; shifts[i & 2] picks shiftX
            // for indices 0 and 1 and shiftY for 2 and 3.
            for (int i = 0; i < 4; i++) {
                if (((1 << i) & this.mask) != 0) {
                    int sign;
                    // opposite[sign + i] is the far side, read from the unmodified result. For
                    // example, LEFT with frame 0..1000, result 100..400 and shiftX -80 moves the
                    // left side to 20, which clamps to [50, 249.28] and gives 50.
                    edges[i] = clamp((edges[i] + shifts[i & 2]) * (sign = signs[i & 1]), limitation[i] * sign, opposite[sign + i] * sign) * sign;
                }
            }
            // RectF.set takes left, top, right, bottom, hence the reordering of the edge indices.
            result.set(edges[0], edges[2], edges[1], edges[3]);
        }

        /**
         * Comparisons are strict, so a point exactly on the padded border counts as outside.
         */
        public static boolean contains(RectF rectF, float padding, float x, float y) {
            return rectF.left + padding < x && (rectF.right - padding) > x && (rectF.top + padding) < y && (rectF.bottom - padding) > y;
        }

        /**
         * If min exceeds max, max wins.
         */
        public static float clamp(float value, float min, float max) {
            return Math.min(Math.max(value, min), max);
        }
    }

    public static final float[] fractions = new float[]{0, 1, 0.33f, 0.66f};

    public static final float[] shifts = new float[]{0, 3, -3};

    public static final float[] angles = {0, 48, -48};

    public static final byte[] codes = new byte[]{
            8, 8,
            9, 8,
            6, 8,
            4, 8,
            4, 8,
            4, 1,
            4, 10,
            4, 8,
            4, 4,
            6, 4,
            9, 4,
            8, 4,
            8, 4,
            8, 6,
            8, 9,
            8, 8
    };
}
