/*
 * Singleton merger that copies the new node's moment list data into the old node's with copyFrom,
 * then replaces the old node's replies with the new node's. The old replies list object is kept
 * and refilled, so anything holding that list sees the new entries.
 */
package node.merge;

import app.moment.MomentInfo;

import java.util.List;

/**
 * 评论里面文字内容的合并
 */
public class TextAndChildrenMerger implements NodeMerger {


    @Override
    public void mergeInto(MomentInfo oldNode, MomentInfo newNode) {


        oldNode.getMomentList().copyFrom(newNode.getMomentList());


        List<MomentInfo> oldChildren = oldNode.getReplies();
        List<MomentInfo> newChildren = newNode.getReplies();
        oldChildren.clear();
        oldChildren.addAll(newChildren);


    }

    private static class InstanceHolder {
        private static final TextAndChildrenMerger INSTANCE = new TextAndChildrenMerger();
    }

    private TextAndChildrenMerger() {
    }


    public static TextAndChildrenMerger getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
