/*
 * Mutable record of one pet action. It covers the pet, its owner and grade, the product and item
 * involved, the giver, the action type, duration, reason, timestamp and source. Every field has a
 * getter and a setter. copyFrom copies all of them from one instance into another, and toString
 * builds a debug line.
 */
package app.model2;

public class PetActionInfo {
    private int petId;
    private int type;
    /**
     * Text fields start as empty strings, so a new instance never returns null from their getters;
     * only a setter given null changes that.
     */
    private String petName = "";
    private int ownerId;
    private int grade;
    private int gradeLevel;
    private String gradeName = "";
    private int productId;
    private int productType;
    private int itemId;
    private int itemSubId;
    private int giverId;
    private String giverName = "";
    /**
     * actionType, reason and sourceType are bare ints here, with no constants or checks in this
     * class giving them meaning.
     */
    private int actionType;
    private int duration;
    private int reason;
    /**
     * The only long field; every other numeric field is an int.
     */
    private long timestamp;
    private int productSubType;
    private int sourceType;

    /**
     * Fields keep their defaults, 0 or an empty string, until setters run.
     */
    public PetActionInfo() {
    }

    public int getActionType() {
        return actionType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public int getGiverId() {
        return giverId;
    }

    public String getGiverName() {
        return giverName;
    }

    public int getGrade() {
        return grade;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemSubId() {
        return itemSubId;
    }

    public int getProductSubType() {
        return productSubType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getPetId() {
        return petId;
    }

    public String getPetName() {
        return petName;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public int getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGiverId(int giverId) {
        this.giverId = giverId;
    }

    public void setGiverName(String giverName) {
        this.giverName = giverName;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * The parameter is named subItemId, but it sets itemSubId.
     */
    public void setItemSubId(int subItemId) {
        this.itemSubId = subItemId;
    }

    public void setProductSubType(int productSubType) {
        this.productSubType = productSubType;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies all nineteen fields through the setters and overwrites whatever dst held; strings are
     * shared by reference, which needs no deeper copy because Java strings are immutable.
     */
    public static void copyFrom(PetActionInfo source, PetActionInfo dst) {
        // A null source or destination turns the whole call into a no-op, with no exception.
        if (source != null && dst != null) {
            // Each line reads one getter and writes one setter, so a new field needs its own line
            // here or the copy leaves it at its old value.
            dst.setPetId(source.getPetId());
            dst.setPetName(source.getPetName());
            dst.setType(source.getType());
            dst.setOwnerId(source.getOwnerId());
            dst.setGrade(source.getGrade());
            dst.setGradeLevel(source.getGradeLevel());
            dst.setGradeName(source.getGradeName());
            dst.setProductId(source.getProductId());
            dst.setProductType(source.getProductType());
            dst.setItemId(source.getItemId());
            dst.setItemSubId(source.getItemSubId());
            dst.setGiverId(source.getGiverId());
            dst.setGiverName(source.getGiverName());
            dst.setActionType(source.getActionType());
            dst.setDuration(source.getDuration());
            dst.setReason(source.getReason());
            dst.setProductSubType(source.getProductSubType());
            dst.setSourceType(source.getSourceType());
            // Timestamp is copied last, but the order has no effect because each setter only
            // assigns its own field.
            dst.setTimestamp(source.getTimestamp());
        }
    }

    @Override
    public String toString() {
        // Covers every field except timestamp, productSubType and sourceType; the labels keep an m
        // prefix that the fields themselves do not have.
        return "PetActionInfo {mPetId: " + this.petId + "mType: " + this.type + ",mPetName: " + this.petName + ",mOwnerId: " + this.ownerId + ",mGrade: " + this.grade + ",mGradeLevel: " + this.gradeLevel + ",mGradeName: " + this.gradeName + ",mProductId: " + this.productId + ",mProductType: " + this.productType + ",mItemId: " + this.itemId + ",mItemSubId: " + this.itemSubId + ",mGiverId: " + this.giverId + ",mGiverName: " + this.giverName + ",mActionType: " + this.actionType + ",duration: " + this.duration + ",reason: " + this.reason + "}";
    }
}
