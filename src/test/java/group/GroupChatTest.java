package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.family.notify.FriendSelectModel;

import cn.velmeria.pengpeng.R;

import group.chat.GroupChatUI;
import group.chat.group.ui.GroupChatUINew;
import group.friendselect.FriendSearchSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

/** GroupChatUI, GroupChatUINew, FriendSearchSelectActivity. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private Activity host;

    @Before
    public void signIn() {
        AppTest.login("h5-group@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat screens animate without end; frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    private static boolean requested(String func, String part) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("name=" + func + ",") && l.msg.contains(part)), 5000);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        AppTest.idle(300);
        return a;
    }

    /** Types the text into the chat's input box and taps send. */
    private static void send(Activity ui, String text) {
        EditText input = ui.findViewById(R.id.chat_input_box_edit_text);
        input.setText(text);
        ui.findViewById(R.id.chat_input_send_msg).performClick();
        AppTest.idle(100);
        assertEquals("the box is cleared", "", input.getText().toString());
    }

    @Test
    public void groupChatSendsTheTypedTextToTheGroup() {
        GroupChatUI.startActivity(host, 5101);
        GroupChatUI ui = open(GroupChatUI.class);
        send(ui, "hello group");
        assertTrue(requested("sendGroupSms", "\"_groupID\":5101"));
        assertTrue(requested("sendGroupSms", "\"_content\":\"hello group\""));
    }

    @Test
    public void newGroupChatSendsTheTypedTextToTheGroup() {
        GroupChatUINew.startActivity(host, 5102);
        GroupChatUINew ui = open(GroupChatUINew.class);
        assertTrue(requested("getGroupInfo", "\"_groupID\":5102"));
        send(ui, "hello new group");
        assertTrue(requested("sendGroupSms", "\"_content\":\"hello new group\""));
    }

    @Test
    public void inviteToGroupAsksForTheMembersAndWaitsForAPick() {
        FriendSelectModel model = FriendSelectModel.Companion.createWithSelected(5103);
        FriendSearchSelectActivity.start(host, model);
        FriendSearchSelectActivity ui = open(FriendSearchSelectActivity.class);
        assertTrue("the group's members are asked for", requested("getGroupMemberList", "\"_groupID\":5103"));
        TextView done = ui.findViewById(R.id.tvSelect);
        assertEquals(String.format(ui.getString(R.string.vst_string_select_friend_search_complete), 0, model.getPageSize()),
                done.getText().toString());
        assertFalse(done.isSelected());
        done.performClick();
        AppTest.idle(300);
        assertFalse("nothing picked: the screen stays", ui.isFinishing());
    }
}
