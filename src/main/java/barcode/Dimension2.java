/*
 * Holds an integer width and height, compares and hashes objects by both fields, and prints them
 * as width, "x", height.
 */
package barcode;

public final class Dimension2 {
    private int width;
    private int height;

    /**
     * The no-argument form leaves both sizes at zero.
     */
    public Dimension2() {
    }

    public Dimension2(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof Dimension2)) {
            return false;
        }
        final Dimension2 other = (Dimension2) o;
        return this.width == other.width && this.height == other.height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Example: 3x4 hashes to 3*32713+4 = 98143; large widths wrap on int overflow.
        return this.width * 32713 + this.height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
