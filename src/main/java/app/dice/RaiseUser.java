/*
 * Holds one user id that Gson fills from the JSON key "_userID". Equality uses only that id, and
 * the hash is the id itself, so id 42 hashes to 42.
 */
package app.dice;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class RaiseUser {
    @SerializedName("_userID")
    private int userId;

    public final int getUserId() {
        return this.userId;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RaiseUser)) return false;
        return this.userId == ((RaiseUser) o).userId;
    }

    public int hashCode() {
        return this.userId;
    }

    @NotNull
    public String toString() {
        return "RaiseUser(userID=" + this.userId + ")";
    }
}
