package app.model;

/**
 * One choice of the room's lucky draw: how many draws, their price before and after discount.
 */
public class DrawCountConfig {

    private final int rollCount;
    private final int originalPrice;
    private final int price;

    public DrawCountConfig(int rollCount, int originalPrice, int price) {
        this.rollCount = rollCount;
        this.originalPrice = originalPrice;
        this.price = price;
    }

    public int getRollCount() {
        return rollCount;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPrice() {
        return price;
    }
}
