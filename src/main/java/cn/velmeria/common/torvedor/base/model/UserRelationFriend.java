package cn.velmeria.common.torvedor.base.model;

/**
 * The master's relation to one user (special focus and the like) with the remark given to them.
 * Relations are equal when they are about the same user.
 */
public class UserRelationFriend {

    private int relationId;
    private int relationType;
    private String relationRemark;

    /** The other user's id. */
    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRelationRemark() {
        return relationRemark;
    }

    public void setRelationRemark(String relationRemark) {
        this.relationRemark = relationRemark;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof UserRelationFriend && ((UserRelationFriend) o).relationId == relationId);
    }

    @Override
    public int hashCode() {
        return relationId;
    }
}
