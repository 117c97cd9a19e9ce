package chatroom.core;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chatroom.RoomHelper;
import app.model.RoomInfo;

/**
 * Opens the room user menu for a member picked from a room page, and closes it again when the
 * page asks (for example when the room closes).
 */
public class UserMenuHelper {

    /** RoomUserMenuDialog.show adds the dialog under this tag. */
    private static final String MENU_TAG = "RoomUserMenuDialog";

    private final Fragment host;

    public UserMenuHelper(Fragment host) {
        this.host = host;
    }

    /**
     * Nothing opens without a room or once the page has left its activity.
     */
    public void showUserMenu(RoomInfo room, int userId) {
        FragmentActivity activity = host.getActivity();
        if (room == null || activity == null) {
            return;
        }
        RoomHelper.showUserMenu(activity, userId);
    }

    public void dismissMenu() {
        FragmentActivity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag(MENU_TAG);
        if (menu instanceof DialogFragment) {
            ((DialogFragment) menu).dismissAllowingStateLoss();
        }
    }
}
