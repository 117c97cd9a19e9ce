package common.ui;

import android.content.Context;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import request.FriendRequests;

/**
 * Actions on a friend that a page offers from its header menu.
 */
public final class FriendActionHelper {

    private FriendActionHelper() {
    }

    /**
     * Menu for a friend: deleting the friend, asked once more before the request goes out. The
     * outcome comes back as message 40060004 (arg1 result, arg2 the friend's id).
     */
    public static void showFriendMenu(Context context, int userId) {
        CharSequence[] items = {context.getString(R.string.vst_string_friends_menu_del_friend)};
        new AlertDialogEx.Builder(context)
                .setItems(items, (dialog, which) -> confirmDeleteFriend(context, userId))
                .create()
                .show();
    }

    private static void confirmDeleteFriend(Context context, int userId) {
        new AlertDialogEx.Builder(context)
                .setTitle(R.string.common_prompt)
                .setMessage(R.string.vst_string_friends_tip_confirm_del_friend)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> FriendRequests.deleteFriend(userId))
                .create()
                .show();
    }
}
