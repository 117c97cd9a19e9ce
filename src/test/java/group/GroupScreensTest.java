/*
 * Signs a test account in and opens each group screen from a LoginDialogUI host, building it from
 * the host's next started intent. Tests that need real data first call createGroup, which sends
 * the app's create request. createGroup learns the new id from the message the app forwards
 * through MessageProxy. The list, detail, member list and selector screens are then checked
 * against that group. The three member pickers use the fixed id GROUP and only check in ShadowLog
 * that a member-list request naming it went out.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.group2.GroupManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;

import group.chat.AltSelectPersonActivity;
import group.chat.GroupSelectorUI;
import group.friendselect.GroupKickOutMemberSelectActivity;
import group.friendselect.GroupTransferFriendSelectActivity;
import login.LoginDialogUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

/**
 * The group screens. The native stand-in keeps groups: the list, detail and member screens show a
 * group made through the app's own create request; the member pickers check that they ask for the
 * members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    /**
     * A fixed id used only by the member pickers. It is never created, so only the outgoing
     * request is checked.
     */
    private static final int GROUP = 5001;
    /**
     * The string createGroup passes as the first argument of notifyGroupCreated.
     */
    private static final String CREATOR = "h13creator";
    private Activity host;

    @Before
    public void signIn() {
        AppTest.login("t4-group@example.com", "secret123");
        host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
    }

    private static boolean requested(String func, String part) {
        // part may match anywhere in the line, so String.valueOf(5001) would also match a line
        // holding 50012.
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("name=" + func + ",") && l.msg.contains(part)), 5000);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Makes a group of the signed-in user alone through the app's create request; its id. */
    private static int createGroup() {
        // The create request needs the server session, so it waits for online first.
        assertTrue(AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        // The app hands the create answer on as message 40130023 (result, group id).
        int[] id = new int[1];
        // An arg1 of 0 means success, and arg2 then holds the id. Any other result stores -1,
        // which ends the wait only by timeout since the check wants an id above 0. Returning false
        // lets the Handler's own handling run too.
        MessageProxy.register(40130023, new Handler(Looper.getMainLooper(), m -> {
            id[0] = m.arg1 == 0 ? m.arg2 : -1;
            return false;
        }));
        // An empty member list leaves the signed-in user alone in the group, which is why the
        // detail title expects (1).
        GroupManager.INSTANCE.notifyGroupCreated(CREATOR, new ArrayList<>());
        assertTrue("the server made the group", AppTest.waitUntil(() -> id[0] > 0, 10000));
        return id[0];
    }

    /** Lays a list out so its rows bind. */
    private static RecyclerView laidOut(Activity ui, int id) {
        // Measures and lays out on every call, so polling through it also binds rows that arrived
        // since the last poll.
        RecyclerView list = ui.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void groupListShowsTheGroupTheServerKeeps() {
        int id = createGroup();
        GroupListActivity.startActivity(host);
        GroupListActivity ui = open(GroupListActivity.class);
        // Passes when the manager knows the new id and the adapter has one row per group id the
        // manager holds, for example 2 ids and 2 rows.
        assertTrue("the server's groups are listed", AppTest.waitUntil(() ->
                GroupManager.INSTANCE.getMyGroupIds().contains(id)
                        && laidOut(ui, R.id.recyclerMyGroups).getAdapter().getItemCount() == GroupManager.INSTANCE.getMyGroupIds().size(), 15000));
        // The empty view is checked once, after the list has filled.
        assertEquals(View.GONE, ui.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void detailShowsTheServersGroupAndItsMembersPage() {
        int id = createGroup();
        GroupDetailActivity.startActivity(host, id, 0);
        GroupDetailActivity detail = open(GroupDetailActivity.class);
        String title = detail.getString(R.string.vst_string_group_chat) + "(1)";
        TextView shown = detail.findViewById(R.id.common_header_text_title);
        // The title is the group chat label with the member count, (1) for the creator alone.
        // contentEquals compares it with the TextView's CharSequence.
        assertTrue("the server's group: " + shown.getText(), AppTest.waitUntil(() -> title.contentEquals(shown.getText()), 15000));

        // The link starts the member list from the detail screen, so the next intent is read from
        // the detail screen, not the host.
        detail.findViewById(R.id.tvCheckAllMembers).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), next.getComponent().getClassName());
        GroupMemberListActivity ui = Robolectric.buildActivity(GroupMemberListActivity.class, next).setup().get();
        assertTrue("the creator is listed", AppTest.waitUntil(() -> {
            // Reads the first laid-out row. It is null until a row exists, which keeps the wait
            // going.
            TextView name = laidOut(ui, R.id.recyclerViewMemberList).getChildAt(0) == null ? null
                    : laidOut(ui, R.id.recyclerViewMemberList).getChildAt(0).findViewById(R.id.tvName);
            // The first row's name must be the signed-in user's, the group's only member.
            return name != null && MasterManager.getMasterName().contentEquals(name.getText());
        }, 15000));
    }

    @Test
    public void altSelectAsksForTheMembers() {
        AltSelectPersonActivity.Companion.startForResult(host, GROUP, 0);
        open(AltSelectPersonActivity.class);
        assertTrue(requested("getGroupMemberList", String.valueOf(GROUP)));
    }

    @Test
    public void kickOutAsksForTheMembers() {
        GroupKickOutMemberSelectActivity.startActivity(host, GROUP);
        open(GroupKickOutMemberSelectActivity.class);
        assertTrue(requested("getGroupMemberList", String.valueOf(GROUP)));
    }

    @Test
    public void transferAsksForTheMembers() {
        GroupTransferFriendSelectActivity.startActivity(host, GROUP);
        open(GroupTransferFriendSelectActivity.class);
        assertTrue(requested("getGroupMemberList", String.valueOf(GROUP)));
    }

    @Test
    public void groupSelectorReturnsThePickedGroupForAMomentShare() {
        createGroup();
        // Opens the selector for the share-moment reason. The last argument is passed through and
        // not checked.
        GroupSelectorUI.startActivity(host, GroupSelectorUI.REANSON_FOR_SHARE_MOMENT, 0);
        GroupSelectorUI ui = open(GroupSelectorUI.class);
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("the server's group is listed", AppTest.waitUntil(() ->
                (list[0] = laidOut(ui, cn.velmeria.lmkit.R.id.recycler_view)).getChildCount() > 0, 15000));
        // Clicking the first row must finish the screen with RESULT_OK.
        list[0].getChildAt(0).performClick();
        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // The picked id is the first entry of the int array extra. It is only checked to be one of
        // the user's groups, since the new group need not sort first.
        int picked = shadowOf(ui).getResultIntent().getIntArrayExtra("group_selector_groupid_list")[0];
        assertTrue(GroupManager.INSTANCE.getMyGroupIds().contains(picked));
    }
}
