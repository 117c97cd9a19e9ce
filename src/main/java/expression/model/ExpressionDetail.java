/*
 * Extends ExpressionModel with listing data: a sort order, a tag list, an unlock level, a play
 * count and a source ExpressionModel. Every field is a plain get/set pair with no validation.
 * getTags returns the stored list itself, so callers share it.
 */
package expression.model;

import java.util.List;

public class ExpressionDetail extends ExpressionModel {

    private int sortOrder;
    private List<String> tags;
    private int unlockLevel;
    private int playCount;
    /**
     * Held by reference and not copied.
     */
    private ExpressionModel sourceModel;

    public void setSourceModel(ExpressionModel sourceModel) {
        this.sourceModel = sourceModel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getPlayCount() {
        return playCount;
    }

    public ExpressionModel getSourceModel() {
        return sourceModel;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
