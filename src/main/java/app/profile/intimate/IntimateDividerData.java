/*
 * A value object wrapping a single int divider type, with equality, hashing and the string form
 * all based on that type alone.
 */
package app.profile.intimate;

import org.jetbrains.annotations.NotNull;

public final class IntimateDividerData {
    private int type;

    public IntimateDividerData(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * The same instance is always equal; otherwise only another IntimateDividerData with the same
     * type is equal, so null or any other class gives false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IntimateDividerData) {
                IntimateDividerData data = (IntimateDividerData) other;
                if (this.type == data.type) {
                    return true;
                }

            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The type itself serves as the hash, which keeps it consistent with equals.
     */
    public int hashCode() {
        return this.type;
    }

    @NotNull
    public String toString() {
        return "IntimateDividerData(type=" + this.type + ")";
    }
}
