package node.merge;

import app.moment.MomentInfo;

/**
 * 主要用于合并动态和评论的实体（比如局部刷新）
 */
public interface NodeMerger {

    /**
     * 合并实体，将新数据直接添加到旧数据中
     */

    void mergeInto(MomentInfo oldNode, MomentInfo newNode);
}
