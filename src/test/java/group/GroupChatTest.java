package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.manger.ShopHandlers;

import app.account2.LoginManager2;
import app.config3.ConfigKey;
import app.focus.FriendManager;
import app.group.GroupMessage;
import app.message.data.GiftSpreadData;
import app.message.data.RevokeData;
import app.message.data.TextData;

import app.family.notify.FriendSelectModel;

import chat.manager.GroupChatManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import gift.redenvelop.RedEnvelopSendUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;

import group.chat.GroupChatUI;
import group.chat.group.ui.GroupChatUINew;
import group.friendselect.FriendSearchSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;

import msgui.recylcer.GroupChatAdapterNew;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import request.FriendRequests;
import request.GroupRequest;

import testing.AppTest;
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

/** GroupChatUI, GroupChatUINew, FriendSearchSelectActivity. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private Activity host;
    // Made once per run (this class has its own JVM): a friend of the signed-in user, and one
    // more user to put in a group.
    private static int friend;
    private static int other;
    // The intent the select screen opened the new group's chat with.
    private Intent chat;

    @Before
    public void signIn() {
        if (friend == 0) {
            other = switchTo("h7-group-other@example.com");
            friend = switchTo("h7-group-friend@example.com");
            int me = switchTo("h5-group@example.com");
            // The user asks the friend; the friend accepts as the apply list's accept button does.
            FriendRequests.addFriend(friend, 0, "hi", 0, 0, 0, 0);
            switchTo("h7-group-friend@example.com");
            FriendRequests.dealFriendApply(me, MasterManager.getMasterName(), true, 0);
            switchTo("h5-group@example.com");
        } else {
            AppTest.login("h5-group@example.com", "secret12");
            assertTrue(AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        }
        assertTrue(AppTest.waitUntil(() -> FriendManager.getFriendList(false).stream().anyMatch(f -> f.getUserId() == friend), 10000));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs out whoever is in and signs the given account in; its user id. */
    private static int switchTo(String email) {
        if (MasterManager.getMasterId() > 0) {
            LoginManager2.logout();
            assertTrue(AppTest.waitUntil(() -> MasterManager.getMasterId() == 0 && !LoginManager2.isLoginLocked(), 15000));
        }
        int id = AppTest.login(email, "secret12");
        // Requests go out under the server session, which the app has once it is online.
        assertTrue(AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        return id;
    }

    /**
     * Makes a group as the app does from a one-to-one chat's settings: the chat's peer comes as
     * candidate, the friend is picked in the list, "complete" asks the server for the group; the
     * screen then opens the group's chat. Returns the group id the chat was opened with.
     */
    private int createGroup() {
        FriendSearchSelectActivity.start(host, FriendSelectModel.createWithCandidates(new ArrayList<>(Arrays.asList(other))));
        FriendSearchSelectActivity select = open(FriendSearchSelectActivity.class);
        RecyclerView list = select.findViewById(R.id.listFriendBefore);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView done = select.findViewById(R.id.tvSelect);
        assertTrue("a pick enables complete", done.isSelected());
        done.performClick();
        chat = AppTest.nextStarted(select, 10000);
        assertNotNull("the new group's chat opens", chat);
        assertEquals(GroupChatUINew.class.getName(), chat.getComponent().getClassName());
        assertTrue(select.isFinishing());
        int groupId = chat.getIntExtra(GroupChatUINew.GROUP_ID, 0);
        assertTrue(groupId > 0);
        return groupId;
    }

    private static String title(Activity ui) {
        return ((TextView) ui.findViewById(R.id.header_text_title)).getText().toString();
    }

    /** The chat's list shows the text as sent by the server: sent state and the server's id. */
    private static GroupMessage showsSent(Activity ui, int groupId, String text) {
        RecyclerView list = ((ChatUIRefreshLoadingRecyclerViewImpl) ui.findViewById(R.id.refresh_recycler)).getRecyclerView();
        GroupMessage[] sent = new GroupMessage[1];
        assertTrue("the open chat shows it", AppTest.waitUntil(() -> {
            for (GroupMessage m : ((GroupChatAdapterNew) list.getAdapter()).getItems()) {
                TextData t = m.findData(TextData.class);
                if (t != null && t.getText().equals(text)) {
                    sent[0] = m;
                }
            }
            return sent[0] != null;
        }, 10000));
        assertEquals(groupId, sent[0].getGroupId());
        assertTrue("the server's answer marks it sent", AppTest.waitUntil(() -> sent[0].getState() == 2, 10000));
        assertTrue("with the id the server gave it", ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.contains("func(onSendGroupSms)") && l.msg.contains("\"_smsID\":" + sent[0].getSmsId() + ",")));
        return sent[0];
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

    /** The older chat screen, which a group message's notification still opens. */
    @Test
    public void groupChatShowsTheGroupAndTheSentText() throws Exception {
        int groupId = createGroup();
        ShadowChoreographer.setPaused(true);
        GroupChatUI ui = (GroupChatUI) AppTest.open(a -> GroupChatUI.startActivity(a, groupId));
        // The header shows the group as the server has it: no name yet, three members.
        String shown = ui.getString(R.string.vst_string_group_chat) + "(3)";
        assertTrue(AppTest.waitUntil(() -> title(ui).equals(shown), 10000));
        send(ui, "hello group");
        assertTrue(requested("sendGroupSms", "\"_groupID\":" + groupId));
        showsSent(ui, groupId, "hello group");
    }

    /**
     * Revokes a sent text as the message menu does (long press, "revoke"): the server takes it,
     * the chat shows the revoke tip in its place, and the other members are told.
     */
    @Test
    public void revokeFromTheMenuReplacesTheSentText() throws Exception {
        int groupId = createGroup();
        // The server's config switch for group revoke, as the config list sets it.
        ConfigKey.setValue(ConfigKey.GROUP_MESSAGE_REVOKE, 1);
        ShadowChoreographer.setPaused(true);
        Activity ui = AppTest.open(chat);
        send(ui, "take this back");
        GroupMessage sent = showsSent(ui, groupId, "take this back");
        RecyclerView list = ((ChatUIRefreshLoadingRecyclerViewImpl) ui.findViewById(R.id.refresh_recycler)).getRecyclerView();
        GroupChatAdapterNew adapter = (GroupChatAdapterNew) list.getAdapter();
        int at = adapter.getItems().indexOf(sent);
        layOut(list);
        list.scrollToPosition(at);
        layOut(list);
        // A long press on the text: down, held past the long-press time.
        View bubble = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_chat_right_message_content_root);
        long down = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppTest.idle(ViewConfiguration.getLongPressTimeout() + 100);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the message menu shows", menu);
        String revoke = ui.getString(R.string.vst_string_common_revoke);
        ShadowAlertDialog shown = shadowOf(menu);
        int item = Arrays.asList(shown.getItems()).indexOf(revoke);
        assertTrue("the menu offers revoke", item >= 0);
        shown.clickOnItem(item);
        assertTrue("the server takes the revoke", requested("sendGroupSms", "\"_mediaType\":38")
                && requested("sendGroupSms", "sid\\\":" + sent.getSmsId() + ","));
        GroupMessage[] tip = new GroupMessage[1];
        assertTrue("the revoke stands in the original's place", AppTest.waitUntil(() -> {
            GroupMessage m = adapter.getItems().get(at);
            tip[0] = m;
            return m.getMediaType() == 38 && m.getState() == 2;
        }, 10000));
        assertEquals(sent.getSmsId(), tip[0].findData(RevokeData.class).getSessionId());
        assertFalse("the text is gone", adapter.getItems().contains(sent));
        AppTest.idle(300);
        layOut(list);
        String text = ui.getString(R.string.message_self_revoke_tips);
        assertTrue("the revoke tip shows", shows(list.findViewHolderForAdapterPosition(at).itemView, text));
        try {
            // The friend, signing in, gets the revoke the server passed on.
            switchTo("h7-group-friend@example.com");
            assertTrue("the members are told", AppTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                    && l.msg.contains("func(onNotifyGroupSms)") && l.msg.contains("\"_mediaType\":38")
                    && l.msg.contains("sid\\\":" + sent.getSmsId() + ",")), 10000));
            // The server keeps the revoke in the original's place: its history shows no text there.
            // (The app may have asked for the history itself on sign-in: the answer here is the
            // one after this request.)
            long before = histories().count();
            GroupRequest.getHistoryGroupSms(groupId, 0, Long.MAX_VALUE, true);
            assertTrue("the history comes", AppTest.waitUntil(() -> histories().count() > before, 10000));
            String answer = histories().skip(before).findFirst().get();
            JSONArray history = new JSONObject(answer.substring(answer.indexOf("json=") + 5)).getJSONArray("_list");
            JSONObject kept = null;
            for (int i = 0; i < history.length(); i++) {
                if (history.getJSONObject(i).optLong("_smsID") == sent.getSmsId()) {
                    kept = history.getJSONObject(i);
                }
            }
            assertNotNull("the original stays in the history", kept);
            assertEquals(38, kept.optInt("_mediaType"));
            assertEquals("", kept.optString("_content"));
        } finally {
            switchTo("h5-group@example.com");
        }
    }

    private static java.util.stream.Stream<String> histories() {
        return ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m != null && m.contains("func(onGetHistoryGroupSms)"));
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void newGroupChatShowsTheGroupAndTheSentText() {
        int groupId = createGroup();
        ShadowChoreographer.setPaused(true);
        ActivityController<GroupChatUINew> opened = Robolectric.buildActivity(GroupChatUINew.class, chat).setup();
        GroupChatUINew ui = opened.get();
        String shown = ui.getString(R.string.vst_string_group_chat) + "(3)";
        assertTrue(AppTest.waitUntil(() -> title(ui).equals(shown), 10000));
        send(ui, "hello new group");
        GroupMessage earlier = showsSent(ui, groupId, "hello new group");

        // Opened again, the chat keeps the earlier text beside the next one sent.
        opened.pause().stop().destroy();
        GroupChatUINew.startActivity(host, groupId);
        GroupChatUINew again = open(GroupChatUINew.class);
        send(again, "hello again");
        showsSent(again, groupId, "hello again");
        RecyclerView list = ((ChatUIRefreshLoadingRecyclerViewImpl) again.findViewById(R.id.refresh_recycler)).getRecyclerView();
        assertTrue("the earlier text stays", ((GroupChatAdapterNew) list.getAdapter()).getItems().stream()
                .anyMatch(m -> m.getSmsId() == earlier.getSmsId()));
    }

    /**
     * A red envelope sent from the new group's chat (its input box's item opens the send screen
     * for the group) shows in a member's chat; the member taps it, grabs in the dialog and gets a
     * share.
     */
    @Test
    public void aMemberGrabsTheRedEnvelopeSentInTheGroupChat() throws Exception {
        int groupId = createGroup();
        ShopHandlers.setCoins(MasterManager.getMasterId(), 90);
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getGoldCoinCount() == 90, 5000));
        ShadowChoreographer.setPaused(true);
        Activity groupChat = AppTest.open(chat);
        groupChat.findViewById(R.id.chat_input_show_func).performClick();
        AppTest.idle(500);
        View item = AppTest.funcItem(groupChat.getWindow().getDecorView(), groupChat.getString(R.string.red_envelop));
        assertNotNull("the red envelope item", item);
        item.performClick();
        Intent next = AppTest.nextStarted(groupChat, 5000);
        assertEquals(RedEnvelopSendUI.class.getName(), next.getComponent().getClassName());
        RedEnvelopSendUI send = Robolectric.buildActivity(RedEnvelopSendUI.class, next).setup().get();
        AppTest.idle(300);
        ((EditText) send.findViewById(R.id.et_red_envelop_count)).setText("3");
        ((EditText) send.findViewById(R.id.et_total_coin)).setText("90");
        send.findViewById(R.id.bt_red_envelop_send).performClick();
        assertTrue("sent", AppTest.waitUntil(send::isFinishing, 5000));
        try {
            switchTo("h7-group-friend@example.com");
            long before = ShopHandlers.coins(friend);
            ShadowChoreographer.setPaused(true);
            GroupChatUINew.startActivity(host, groupId);
            GroupChatUINew ui = open(GroupChatUINew.class);
            RecyclerView list = ((ChatUIRefreshLoadingRecyclerViewImpl) ui.findViewById(R.id.refresh_recycler)).getRecyclerView();
            GroupChatAdapterNew adapter = (GroupChatAdapterNew) list.getAdapter();
            int[] at = {-1};
            assertTrue("the red envelope shows", AppTest.waitUntil(() -> {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    at[0] = adapter.getItems().get(i).findData(GiftSpreadData.class) != null ? i : at[0];
                }
                return at[0] >= 0;
            }, 10000));
            layOut(list);
            list.scrollToPosition(at[0]);
            layOut(list);
            list.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.item_chat_left_message_content_root).performClick();
            ReadyGrabFlowerDialog[] grab = new ReadyGrabFlowerDialog[1];
            assertTrue("the grab dialog opens", AppTest.waitUntil(() -> (grab[0] = (ReadyGrabFlowerDialog) ui
                    .getSupportFragmentManager().findFragmentByTag("ReadyGrabFlowerDialog")) != null, 10000));
            AppTest.idle(300);
            grab[0].getView().findViewById(R.id.layout_room_ready_grab_flower_button).performClick();
            assertTrue("a share grabbed", AppTest.waitUntil(() -> ShopHandlers.coins(friend) > before, 5000));
        } finally {
            switchTo("h5-group@example.com");
            // A user masters three groups at most: this one goes, for the other tests' groups.
            GroupRequest.dismissGroup(groupId, MasterManager.getMasterName());
            AppTest.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                    && l.msg.contains("func(onDismissGroup)") && l.msg.contains("\"_groupID\":" + groupId + ",")), 10000);
        }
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
