/*
 * Holds one product's catalog data, with a Gson annotation mapping the JSON key product_id onto
 * productId, plus price, time, count and display fields set through plain accessors. Localized
 * texts come from LocalizedLanguageManager, keyed by the product id with a text category number
 * and a default. Identity rests on productId alone: equals and hashCode both use it, so two
 * instances with the same id are interchangeable in hash collections. Sorting through compareTo
 * puts higher priority first and falls back to ascending sequence when both priorities are zero.
 */
package app.gift;

import com.google.gson.annotations.SerializedName;

import app.localization.LocalizedLanguageManager;

public class ProductDetail implements Comparable<ProductDetail> {

    /**
     * Gson reads this field from the JSON key product_id instead of the field name; it is also the
     * only value used by equals, hashCode and the localized text lookups.
     */
    @SerializedName("product_id")
    private int productId;
    private int type;
    private String name;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private boolean recommended;
    //数字越大，排序越靠前；都为0时按sequence排序
    private int priority;
    private boolean hot;
    private int quantity;
    private int originPrice;
    private int priceType;
    private int discount;
    private int vipLevel;
    /**
     * Read and written only through getWeight and setWeight; compareTo ignores it and uses
     * priority.
     */
    private int priority1;

    //是否可以赠送
    private boolean giftable;
    private boolean available;

    //生效时间
    private long startTime;
    //失效时间
    private long endTime;
    private int status;
    private long cacheTime;
    //数量
    private int count;
    private long updateTime;
    private int level;
    //商品序号
    private int sequence;

    /**
     * Starts as an empty string so getDisplayName has a non-null default until setFallbackName
     * replaces it.
     */
    private String fallbackName = "";

    public ProductDetail(int productId) {
        this.productId = productId;
    }

    public String getNotice() {
        // Looks up text category 17 for this product id, passing an empty string as the default.
        return LocalizedLanguageManager.getInstance().getLocalizedText(17, getProductId(), "");
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDisplayName() {
        // Uses text category 2 with fallbackName as the default; the name field set by setName is
        // not consulted here.
        return LocalizedLanguageManager.getInstance().getLocalizedText(2, getProductId(), fallbackName);
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductId() {
        return productId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSequence() {
        return sequence;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getName() {
        return name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getType() {
        return type;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setWeight(int weight) {
        // Weight is stored in priority1, so it stays separate from the priority used for ordering.
        this.priority1 = weight;
    }

    public int getPriority() {
        return priority;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getDiscount() {
        return discount;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getWeight() {
        return priority1;
    }

    public boolean isSpecial() {
        // Only type 6 counts as special.
        return type == 6;
    }

    public boolean isGiftable() {
        return giftable;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isPayTypeSecond() {
        // payType is declared further down, which Java allows for instance fields. Value 2 alone
        // makes this true, value 1 alone makes isPayTypeFirst true, and any other value makes both
        // false.
        return payType == 2;
    }

    public boolean isPayTypeFirst() {
        return payType == 1;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ProductDetail) {
            ProductDetail detail = (ProductDetail) o;
            // Only the product id is compared, so instances differing in every other field are
            // still equal.
            return detail.getProductId() == this.productId;
        }
        // For any object that is not a ProductDetail, including null, Object's identity check runs
        // and returns false, since o cannot be this instance.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hash codes.
        return productId;
    }

    private long deadline;
    private int payType;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setGiftable(boolean giftable) {
        this.giftable = giftable;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getCount() {
        return count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTag() {
        return tag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public int getLevel() {
        return level;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartTime() {
        return startTime;
    }

    private int maxCount;
    private int tag;

    private long lastUseTime;
    //创建时间
    private long createTime;
    private long validFrom;
    private long validTo;
    private int sortOrder;

    public static boolean isSuccessCode(int code) {
        // Every code other than -200 and -199 counts as success; for example 0 and -1 both return
        // true, while -199 returns false.
        return code != -200 && code != -199;
    }

    public void setFallbackName(String name) {
        fallbackName = name;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int compareTo(ProductDetail product) {

        // When both priorities are 0, ascending sequence decides: sequence 3 against 5 gives a
        // negative result, so 3 comes first.
        if (priority == 0 && product.priority == 0) {
            return Integer.compare(sequence, product.sequence);
        }
        // Arguments are swapped to sort by descending priority: priority 5 against 2 gives
        // Integer.compare(2, 5) = -1, so 5 comes first. If only one side is 0, a positive priority
        // still goes ahead of it and a negative one goes behind it.
        return Integer.compare(product.priority, priority);
    }
}
