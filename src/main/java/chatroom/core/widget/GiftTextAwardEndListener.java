/*
 * Ends a GiftTextAwardAction step. When its animator finishes, it detaches the action's text view
 * from the layer unless that view is the layer's own speakerAwardText, then completes the sequence
 * callback with null. Only the end event is handled here.
 */
package chatroom.core.widget;

import android.animation.Animator;

import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

class GiftTextAwardEndListener extends SimpleAnimatorListener {

    final GiftTextAwardAction action;
    final ASCallback callback;

    GiftTextAwardEndListener(GiftTextAwardAction action, ASCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GiftTextAwardAction giftTextAwardAction = action;
        // 额外创建的文字控件在动画结束后移除
        if (giftTextAwardAction.view != giftTextAwardAction.layer.speakerAwardText) {
            GiftTextAwardAction giftTextAwardAction2 = this.action;
            giftTextAwardAction2.layer.removeView(giftTextAwardAction2.view);
        }
        ASCallback completeCallback = this.callback;
        completeCallback.onComplete(null);
    }
}
