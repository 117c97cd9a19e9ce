/*
 * Records a locker entry whose id, product id, product count and remaining duration are fixed at
 * construction. Two mutable extras, the resolved ProductDetail and a name, are attached
 * afterwards. equals and hashCode read only the four constructor values, so lockers differing only
 * in product or name compare equal and hash alike.
 */
package app.gift;

import org.jetbrains.annotations.NotNull;

public final class GiftLocker {

    private final long lockerId;

    private final int productId;

    private final int productCount;

    private final int leftDuration;

    /**
     * Null until setProduct is called.
     */
    private ProductDetail product;

    private String name;

    public GiftLocker(long lockerId, int productId, int productCount, int leftDuration) {
        this.lockerId = lockerId;
        this.productId = productId;
        this.productCount = productCount;
        this.leftDuration = leftDuration;
    }

    public final long getLockerId() {
        return lockerId;
    }

    public final int getProductId() {
        return productId;
    }

    public final int getProductCount() {
        return productCount;
    }

    public final int getLeftDuration() {
        return leftDuration;
    }

    public final ProductDetail getProduct() {
        return product;
    }

    public final String getName() {
        return this.name;
    }

    public final void setProduct(ProductDetail product) {
        this.product = product;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftLocker)) return false;
        GiftLocker target = (GiftLocker) other;
        if (lockerId != target.lockerId) return false;
        if (productId != target.productId) return false;
        if (productCount != target.productCount) return false;
        return leftDuration == target.leftDuration;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields that equals checks, with multiplier 31, so equal lockers get
        // equal hashes.
        int result = Long.hashCode(lockerId);
        result = result * 31 + productId;
        result = result * 31 + productCount;
        result = result * 31 + leftDuration;
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the four constructor fields; product and name are left out.
        return "GiftLocker(lockerId=" + lockerId +
                ", productId=" + productId +
                ", productCount=" + productCount +
                ", leftDuration=" + leftDuration + ")";
    }
}
