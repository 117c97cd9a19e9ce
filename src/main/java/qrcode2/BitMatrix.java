/*
 * Fixed-size byte grid for QR modules, stored row-major as grid[y][x] while every accessor takes
 * (x, y). Cells are normally 0 or 1, and toString prints any other value as a blank. getGrid
 * exposes the backing array itself, so writes through it change the matrix.
 */
package qrcode2;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class BitMatrix {
    private final int height;
    private final byte[][] grid;
    private final int width;

    public BitMatrix(int width, int height) {
        // Creates byte[height][width] with every cell starting at 0.
        this.grid = (byte[][]) Array.newInstance(byte.class, height, width);
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (byte[] row : this.grid) {
            Arrays.fill(row, value);
        }
    }

    @Override
    public String toString() {
        // Sized for two characters per cell; the row newlines are appended beyond that estimate.
        StringBuilder builder = new StringBuilder((this.width * 2 * this.height) + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] row = this.grid[y];
            for (int x = 0; x < this.width; x++) {
                byte value = row[x];
                if (value != 0) {
                    if (value != 1) {
                        builder.append("  ");
                    } else {
                        builder.append(" 1");
                    }
                } else {
                    builder.append(" 0");
                }
            }
            builder.append('\n');
        }
        return builder.toString();
    }

    public byte get(int x, int y) {
        return this.grid[y][x];
    }

    public byte[][] getGrid() {
        return this.grid;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void set(int x, int y, int value) {
        // Keeps only the low 8 bits of value; for example 257 is stored as 1.
        this.grid[y][x] = (byte) value;
    }

    public void setBit(int x, int y, boolean value) {
        this.grid[y][x] = (byte) (value ? 1 : 0);
    }
}
