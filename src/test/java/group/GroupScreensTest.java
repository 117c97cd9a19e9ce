package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
 * The group screens. The native stand-in keeps no groups (group requests are echoed), so each
 * test checks that the screen asks the native client for the group data it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    private static final int GROUP = 5001;
    private Activity host;

    @Before
    public void signIn() {
        AppTest.login("t4-group@example.com", "secret123");
        host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
    }

    private static boolean requested(String func, String part) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("name=" + func + ",") && l.msg.contains(part)), 5000);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void groupListAsksForMyGroups() {
        GroupListActivity.startActivity(host);
        assertFalse(open(GroupListActivity.class).isFinishing());
        assertTrue(requested("getMyGroupList", ""));
    }

    @Test
    public void groupDetailAsksForTheGroup() {
        GroupDetailActivity.startActivity(host, GROUP, 0);
        open(GroupDetailActivity.class);
        assertTrue(requested("getGroupInfo", String.valueOf(GROUP)) || requested("getGroupMemberList", String.valueOf(GROUP)));
    }

    @Test
    public void memberListAsksForTheMembers() {
        GroupMemberListActivity.startActivity(host, GROUP, 0);
        open(GroupMemberListActivity.class);
        assertTrue(requested("getGroupMemberList", String.valueOf(GROUP)));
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
    public void groupSelectorWithoutGroupsShowsTheEmptyTip() {
        GroupSelectorUI.startActivity(host, GroupSelectorUI.REANSON_FOR_SHARE_MOMENT, 0);
        GroupSelectorUI ui = open(GroupSelectorUI.class);
        android.view.View empty = ui.findViewById(cn.velmeria.pengpeng.R.id.emptyView);
        assertTrue(AppTest.waitUntil(() -> empty.getVisibility() == android.view.View.VISIBLE, 15000));
        assertEquals(ui.getString(cn.velmeria.pengpeng.R.string.groups_no_data_tip),
                ((android.widget.TextView) empty.findViewById(cn.velmeria.pengpeng.R.id.empty_view_text)).getText().toString());
    }
}
