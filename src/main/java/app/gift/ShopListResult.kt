/*
 * Bundles shop, product, series and best-friend product id lists; shopList is private.
 */
package app.gift

data class ShopListResult (
    private var shopList: List<SelectableItem>,
    var productList: List<ProductDetail>,
    var seriesList: List<Series>,
    var bestFriendProductIdList: List<Int>
)
