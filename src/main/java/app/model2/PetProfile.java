/*
 * Mutable model of a pet's profile. It has display fields (kind, alias, avatar, title), progress
 * and limit counters, coin and cost values, lists of tags and notes, and two time fields kept as
 * longs. Most fields have a setter, and many also have a getter.
 */
package app.model2;

import java.util.List;

public class PetProfile {
    private int kind;
    /**
     * alias and avatar start as empty strings, while title and the two lists start as null.
     */
    private String alias = "";
    /**
     * PetUpgradeDialog stores the master id in star, the level's exp in kind and its maxExp in age
     * before it opens the pet level screen.
     */
    private int star;
    private int level;
    private String avatar = "";
    private int progress;
    private int power;
    private int quota;
    private int rank;
    private int count;
    /**
     * expireTime and deadline are longs, unlike the int counters around them.
     */
    private long expireTime;
    private int coins;
    private String title;
    private int slot;
    private int bonus;
    private int extra;
    private int age;
    private int total;
    private int cost;
    private int bestScore;
    private int capacity;
    private int maxValue;
    /**
     * setTags and setNotes keep the caller's list object itself, so later changes to that list
     * show up here too.
     */
    private List<String> tags;
    private List<String> notes;
    private int seatIndex;
    private long deadline;
    private int extraCount;
    /**
     * Gold one serving of food costs, shown beside the pet's food bowl.
     */
    private int foodGold;

    public PetProfile() {
    }

    /**
     * Sets only kind, age and capacity, in that argument order; every other field keeps its
     * default.
     */
    public PetProfile(int kind, int age, int capacity) {
        this.kind = kind;
        this.age = age;
        this.capacity = capacity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getExtra() {
        return this.extra;
    }

    public int getExtraCount() {
        return this.extraCount;
    }

    /**
     * Returns the stored field as it is; no price is worked out here.
     */
    public int getFoodGold() {
        return this.foodGold;
    }

    public int getCost() {
        return this.cost;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public int getCoins() {
        return this.coins;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getStar() {
        return this.star;
    }

    public int getCount() {
        return this.count;
    }

    public int getKind() {
        return this.kind;
    }

    public String getAlias() {
        return this.alias;
    }

    public int getBonus() {
        return this.bonus;
    }

    public int getRank() {
        return this.rank;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getAge() {
        return this.age;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Strict comparison: total 4 with maxValue 5 gives true, total 5 gives false, and a new
     * instance with both at 0 gives false.
     */
    public boolean isBelowMax() {
        return this.total < this.maxValue;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
