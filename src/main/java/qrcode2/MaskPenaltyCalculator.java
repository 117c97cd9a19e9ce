package qrcode2;

/**
 * A helper class for calculating the penalty value when determining the best mask pattern.
 */
final class MaskPenaltyCalculator {

    /**
     * Penalty for runs of five or more equal modules in rows or columns.
     */
    private static int countRunPenalty(BitMatrix matrix, boolean isHorizontal) {
        // Horizontal scans walk rows (outer index y); vertical scans walk columns (outer index x).
        int outerCount = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int innerCount = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] grid = matrix.getGrid();
        int penalty = 0;
        for (int outer = 0; outer < outerCount; outer++) {
            // Starting at -1 makes the first cell open a new run, since 0 and 1 never equal -1.
            byte lastValue = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerCount; inner++) {
                byte current = isHorizontal ? grid[outer][inner] : grid[inner][outer];
                if (current == lastValue) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        // A run of 5 scores 3, and each extra module adds 1; a run of 7 scores 5.
                        penalty += runLength - 5 + 3;
                    }
                    lastValue = current;
                    runLength = 1;
                }
            }
            // Closes the run that reaches the end of the line, which the loop body never flushes.
            if (runLength >= 5) {
                penalty += runLength - 5 + 3;
            }
        }
        return penalty;
    }

    /**
     * The penalty value for 2x2 blocks of the same value.
     *
     * @param matrix The original matrix containing the QR code.
     * @return The penalty value.
     */
    static int countBlockPenalty(BitMatrix matrix) {
        int count = 0;
        byte[][] array = matrix.getGrid();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Stopping one short of height and width keeps y + 1 and x + 1 in bounds. Overlapping
        // blocks count separately: a uniform 3x3 area holds 4 blocks, worth 12.
        for (int y = 0; y < height - 1; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; x++) {
                byte value = arrayY[x];
                if (value == arrayY[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    count++;
                }
            }
        }
        return 3 * count;
    }

    /**
     * The penalty value for 1:1:3:1:1 patterns that look like finder patterns.
     *
     * @param matrix The original matrix containing the QR code.
     * @return The penalty value. Or 0 if no finder pattern penalty is found.
     */
    static int countFinderPenalty(BitMatrix matrix) {
        int count = 0;
        byte[][] array = matrix.getGrid();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];
                // Matches dark-light-dark-dark-dark-light-dark (values 1 0 1 1 1 0 1) with four
                // non-dark cells on either side. Only the value 1 counts as dark.
                if (x + 6 < width && arrayY[x] == 1 && arrayY[x + 1] == 0 && arrayY[x + 2] == 1 && arrayY[x + 3] == 1
                        && arrayY[x + 4] == 1 && arrayY[x + 5] == 0 && arrayY[x + 6] == 1
                        && (isRangeClear(arrayY, x - 4, x) || isRangeClear(arrayY, x + 7, x + 11))) {
                    count++;
                }
                // The same pattern read down column x; a single cell can start both a row and a
                // column match.
                if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1
                        && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1
                        && (isColumnRangeClear(array, x, y - 4, y) || isColumnRangeClear(array, x, y + 7, y + 11))) {
                    count++;
                }
            }
        }
        // Each match, horizontal or vertical, adds 40.
        return count * 40;
    }

    /**
     * The penalty value for ensuring the optimal distribution of dark and light modules.
     *
     * @param matrix The original matrix containing the QR code.
     * @return The penalty value.
     */
    static int countBalancePenalty(BitMatrix matrix) {
        int count = 0;
        byte[][] array = matrix.getGrid();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == 1) {
                    count++;
                }
            }
        }
        int numTotalCells = matrix.getHeight() * matrix.getWidth();
        // Penalty is 10 for each full 5% step away from half dark. For example, 60 dark of 100
        // gives |120 - 100| * 10 / 100 = 2, times 10 = 20. A zero-sized matrix throws
        // ArithmeticException.
        return Math.abs((count << 1) - numTotalCells) * 10 / numTotalCells * 10;
    }

    /**
     * Determine if a mask pattern is active. Given the data bit coordinates, return True (active) if
     * it should be inverted.
     *
     * @param pattern The pattern number from 0 to 7 identifying the mask pattern in the QR code format.
     * @param x       The x (horizontal) coordinate of the data bit.
     * @param y       The y (vertical) coordinate of the data bit.
     * @return Returns whether or not a mask pattern is active.
     */
    static boolean isMasked(int pattern, int x, int y) {
        // Only patterns 0 to 7 are accepted; anything else throws.
        switch (pattern) {
            case 0: {
                return (y + x) % 2 == 0;
            }
            case 1: {
                return y % 2 == 0;
            }
            case 2: {
                return x % 3 == 0;
            }
            case 3: {
                return (y + x) % 3 == 0;
            }
            case 4: {
                return ((y / 2) + (x / 3)) % 2 == 0;
            }
            case 5: {
                int temp = y * x;
                // True only when the product is both even and a multiple of 3; for example, x = 2
                // and y = 3 gives 6, which is masked.
                return (temp % 3) + (temp & 1) == 0;
            }
            case 6: {
                int temp = y * x;
                return ((temp & 1) + (temp % 3)) % 2 == 0;
            }
            case 7: {
                return ((((y + x) & 1) + ((y * x) % 3)) % 2) == 0;
            }
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + pattern);
        }
    }

    private static boolean isRangeClear(byte[] array, int startIndex, int endIndex) {
        // The range is clipped to [0, length), so a span running past either edge checks only the
        // cells inside. An entirely outside span counts as clear, so patterns touching the border
        // match.
        startIndex = Math.max(startIndex, 0);
        endIndex = Math.min(endIndex, array.length);
        for (int index = startIndex; index < endIndex; index++) {
            if (array[index] == 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isColumnRangeClear(byte[][] matrixArray2D, int columnIndex, int fromRowIndex,
                                              int toRowIndex) {
        // Rows are clipped to the grid the same way as in isRangeClear.
        fromRowIndex = Math.max(fromRowIndex, 0);
        toRowIndex = Math.min(toRowIndex, matrixArray2D.length);
        for (int index = fromRowIndex; index < toRowIndex; index++) {
            if (matrixArray2D[index][columnIndex] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums only the row and column run penalties; the block, finder and balance counts are not
     * added here.
     */
    static int totalPenalty(BitMatrix matrix) {
        int runPenaltyY = countRunPenalty(matrix, true);
        int runPenaltyX = countRunPenalty(matrix, false);
        return runPenaltyY + runPenaltyX;
    }
}
