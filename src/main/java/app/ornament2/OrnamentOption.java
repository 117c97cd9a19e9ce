/*
 * Holds one ornament option's id, level, tier, count and price, all zero by default and changed in
 * place through setters. An id of zero marks the option as unset. Equality and hashing use all
 * five fields, while the DiffItem checks treat the id alone as identity and all fields as content.
 */
package app.ornament2;

import androidx.annotation.NonNull;

import app.data.DiffItem;

import java.io.Serializable;
import java.util.Objects;

public class OrnamentOption implements Comparable<OrnamentOption>, Serializable, DiffItem {
    /**
     * Zero is the unset marker that isUnset and compareTo check, so a real option needs a nonzero
     * id.
     */
    private int optionId = 0;
    private int level = 0;
    private int tier = 0;
    private int count = 0;
    private int price = 0;

    public boolean isUnset() {
        return optionId == 0;
    }

    public void setOptionId(int randomId) {
        this.optionId = randomId;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    /**
     * Unset options sort first and the rest sort by id descending: ids 0, 3 and 7 order as 0, 7,
     * 3. Only optionId is compared, so sorted sets treat options with the same id as one.
     */
    @Override
    public int compareTo(@NonNull OrnamentOption listBeans) {
        if (this.optionId == 0) {
            return listBeans.optionId == 0 ? 0 : -1;
        }
        if (listBeans.optionId == 0) {
            return 1;
        }
        // The arguments are swapped to get descending order, and Integer.compare avoids the
        // overflow that subtracting ids of opposite sign could cause.
        return Integer.compare(listBeans.optionId, this.optionId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an OrnamentOption, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        OrnamentOption that = (OrnamentOption) o;
        return optionId == that.optionId &&
                level == that.level &&
                tier == that.tier &&
                count == that.count &&
                price == that.price;
    }

    @Override
    public int hashCode() {
        return Objects.hash(optionId, level, tier, count, price);
    }

    @Override
    public boolean isSameItem(DiffItem item) {
        if (!(item instanceof OrnamentOption)) {
            return false;
        }
        // An option whose count or price changed is still the same item here, and hasSameContent
        // then reports that its content differs.
        return (this.optionId) == ((OrnamentOption) item).optionId;
    }

    @Override
    public boolean hasSameContent(DiffItem item) {
        return equals(item);
    }
}
