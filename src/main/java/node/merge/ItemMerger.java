/*
 * Singleton merger that refreshes only the old moment's counter info by calling copyFrom on it
 * with the new moment's counter info; other fields are left unchanged.
 */
package node.merge;

import app.moment.MomentInfo;

/**
 * 对回复和转发数量的合并
 */
public class ItemMerger implements NodeMerger {

    @Override
    public void mergeInto(MomentInfo oldNode, MomentInfo newNode) {
        oldNode.getCounterInfo().copyFrom(newNode.getCounterInfo());
    }

    public static ItemMerger getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private static class InstanceHolder {
        private static final ItemMerger INSTANCE = new ItemMerger();
    }

    private ItemMerger() {
    }

}
