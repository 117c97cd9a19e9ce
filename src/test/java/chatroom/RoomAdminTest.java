package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.chatroom.RoomJoinHelper;
import app.chatroom.RoomUIManager;
import app.model.JoinRoom;
import chatroom.core.widget.ChatRoomLimitDialog;
import chatroom.core.widget.LockConditionDialog;
import chatroom.core.widget.RoomUserMenuDialog;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;
import menu.MenuItem2;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/**
 * Room administration from the owner's screens: who may come in (the enter limit), seat locks,
 * the manager and kicking out, with a second account in the same JVM (as RoomMemberSeatTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminTest {

    @Test
    public void aFriendsOnlyRoomKeepsAStrangerOut() throws Exception {
        int owner = signIn("ra-limit-owner@example.com");
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 0));
        ChatRoomLimitDialog limits = new ChatRoomLimitDialog((BaseActivity) room);
        limits.show();
        limits.findViewById(R.id.rl_limit_friend).performClick();
        // The owner is told the setting is saved (the room's own limit type may be redrawn from a
        // room info asked for before the change).
        String saved = room.getString(R.string.vst_string_profile_toast_chat_setting_success);
        assertTrue("the room is friends only", AppTest.waitUntil(() ->
                saved.equals(ShadowToast.getTextOfLatestToast()), 20000));

        AppTest.signInAnother("ra-limit-stranger@example.com", "secret123");
        Activity host = Robolectric.buildActivity(HostUI.class).setup().get();
        RoomJoinHelper.joinRoomAsSwitch(host, new JoinRoom(owner));
        String refused = host.getString(R.string.vst_string_chat_room_switch_room_failed_limit);
        assertTrue("the stranger is told the room is limited", AppTest.waitUntil(() -> dialogSays(refused), 15000));
    }

    @Test
    public void aSeatLockedForFriendsIsNotTakenByAStranger() throws Exception {
        int owner = signIn("ra-lock-owner@example.com");
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 0));
        // The seat's menu, as the seat view opens it for a free seat; "friends only" is its last entry.
        LockConditionDialog menu = new LockConditionDialog(room, 2,
                AppServices.getSessionCache().buildLockMenu(room, false, null));
        menu.show();
        ListView items = menu.findViewById(R.id.list_view);
        items.performItemClick(null, items.getAdapter().getCount() - 1, 0);
        assertTrue("the owner sees seat 2 locked", AppTest.waitUntil(() ->
                AppServices.getSessionCache().getLockState(2) != null, 10000));

        AppTest.signInAnother("ra-lock-stranger@example.com", "secret123");
        Activity asStranger = AppTest.open(RoomTest.joinRoom(owner, 0));
        assertTrue("the member learns of the lock on entry", AppTest.waitUntil(() ->
                AppServices.getSessionCache().getLockState(2) != null, 10000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatRoomManager.requestSpeak(2, "");
        assertTrue("the seat is refused", AppTest.waitUntil(() -> logged("onSelfChangeSeatState(), result:1100050"), 10000));
        assertEquals(asStranger.getString(R.string.vst_string_chat_room_up_seat),
                ((TextView) asStranger.findViewById(R.id.chat_room_main_up_seat)).getText().toString());
    }

    @Test
    public void theOwnerNamesAManagerFromTheMemberMenu() throws Exception {
        int owner = signIn("ra-mgr-owner@example.com");
        int member = AppTest.signInAnother("ra-mgr-member@example.com", "secret123");
        AppTest.open(RoomTest.joinRoom(owner, 0));
        AppTest.switchTo(owner);
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 0));

        tapMenu(room, member, 161);
        assertTrue("the member is the room's manager", AppTest.waitUntil(() -> ChatRoomManager.isRoomManager(member), 10000));
        assertEquals(room.getString(R.string.vst_string_chat_room_daodao_set_admin_tips_an), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKickedOutMemberCannotComeStraightBack() throws Exception {
        int owner = signIn("ra-kick-owner@example.com");
        int member = AppTest.signInAnother("ra-kick-member@example.com", "secret123");
        AppTest.open(RoomTest.joinRoom(owner, 0));
        AppTest.switchTo(owner);
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 0));

        tapMenu(room, member, 162);
        assertTrue("the kick is answered", AppTest.waitUntil(() -> logged("onSelfKickOut(), result:0"), 10000));

        AppTest.switchTo(member);
        Activity host = Robolectric.buildActivity(HostUI.class).setup().get();
        RoomJoinHelper.joinRoomAsSwitch(host, new JoinRoom(owner));
        assertTrue("the member is refused", AppTest.waitUntil(() -> logged("onSelfJoinChatRoom(), result:21"), 15000));
    }

    @Test
    public void twoMembersKickedOutTogetherAreBothAnnounced() throws Exception {
        int owner = signIn("ra-kick2-owner@example.com");
        int first = AppTest.signInAnother("ra-kick2-first@example.com", "secret123");
        AppTest.open(RoomTest.joinRoom(owner, 0));
        int second = AppTest.signInAnother("ra-kick2-second@example.com", "secret123");
        AppTest.open(RoomTest.joinRoom(owner, 0));
        AppTest.switchTo(owner);
        Activity room = AppTest.open(RoomTest.joinRoom(owner, 0));
        String kickedOut = room.getString(R.string.chat_room_kick_out_suffix);
        Set<String> notices = new HashSet<>();
        Runnable look = () -> {
            String shown = String.valueOf(RoomUIManager.getDynamicMessageInfo().getMessageContent());
            if (shown.contains(kickedOut)) {
                notices.add(shown);
            }
        };
        MessageProxy.register(40120045, new Handler(Looper.getMainLooper(), m -> {
            look.run();
            return false;
        }));

        // The menu's kick, for one member and at once for the other: the second notice waits for
        // the first one's banner to end.
        RoomHelper.requestRoomAction(first);
        RoomHelper.requestRoomAction(second);
        boolean both = AppTest.waitUntil(() -> {
            look.run();
            return notices.size() == 2;
        }, 20000);
        assertTrue("both kicked members are announced: " + notices, both);
    }

    /** Signs the account in: the first of the JVM by login, any later one as another account. */
    private static int signIn(String email) {
        if (MasterManager.getMasterId() > 0) {
            return AppTest.signInAnother(email, "secret123");
        }
        int id = AppTest.login(email, "secret123");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(id), 15000));
        return id;
    }

    /** Opens the member's menu in the room and taps the entry with the given id. */
    private static void tapMenu(Activity room, int userId, int itemId) {
        RoomUserMenuDialog.show((FragmentActivity) room, userId);
        RoomUserMenuDialog[] menu = new RoomUserMenuDialog[1];
        assertTrue("the member's menu opens", AppTest.waitUntil(() -> {
            menu[0] = (RoomUserMenuDialog) ((FragmentActivity) room).getSupportFragmentManager()
                    .findFragmentByTag("RoomUserMenuDialog");
            return menu[0] != null;
        }, 5000));
        menu[0].onMenuItemClick(new MenuItem2() {
            @Override
            public int getId() {
                return itemId;
            }

            @Override
            public int getIconRes() {
                return 0;
            }

            @Override
            public String getTitle() {
                return "";
            }
        }, null, 0);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    private static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && has(d.getWindow().getDecorView(), text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
