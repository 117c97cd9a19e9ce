/*
 * Holds a pet id and a couple id that Gson fills from the underscore-prefixed JSON keys, with
 * value-based equals, hashCode and toString.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class CpPetDelInfo {
    @SerializedName("_petID")
    private int petId;
    @SerializedName("_coupleID")
    private long coupleId;

    public final long getCoupleId() {
        return coupleId;
    }

    public final int getPetId() {
        return petId;
    }


    /**
     * Equal only when both petId and coupleId match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CpPetDelInfo)) {
            return false;
        }
        CpPetDelInfo other = (CpPetDelInfo) o;
        if (this.petId != other.petId) {
            return false;
        }
        return this.coupleId == other.coupleId;
    }


    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; for example, petId 2
        // and coupleId 5 give 2*31+5 = 67.
        return this.petId * 31 + Long.hashCode(this.coupleId);
    }

    @NotNull
    @Override
    public String toString() {
        return "CpPetDelInfo(petId=" + this.petId + ", coupleId=" + this.coupleId + ")";
    }
}
