package layoutplan;

import java.util.List;

/**
 * The slots for a number of children, and the layout's height as a fraction of its width.
 */
public class LayoutPlan {

    private final List<ChildSlot> slots;
    private final float heightRatio;

    public LayoutPlan(List<ChildSlot> slots, float heightRatio) {
        this.slots = slots;
        this.heightRatio = heightRatio;
    }

    public ChildSlot getSlot(int index) {
        return slots.get(index);
    }

    public float getHeightRatio() {
        return heightRatio;
    }
}
