/*
 * Shares a moment to friends. doShare keeps the MomentInfo taken from the message's extra data and
 * opens the friend selector for a single pick under request code 5523. onActivityResult then sends
 * that moment to each returned user id and reports completion on platform 1. While the activity is
 * still alive, it then opens a chat with the last id on the UI thread. doShare must run before the
 * result arrives so that pendingMessage is set.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.message2.MessageManager;

import app.moment.MomentInfo;

import app.share2.ShareMessage;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import friend.FriendSelectorUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import message.ChatUI;

/**
 * 分享到好友
 */
public class FriendShareHandler extends ShareHelper implements ActivityResultCallback {

    /**
     * Held weakly so a pending selector result does not keep the activity alive; it is checked
     * again before the chat opens.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set by doShare and read when the selector result arrives; it stays null until the first
     * successful doShare.
     */
    private MomentInfo pendingMessage;

    public FriendShareHandler(FragmentActivity activity, ShareListener listener) {
        super(activity, listener);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the request started in doShare are handled, so a cancelled selection
        // reports nothing.
        if (requestCode == 5523 && resultCode == Activity.RESULT_OK) {
            int[] newIdList = data.getIntArrayExtra("friend_selector_userid_list");
            // Holds the last id sent to; for example, ids [7, 9] send twice and leave 9 for the
            // chat screen.
            int lastId = 0;
            if (newIdList != null) {
                for (int i : newIdList) {
                    lastId = i;
                    MessageManager.sendShareMessage(lastId, pendingMessage);
                }
            }
            // Code 0 marks success for platform 1, the platform on which doShare reports -2.
            callback.onComplete(1, 0, "");
            if (activityRef.get() != null) {
                int finalLastId = lastId;
                Dispatcher.runOnUiThread(() -> openChat(finalLastId));
            }
        }
    }

    private void openChat(int userId) {
        ChatUI.startActivity(activityRef.get(), userId, false);
    }

    @Override
    public Object prepare(ShareMessage message) {
        return message.getExtraData();
    }

    @Override
    protected void doShare(Object data) {
        // Data that is not a MomentInfo, including null, fails with code -2 before the selector
        // opens.
        MomentInfo message = data instanceof MomentInfo ? (MomentInfo) data : null;
        if (message == null) {
            callback.onComplete(1, -2, "");
            return;
        }
        pendingMessage = message;
        FriendSelectorUI.SelectorOptions options = new FriendSelectorUI.SelectorOptions();
        options.topTitle = getActivity().getString(R.string.chat_room_title_friends);
        options.buttonTitle = getActivity().getString(R.string.vst_string_new_common_confirmation);
        options.online = false;
        // Allows one friend per pick, filters out no ids and includes offline friends.
        options.count = 1;
        options.filterIds = new ArrayList<>();
        FriendSelectorUI.startActivityForResult(getActivity(), options, 5523);
    }

    @Override
    public void setContent(String title, String content, String url, String thumbnailUrl) {
    }
}
