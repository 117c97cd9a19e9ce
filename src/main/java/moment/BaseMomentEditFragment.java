/*
 * Abstract base for moment-editing fragments. Subclasses implement sending and cancelling, and may
 * override key handling and the send check. A host can attach a MomentEditListener, which is
 * stored and handed back to subclasses so they can report send availability and read content.
 */
package moment;

import android.view.KeyEvent;

import app.moment.MomentUser;

import common.ui.BaseFragment;

import java.util.List;

public abstract class BaseMomentEditFragment extends BaseFragment {

    private MomentEditListener mMomentEditListener;

    /**
     * 发送
     *
     * @param text       文本内容
     * @param síze       图片尺寸限制
     * @param atUsers    @好友列表
     * @param categoryId 发表动态分类标签。
     * @param topicid    话题id
     */
    public abstract void onSend(String text, int síze, List<MomentUser> atUsers, int categoryId,
                                List<Integer> topicid);

    /**
     * 取消发送
     */
    public abstract void onCancel();

    /**
     * Returns false by default, which reports the key as not handled; subclasses override it to
     * consume keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Sending is allowed by default; subclasses that need input validation override this.
     */
    public boolean canSend() {
        return true;
    }

    public interface MomentEditListener {

        void updateCanSend(boolean canSend);

        String getContent();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseMomentEditFragment setMomentEditListener(MomentEditListener listener) {
        mMomentEditListener = listener;
        return this;
    }

    public MomentEditListener getMomentEditListener() {
        return mMomentEditListener;
    }
}
