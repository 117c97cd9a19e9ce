/*
 * Singleton merger that copies only the power type from the new moment into the old one and leaves
 * every other field of the old node untouched.
 */
package node.merge;

import app.moment.MomentInfo;

/**
 * 颜色主题的合并
 */
public class ColorMerger implements NodeMerger {

    private ColorMerger() {
    }

    private static class InstanceHolder {
        private static final ColorMerger INSTANCE = new ColorMerger();
    }

    public static ColorMerger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void mergeInto(MomentInfo oldNode, MomentInfo newNode) {
        oldNode.setPowerType(newNode.getPowerType());

    }


}
