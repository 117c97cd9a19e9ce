/*
 * Holds fourteen int stats for a pet. They cover base attributes such as strength, agility and
 * stamina, and combat values such as attack, defense, critical and evasion. Each stat is a plain
 * int with its own setter, and no method combines or checks them.
 */
package app.model2;

public class PetStats {
    private int agility;
    private int strength;
    private int intellect;
    private int stamina;
    private int speed;
    private int charm;
    private int luck;
    private int attack;
    private int defense;
    private int magic;
    private int resist;
    private int health;
    /**
     * critical and evasion are stored as whole numbers; no percentage scaling or clamping happens
     * in this class.
     */
    private int critical;
    private int evasion;

    /**
     * All stats start at 0 until their setters run, so an unset stat reads as 0 rather than as
     * missing.
     */
    public PetStats() {
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public int getEvasion() {
        return this.evasion;
    }

    public int getResist() {
        return this.resist;
    }

    public int getAttack() {
        return this.attack;
    }

    public int getMagic() {
        return this.magic;
    }

    public int getCritical() {
        return this.critical;
    }

    public int getDefense() {
        return this.defense;
    }

    public int getIntellect() {
        return this.intellect;
    }

    public int getHealth() {
        return this.health;
    }

    public int getStrength() {
        return this.strength;
    }

    public int getCharm() {
        return this.charm;
    }

    public int getAgility() {
        return this.agility;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getStamina() {
        return this.stamina;
    }

    public void setEvasion(int evasion) {
        this.evasion = evasion;
    }

    public void setResist(int resist) {
        this.resist = resist;
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public void setCritical(int critical) {
        this.critical = critical;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public void setIntellect(int intellect) {
        this.intellect = intellect;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setAgility(int agility) {
        this.agility = agility;
    }

    public void setLuck(int luck) {
        this.luck = luck;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
