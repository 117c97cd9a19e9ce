/*
 * Holds a pet's level state: stage, level number and name, current and maximum experience, plus
 * score and bonus. PetUpgradeDialog reads the name, exp and maxExp from it.
 */
package app.model2;

public final class PetLevelInfo {
    private int stage;
    private String levelName;
    private int level;
    private int exp;
    private int maxExp;

    public final String getLevelName() {
        // Falls back to the text Lv.0 while no name is set, so the dialog always has a grade to
        // show.
        return levelName == null ? "Lv.0" : levelName;
    }

    public final int getLevel() {
        return level;
    }

    public final int getExp() {
        return exp;
    }

    public final int getMaxExp() {
        return maxExp;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    /**
     * Declared after the methods that use them, which Java allows for fields.
     */
    private int score;
    private int bonus;
}
