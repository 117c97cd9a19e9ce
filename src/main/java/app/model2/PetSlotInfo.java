/*
 * Holds one slot's index, amount, flag, tag and kind, set through setters on a new instance.
 */
package app.model2;

public class PetSlotInfo {
    private int index;
    private int amount;
    private int flag;
    private int kind;
    /**
     * tag has no default and stays null until setTag runs.
     */
    private String tag;

    /**
     * Int fields start at 0.
     */
    public PetSlotInfo() {
    }

    public int getIndex() {
        return this.index;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getTag() {
        return this.tag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
