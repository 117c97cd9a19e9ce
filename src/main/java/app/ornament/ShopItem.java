/*
 * Mutable bean for one shop entry: price, display label, stock, code, rank order, availability and
 * a tag, all set and read through plain accessors.
 */
package app.ornament;

public class ShopItem {
    /**
     * There is no constructor, so the numbers start at 0, enabled at false and the strings at null
     * until they are set.
     */
    private int     price;//售价
    private String  label;//显示名称
    private int     stock;
    private String  code;//编码
    private int     rank;//排序
    private boolean enabled;//是否可用
    private String  tag;

    public String getTag() {
        return tag;
    }

    public int getPrice() {
        return price;
    }

    public String getLabel() {
        return label;
    }

    public int getStock() {
        return stock;
    }

    public String getCode() {
        return code;
    }

    public int getRank() {
        return rank;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
