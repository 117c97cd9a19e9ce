/*
 * Read-only view of a gift: product id, item id, coin price and stock.
 */
package app.gift;

public interface GiftItem {

    int getProductId();

    int getItemId();

    int getCoinPrice();

    int getStock();

}
