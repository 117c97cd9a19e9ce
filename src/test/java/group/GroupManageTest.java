package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.LoginManager2;
import app.common.UserCardManager;
import app.family.notify.FriendSelectModel;
import app.family.notify.GroupMembers;
import app.family.notify.GroupModel;
import app.family.notify.Member;
import app.focus.FriendManager;
import app.group2.GroupManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import group.friendselect.FriendSearchSelectActivity;
import group.friendselect.GroupKickOutMemberSelectActivity;
import group.friendselect.GroupTransferFriendSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import profile.SetupEditTextUI;
import request.FriendRequests;
import request.GroupRequest;
import testing.AppTest;

/**
 * A group's jobs from its detail page and the pickers it opens, as its master and its members:
 * rename, settings, kick, invite, leave, dismiss, hand on; each checked on the server's answers
 * after the change (info, members, the user's groups) and on what the other members are told.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupManageTest {

    private static final String MASTER = "g20-master@example.com";
    private static final String MEMBER = "g20-member@example.com";
    private static final String OTHER = "g20-other@example.com";
    private static final String FRIEND = "g20-friend@example.com";
    // Made once per run (this class has its own JVM).
    private static int master;
    private static int member;
    private static int other;
    private static int friend;
    // The detail pages open now (open ones share one view model, as the app's Vita store does).
    private static final List<ActivityController<GroupDetailActivity>> details = new ArrayList<>();

    @Before
    public void signIn() {
        if (master == 0) {
            other = switchTo(OTHER);
            member = switchTo(MEMBER);
            friend = switchTo(FRIEND);
            master = switchTo(MASTER);
            // The friend, for the invite picker.
            FriendRequests.addFriend(friend, 0, "hi", 0, 0, 0, 0);
            switchTo(FRIEND);
            FriendRequests.dealFriendApply(master, MasterManager.getMasterName(), true, 0);
        }
        switchTo(MASTER);
        // A user masters three groups at most: the earlier tests' groups go first.
        GroupManager.INSTANCE.setRefresh(true);
        AppTest.waitUntil(() -> !GroupManager.INSTANCE.getMyGroupIds().isEmpty(), 1500);
        for (int id : GroupManager.INSTANCE.getMyGroupIds()) {
            GroupModel g = info(id);
            if (g != null && g.getMasterId() == master) {
                answer(40130024, x -> x.arg2 == id, () -> GroupRequest.dismissGroup(id, MasterManager.getMasterName()));
            }
        }
    }

    /** Signs out whoever is in and signs the given account in; its user id. */
    private static int switchTo(String email) {
        if (MasterManager.getMasterId() > 0) {
            LoginManager2.logout();
            assertTrue(AppTest.waitUntil(() -> MasterManager.getMasterId() == 0 && !LoginManager2.isLoginLocked(), 15000));
        }
        int id = AppTest.login(email, "secret12");
        assertTrue(AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        return id;
    }

    /** The first message of that id matching the test, after the request is sent. */
    private static Message answer(int what, Predicate<Message> match, Runnable request) {
        Message[] got = new Message[1];
        Handler h = new Handler(Looper.getMainLooper(), m -> {
            if (got[0] == null && match.test(m)) {
                got[0] = Message.obtain(m);
            }
            return false;
        });
        MessageProxy.register(what, h);
        request.run();
        assertTrue("answer " + what, AppTest.waitUntil(() -> got[0] != null, 10000));
        return got[0];
    }

    /** A group of the signed-in user with the given members, made through the app's request. */
    private static int makeGroup(int... ids) {
        List<Member> picked = new ArrayList<>();
        for (int id : ids) {
            picked.add(new Member(id, ""));
        }
        Message m = answer(40130023, x -> true, () -> GroupManager.INSTANCE.notifyGroupCreated(MasterManager.getMasterName(), picked));
        assertEquals(0, m.arg1);
        return m.arg2;
    }

    private static GroupModel info(int group) {
        Message m = answer(40130018, x -> x.obj instanceof GroupModel && ((GroupModel) x.obj).getGroupId() == group,
                () -> GroupRequest.getGroupInfo(group));
        return m.arg1 == 0 ? (GroupModel) m.obj : null;
    }

    private static List<Integer> members(int group) {
        Message m = answer(40130055, x -> x.obj instanceof GroupMembers && ((GroupMembers) x.obj).getGroupID() == group,
                () -> GroupRequest.getGroupMemberList(group));
        List<Integer> ids = new ArrayList<>();
        for (Member x : ((GroupMembers) m.obj).getList()) {
            ids.add(x.getUserId());
        }
        return ids;
    }

    /** The groups the server lists for the signed-in user. */
    private static boolean listed(int group) {
        GroupManager.INSTANCE.setRefresh(true);
        return AppTest.waitUntil(() -> GroupManager.INSTANCE.getMyGroupIds().contains(group), 5000);
    }

    /** The requests and answers so far of the named functions, for a failure's message. */
    private static String trace(String... funcs) {
        StringBuilder b = new StringBuilder();
        ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m != null && Arrays.stream(funcs).anyMatch(m::contains))
                .forEach(m -> b.append('\n').append(m.length() > 300 ? m.substring(0, 300) : m));
        return b.toString();
    }

    private static boolean told(String part) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.contains("func(onNotifyGroupSms)") && l.msg.contains(part)), 10000);
    }

    @After
    public void leaveDetails() {
        leave();
    }

    /** The user leaves the detail pages opened before (back closes them). */
    private static void leave() {
        for (ActivityController<GroupDetailActivity> c : details) {
            c.pause().stop().destroy();
        }
        details.clear();
    }

    /** The group's detail page, opened from its opener after the user left the earlier ones. */
    private static GroupDetailActivity detail(int group) throws Exception {
        leave();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupDetailActivity.startActivity(host, group, 0);
        Intent intent = AppTest.nextStarted(host, 3000);
        assertNotNull("the detail starts", intent);
        details.add(Robolectric.buildActivity(GroupDetailActivity.class, intent).setup());
        GroupDetailActivity ui = details.get(details.size() - 1).get();
        // The options of the user's role in the group as the server has it: the master's, or a
        // member's.
        int role = info(group).getMasterId() == MasterManager.getMasterId() ? R.id.btn_dismiss : R.id.btnWithdraw;
        assertTrue("the group loads", AppTest.waitUntil(() -> ui.findViewById(role) != null, 10000));
        return ui;
    }

    private static String title(Activity ui) {
        return ((TextView) ui.findViewById(R.id.common_header_text_title)).getText().toString();
    }

    private static RecyclerView laidOut(Activity ui, int id) {
        RecyclerView list = ui.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Saves the screen as target/shots/<name>.png, to look at. */
    static void shot(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File png = new java.io.File("target/shots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The grid's cells: a member's id, or the button's picture. */
    private static List<String> cells(Activity ui) {
        List<String> list = new ArrayList<>();
        for (Object o : ((ui.recyclerview.adapter.YwRecyclerViewAdapter<?>) laidOut(ui, R.id.recyclerMemberList).getAdapter()).getItems()) {
            Member m = (Member) o;
            list.add(m.getUserId() != 0 ? String.valueOf(m.getUserId())
                    : m.getIconRes() == R.drawable.icon_kickout_member ? "kick" : "invite");
        }
        return list;
    }

    /** Picks the bottom sheet's row at the position. */
    private static void pick(Activity a, int position) {
        androidx.fragment.app.Fragment[] f = new androidx.fragment.app.Fragment[1];
        assertTrue(AppTest.waitUntil(() -> (f[0] = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("BottomNormalDialog")) != null && f[0].getView() != null, 5000));
        RecyclerView list = f[0].getView().findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_details).performClick();
        AppTest.idle(200);
    }

    /** Confirms the latest alert dialog (the app's AlertDialogEx). */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a dialog asks", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.idle(100);
    }

    @Test
    public void renameFromTheDetailShowsTheNewNameOnReopen() throws Exception {
        int group = makeGroup(member);
        GroupDetailActivity ui = detail(group);
        ui.findViewById(R.id.tvGroupName).performClick();
        Intent next = AppTest.nextStarted(ui, 3000);
        assertEquals(SetupEditTextUI.class.getName(), next.getComponent().getClassName());
        SetupEditTextUI edit = (SetupEditTextUI) AppTest.open(next);
        ((EditText) edit.findViewById(R.id.edittext2)).setText("Hikers");
        edit.getHeader().getRightTextButton().performClick();
        assertTrue("the editor closes on the server's yes", AppTest.waitUntil(edit::isFinishing, 10000));

        assertEquals("Hikers", info(group).getGroupName());
        GroupDetailActivity again = detail(group);
        assertTrue(AppTest.waitUntil(() -> title(again).equals("Hikers(2)"), 10000));
    }

    @Test
    public void settingsFromTheDetailStayOnReopenAndMuteTheMembers() throws Exception {
        int group = makeGroup(member);
        GroupDetailActivity ui = detail(group);
        ui.findViewById(R.id.ivAllSilent).performClick();
        ui.findViewById(R.id.iv_invite_only_owner).performClick();
        // The master's own reminder: "receive without notifying" from the settings sheet.
        ui.findViewById(R.id.tv_group_message_settings).performClick();
        pick(ui, 1);
        assertTrue(AppTest.waitUntil(() -> {
            GroupModel g = info(group);
            return g.getSendMessageState() == 1 && g.getInviteState() == 1 && g.getIndisturb() == 1;
        }, 10000));
        GroupDetailActivity again = detail(group);
        String reminder = again.getResources().getStringArray(R.array.group_chat_message_settings)[1];
        assertTrue(AppTest.waitUntil(() -> again.findViewById(R.id.ivAllSilent).isSelected()
                && again.findViewById(R.id.iv_invite_only_owner).isSelected()
                && reminder.equals(((TextView) again.findViewById(R.id.tv_group_message_settings)).getText().toString()), 10000));

        // The member is told the new settings and may neither speak nor invite.
        switchTo(MEMBER);
        assertTrue(AppTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.contains("func(onNotifyGroupInfoChg)") && l.msg.contains("\"_sendMessageState\":1")), 10000));
        Message invited = answer(40130066, x -> true, () -> GroupManager.INSTANCE.notifyMembersInvited(
                MasterManager.getMasterName(), group, Arrays.asList(new Member(other, ""))));
        assertNotEquals("only the master invites", 0, invited.arg1);
        assertFalse(members(group).contains(other));
    }

    @Test
    public void kickFromThePickerRemovesTheMemberForEveryone() throws Exception {
        int group = makeGroup(member, other);
        GroupDetailActivity ui = detail(group);
        AppTest.waitUntil(() -> laidOut(ui, R.id.recyclerMemberList).getAdapter().getItemCount() == 5, 10000);
        assertEquals("the grid holds the members and the two buttons: " + cells(ui) + trace("GroupMemberList", "GroupInfo"), 5,
                laidOut(ui, R.id.recyclerMemberList).getAdapter().getItemCount());
        // Each member's cell draws the member's name.
        List<String> names = Arrays.asList(UserCardManager.getUserName2(master), UserCardManager.getUserName2(member),
                UserCardManager.getUserName2(other));
        List<String> shown = new ArrayList<>();
        boolean named = AppTest.waitUntil(() -> {
            RecyclerView grid = laidOut(ui, R.id.recyclerMemberList);
            shown.clear();
            for (int i = 0; i < names.size(); i++) {
                RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
                shown.add(cell == null ? "" : ((TextView) cell.itemView.findViewById(R.id.tvName)).getText().toString());
            }
            return shown.containsAll(names);
        }, 10000);
        assertTrue("the cells name the members: " + shown + " " + names, named);
        shot(ui, "GroupDetailActivity");
        // The last cell is the kick button.
        laidOut(ui, R.id.recyclerMemberList).findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent next = AppTest.nextStarted(ui, 3000);
        assertEquals(GroupKickOutMemberSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity pick = AppTest.open(next);
        View delete = pick.findViewById(R.id.btn_invite);
        assertFalse("nothing picked: Delete is off", delete.isEnabled());
        assertTrue(AppTest.waitUntil(() -> laidOut(pick, R.id.recyclerFriendSelect).getAdapter().getItemCount() == 2, 10000));
        int at = ((group.adapter.GroupFriendSelectAdapter) laidOut(pick, R.id.recyclerFriendSelect).getAdapter())
                .getItems().indexOf(member);
        assertTrue("the member is listed", at >= 0);
        laidOut(pick, R.id.recyclerFriendSelect).findViewHolderForAdapterPosition(at).itemView.performClick();
        assertTrue(delete.isEnabled());
        shot(pick, "GroupKickOutMemberSelectActivity");
        delete.performClick();
        assertTrue("the picker closes on the server's yes", AppTest.waitUntil(pick::isFinishing, 10000));

        assertEquals(Arrays.asList(master, other), members(group));
        assertEquals(2, info(group).getCurMemberCount());
        // The kicked member is told and no longer has the group; the other member's list shrinks.
        switchTo(MEMBER);
        assertTrue(told("\\\"_notifyType\\\":4"));
        assertFalse(listed(group));
        switchTo(OTHER);
        assertEquals(Arrays.asList(master, other), members(group));
    }

    @Test
    public void deleteStaysOffWhileTheKickIsPending() throws Exception {
        int group = makeGroup(member, other);
        Activity pick = AppTest.open(a -> GroupKickOutMemberSelectActivity.startActivity(a, group));
        View delete = pick.findViewById(R.id.btn_invite);
        assertTrue(AppTest.waitUntil(() -> laidOut(pick, R.id.recyclerFriendSelect).getAdapter().getItemCount() == 2, 10000));
        laidOut(pick, R.id.recyclerFriendSelect).findViewHolderForAdapterPosition(0).itemView.performClick();
        delete.performClick();
        // Another pick before the server's answer leaves Delete off, so no second kick goes out.
        laidOut(pick, R.id.recyclerFriendSelect).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(delete.isEnabled());
        assertTrue("the picker closes on the server's yes", AppTest.waitUntil(pick::isFinishing, 10000));
    }

    @Test
    public void inviteFromThePickerAddsTheFriend() throws Exception {
        int group = makeGroup(member);
        assertTrue(AppTest.waitUntil(() -> FriendManager.getFriendList(false).stream().anyMatch(f -> f.getUserId() == friend), 10000));
        GroupDetailActivity ui = detail(group);
        assertTrue(AppTest.waitUntil(() -> laidOut(ui, R.id.recyclerMemberList).getAdapter().getItemCount() == 4, 10000));
        // After the members: the invite button, then the kick button.
        laidOut(ui, R.id.recyclerMemberList).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = AppTest.nextStarted(ui, 3000);
        assertEquals(FriendSearchSelectActivity.class.getName(), next.getComponent().getClassName());
        FriendSearchSelectActivity pick = (FriendSearchSelectActivity) AppTest.open(next);
        assertTrue(AppTest.waitUntil(() -> laidOut(pick, R.id.listFriendBefore).getAdapter().getItemCount() > 0, 10000));
        laidOut(pick, R.id.listFriendBefore).findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView done = pick.findViewById(R.id.tvSelect);
        assertTrue(done.isSelected());
        done.performClick();
        boolean closed = AppTest.waitUntil(pick::isFinishing, 10000);
        assertTrue("the picker closes on the server's yes" + trace("inviteJoinGroup", "InviteJoinGroup"), closed);
        assertEquals(Arrays.asList(master, member, friend), members(group));

        // The friend is told and finds the group in the list.
        switchTo(FRIEND);
        assertTrue(told("\\\"_notifyType\\\":2"));
        assertTrue(listed(group));
    }

    @Test
    public void leaveFromTheDetailDropsTheGroupForTheMember() throws Exception {
        int group = makeGroup(member, other);
        switchTo(MEMBER);
        assertTrue(listed(group));
        GroupDetailActivity ui = detail(group);
        ui.findViewById(R.id.btnWithdraw).performClick();
        confirm();
        assertTrue("the member's list drops it", AppTest.waitUntil(() -> !GroupManager.INSTANCE.getMyGroupIds().contains(group), 10000));
        assertFalse(listed(group));
        assertEquals(Arrays.asList(master, other), members(group));
        // The master is told.
        switchTo(MASTER);
        assertTrue(told("\\\"_notifyType\\\":5"));
    }

    @Test
    public void dismissFromTheDetailEndsTheGroupForAll() throws Exception {
        int group = makeGroup(member);
        GroupDetailActivity ui = detail(group);
        ui.findViewById(R.id.btn_dismiss).performClick();
        confirm();
        assertTrue("gone from the master's list", AppTest.waitUntil(() -> !GroupManager.INSTANCE.getMyGroupIds().contains(group), 10000));
        assertEquals(null, info(group));
        switchTo(MEMBER);
        assertTrue(told("\\\"_notifyType\\\":6"));
        assertFalse(listed(group));
    }

    @Test
    public void transferFromThePickerMakesTheMemberMaster() throws Exception {
        int group = makeGroup(member);
        GroupDetailActivity ui = detail(group);
        ui.findViewById(R.id.btn_transfer).performClick();
        Intent next = AppTest.nextStarted(ui, 3000);
        assertEquals(GroupTransferFriendSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity pick = AppTest.open(next);
        View transfer = pick.findViewById(R.id.btn_invite);
        assertFalse("nothing picked: the button is off", transfer.isEnabled());
        boolean listed = AppTest.waitUntil(() -> laidOut(pick, R.id.recyclerFriendSelect).getAdapter().getItemCount() == 1, 10000);
        assertTrue("the member is listed" + trace("GroupMemberList"), listed);
        laidOut(pick, R.id.recyclerFriendSelect).findViewHolderForAdapterPosition(0).itemView.performClick();
        transfer.performClick();
        assertTrue("the picker closes on the server's yes", AppTest.waitUntil(pick::isFinishing, 10000));
        assertEquals(member, info(group).getMasterId());
        // Reopened, the former master gets a member's options.
        GroupDetailActivity again = detail(group);
        assertTrue(AppTest.waitUntil(() -> again.findViewById(R.id.btnWithdraw) != null, 10000));
        switchTo(MEMBER);
        assertTrue(told("\\\"_notifyType\\\":3"));
    }

    @Test
    public void anOpenDetailTakesTheNewMasterOfAHandOn() throws Exception {
        int group = makeGroup(member);
        GroupDetailActivity ui = detail(group);
        cn.velmeria.pengpeng.databinding.ActivityGroupDetailBinding binding =
                androidx.databinding.DataBindingUtil.findBinding(ui.findViewById(R.id.contentGroupChatDetail));
        // The page's master as the server's yes reaches it (the page is told before this test),
        // ahead of the group info the server sends round after.
        int[] masterOnAnswer = new int[1];
        Message m = answer(40130070, x -> x.arg2 == group
                        && (masterOnAnswer[0] = binding.getViewModel().getGroupInfo().getValue().getMasterId()) != -1,
                () -> GroupManager.INSTANCE.notifyOwnerChanged(group, MasterManager.getMasterName(), member, ""));
        assertEquals(0, m.arg1);
        assertEquals(member, masterOnAnswer[0]);
    }

    @Test
    public void aMemberMayNotRenameKickOrDismiss() {
        int group = makeGroup(member, other);
        switchTo(MEMBER);
        Message renamed = answer(40130047, x -> x.arg2 == group, () -> GroupManager.INSTANCE.notifyGroupName(group, "Mine"));
        assertNotEquals(0, renamed.arg1);
        Message kicked = answer(40130009, x -> x.arg2 == group, () -> GroupManager.INSTANCE.notifyMembersKicked(group,
                Arrays.asList(new Member(other, "")), MasterManager.getMasterName()));
        assertNotEquals(0, kicked.arg1);
        Message dismissed = answer(40130024, x -> x.arg2 == group, () -> GroupManager.INSTANCE.notifyOwnerName(group, MasterManager.getMasterName()));
        assertNotEquals(0, dismissed.arg1);
        assertEquals(Arrays.asList(master, member, other), members(group));
        assertEquals("", info(group).getGroupName());
    }
}
