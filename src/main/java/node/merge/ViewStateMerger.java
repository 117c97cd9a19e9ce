/*
 * Singleton merger that updates only the like info: the old moment's like info object receives the
 * new moment's values through copyFrom, and nothing else on the old node changes.
 */
package node.merge;

import app.moment.MomentInfo;

/**
 * 对赞、收藏等信息的合并
 */
public class ViewStateMerger implements NodeMerger {

    private ViewStateMerger() {
    }

    private static class InstanceHolder {
        private static final ViewStateMerger INSTANCE = new ViewStateMerger();
    }

    public static ViewStateMerger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void mergeInto(MomentInfo oldNode, MomentInfo newNode) {

        oldNode.getLikeInfo().copyFrom(newNode.getLikeInfo());
    }


}
