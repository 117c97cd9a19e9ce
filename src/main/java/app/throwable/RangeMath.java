/*
 * Step-clamping arithmetic built on a modulus that is never negative.
 */
package app.throwable;

public final class RangeMath
{

    /**
     * Returns the last value reached when stepping from start towards end by step,
     * without passing end.
     */
    public static final int clampStep(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Start 0, end 10, step 3 gives stepDistance 1, so 9; a start already at or past
                // end returns end unchanged.
                end -= stepDistance(end, start, step);
            }
        } else if (step < 0) {
            if (start > end) {
                // Mirrors the positive case: start 10, end 0, step -3 gives 1.
                end += stepDistance(start, end, -step);
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }

        return end;
    }

    private static final int stepDistance(int a, int b, int step) {
        return positiveMod(positiveMod(a, step) - positiveMod(b, step), step);
    }

    /**
     * Java % keeps the dividend's sign, so -7 % 3 is -1 and is shifted to 2.
     */
    private static final int positiveMod(int value, int mod) {
        int result = value % mod;
        return result < 0 ? (result + mod) : result;
    }

}
