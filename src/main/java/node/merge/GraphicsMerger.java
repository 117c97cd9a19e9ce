/*
 * Singleton merger that calls copyFrom on the old moment's reward info object with the new
 * moment's reward info. No other field of the old node is touched.
 */
package node.merge;

import app.moment.MomentInfo;

/**
 * 评论、点赞变化 以及收藏 分享状态变化的合并
 */
public class GraphicsMerger implements NodeMerger {

    private GraphicsMerger() {
    }

    public static final class InstanceHolder {
        public static final GraphicsMerger INSTANCE = new GraphicsMerger();
    }

    public static GraphicsMerger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void mergeInto(MomentInfo oldNode, MomentInfo newNode) {

        oldNode.getRewardInfo().copyFrom(newNode.getRewardInfo());
    }


}
