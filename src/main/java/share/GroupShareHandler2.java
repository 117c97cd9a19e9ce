/*
 * Shares a moment into groups. doShare keeps the MomentInfo from the message's extra data and
 * opens the group selector under request code 5524. onActivityResult sends that moment to each
 * returned group id, then reports success on platform 2, so doShare must come first to set
 * pendingMessage.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analytics.LogHelper2;

import chat.manager.GroupChatManager;

import app.moment.MomentInfo;

import app.share2.ShareMessage;

import group.chat.GroupSelectorUI;

import java.lang.ref.WeakReference;

/**
 * 分享到群
 */
public class GroupShareHandler2 extends ShareHelper implements ActivityResultCallback {

    private WeakReference<Activity> activityRef;
    private MomentInfo pendingMessage;

    public GroupShareHandler2(FragmentActivity activity, ShareListener listener) {
        super(activity, listener);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a cancelled result is ignored, and no completion is reported then.
        if (requestCode == 5524 && data != null && resultCode == Activity.RESULT_OK) {
            int[] id = data.getIntArrayExtra("group_selector_groupid_list");
            if (id != null) {
                for (int i : id) {
                    // Writes one trace log entry per group the moment is sent to.
                    LogHelper2.logTraceTempDefault(118);
                    GroupChatManager.sendMomentShare(i, pendingMessage);
                }
            }
            callback.onComplete(2, 0, "");
        }
    }

    @Override
    protected void doShare(Object data) {
        // Data that is not a MomentInfo, including null, fails at once with code -2.
        MomentInfo message = data instanceof MomentInfo ? (MomentInfo) data : null;
        if (message == null) {
            callback.onComplete(2, -2, "");
            return;
        }
        this.pendingMessage = message;
        // Request code 5524 must match the check in onActivityResult, or the result is dropped.
        GroupSelectorUI.startActivityForResult(activity, 1, 5524);
    }

    @Override
    public Object prepare(ShareMessage message) {
        return message.getExtraData();
    }

    @Override
    public void setContent(String title, String content, String url, String thumbnailUrl) {
    }
}
