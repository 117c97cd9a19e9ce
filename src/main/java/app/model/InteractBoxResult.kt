/*
 * Bundles a product, its sub-products and their FireAnimInfo entries, any of which may be null,
 * compared by value.
 */
package app.model

import app.gift.ProductDetail

class InteractBoxResult(
    val product: ProductDetail?,
    val subProducts: List<ProductDetail>?,
    val productAnimInfos: List<FireAnimInfo>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractBoxResult) return false

        // List equality is element by element, so the elements' own equals, such as FireAnimInfo's
        // field comparison, decide the result.
        if (product != other.product) return false
        if (subProducts != other.subProducts) return false
        if (productAnimInfos != other.productAnimInfos) return false

        return true
    }

    override fun hashCode(): Int {
        // A null part contributes 0, matching equals, which treats two nulls as equal.
        var result = product?.hashCode() ?: 0
        result = 31 * result + (subProducts?.hashCode() ?: 0)
        result = 31 * result + (productAnimInfos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "InteractBoxResult(product=$product, subProduct=$subProducts, productAnimInfo=$productAnimInfos)"
}
