/*
 * Holds one gift series as Gson reads it from JSON with snake_case keys, and treats two series as
 * the same one when their ids match.
 */
package app.gift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Series {

    @SerializedName("series_id")
    private int seriesId;

    @SerializedName("series_name")
    private String seriesName;

    @SerializedName("reward_badge_id")
    private int rewardBadgeId;

    @SerializedName("product_infos")
    private List<ProductDetail> productInfos;

    /**
     * With no annotation, Gson's default mapping reads this field from a key with the same name.
     */
    private String description;

    /**
     * Sets only the id, so the other fields stay null or 0 until their setters run; that is enough
     * for equals and hashCode.
     */
    public Series(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared, so series 5 equals another series 5 even if names, badges or
        // products differ; any other type falls to Object identity.
        if (obj instanceof Series) {
            return ((Series) obj).getSeriesId() == this.seriesId;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashing consistent with equals, so series 7 hashes to 7 wherever
        // equal series meet in a hash-based collection.
        return seriesId;
    }

    public List<ProductDetail> getProductInfos() {
        return productInfos;
    }

    public int getRewardBadgeId() {
        return rewardBadgeId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setProductInfos(List<ProductDetail> productInfos) {
        this.productInfos = productInfos;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRewardBadgeId(int rewardBadgeId) {
        this.rewardBadgeId = rewardBadgeId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
