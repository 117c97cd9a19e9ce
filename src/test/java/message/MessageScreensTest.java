package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.Conversation;
import app.conversation.ConversationManager;
import app.database.MainDatabase;
import app.db2.MessageTable;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message2.ChatCacheManager;
import app.message2.CommonDbHelper;
import app.message2.MessageEventHandler;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tables.NotifyRecord;
import testing.AppTest;

/** InteractionNotifyUI, SystemChatUI, ChatUserSettingUI. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    private Activity host;
    private int me;

    @Before
    public void setUp() {
        me = AppTest.login("t2-screens@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openNext(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void interactionNotifyShowsTheStoredRecordsAndClearsThem() {
        RankedItem item = new RankedItem();
        item.setRank(3);
        item.setLabel("liked your moment");
        CommonDbHelper.saveEntry(item);
        NotifyRecord table = DatabaseManager.getDataTable(DbCommon.class, NotifyRecord.class);
        assertTrue(AppTest.waitUntil(() -> !table.queryAll().isEmpty(), 15000));

        InteractionNotifyUI.startActivity(host);
        InteractionNotifyUI ui = openNext(InteractionNotifyUI.class);
        RecyclerView list = ui.findViewById(R.id.list_interaction_notify);

        assertTrue(AppTest.waitUntil(() -> list.getAdapter() != null, 15000));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("loading cleared the store", table.queryAll().isEmpty());
    }

    @Test
    public void systemChatShowsTheSystemConversation() {
        SystemChatUI.startActivity(host);
        SystemChatUI ui = openNext(SystemChatUI.class);
        assertTrue(SystemChatUI.isOpen());

        Message2 message = new Message2();
        message.setUserId(10000);
        message.setMediaType(0);
        message.addData(new TextData("welcome"));
        ChatCacheManager.addMessage(10000, message);
        MessageProxy.sendMessage(40070001, 10000, null);
        AppTest.idle(200);

        ListView list = ((cn.velmeria.lmkit.widget.ultraptr.PtrWithListView) ui.findViewById(R.id.list_message)).getListView();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ui.finish();
        assertFalse(SystemChatUI.isOpen());
    }

    @Test
    public void chatUserSettingAddsTheUserToTheBlacklist() {
        // A sign-in started before the last one has finished would be dropped.
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int peer = AppTest.signInAnother("t2-screens-peer@example.com", "secret12");
        AppTest.switchTo(me);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatUserSettingUI.startActivity(host, peer);
        ChatUserSettingUI ui = openNext(ChatUserSettingUI.class);
        TextView label = ui.findViewById(R.id.chat_setting_add_black_view);

        ui.findViewById(R.id.chat_setting_add_black).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the confirm dialog", dialog);
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        String removeText = ui.getString(R.string.vst_string_profile_friend_menu_remove_blacklist);
        assertTrue("the server's answer switches the label",
                AppTest.waitUntil(() -> removeText.contentEquals(label.getText()), 10000));
    }

    /**
     * A newcomer's messages page asks how many greetings are left today and, with some left,
     * offers the users the server recommends.
     */
    @Test
    public void messagesPageOffersGreetingsToRecommendedUsers() {
        // A sign-in started before the last one has finished would be dropped.
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int other = AppTest.signInAnother("t2-screens-other@example.com", "secret12");
        AppTest.switchTo(me);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), home.FrameworkUI.class)
                .putExtra(home.FrameworkUI.SWITCH_TAB_POSITION, 2);
        home.FrameworkUI main = Robolectric.buildActivity(home.FrameworkUI.class, intent).setup().get();
        android.view.View header = main.findViewById(R.id.recommend_people_layout);
        android.widget.AbsListView people = header.findViewById(R.id.recommend_people_list);
        assertTrue("the recommended users show", AppTest.waitUntil(() -> header.getVisibility() == android.view.View.VISIBLE
                && lists(people, other), 15000));
    }

    private static boolean lists(android.widget.AbsListView list, int user) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Integer.valueOf(user).equals(list.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void blacklistResultForAnotherUserLeavesTheSettingsLabel() {
        ChatUserSettingUI.startActivity(host, me + 2);
        ChatUserSettingUI ui = openNext(ChatUserSettingUI.class);
        TextView label = ui.findViewById(R.id.chat_setting_add_black_view);
        String before = label.getText().toString();
        // Another screen blacklisted a different user.
        MessageProxy.sendMessage(40060005, 0, me + 5, null);
        AppTest.idle(100);
        assertEquals(before, label.getText().toString());
    }

    @Test
    public void chatHistoryClearedClosesTheSettings() {
        ChatUserSettingUI.startActivity(host, me + 2);
        ChatUserSettingUI ui = openNext(ChatUserSettingUI.class);
        MessageProxy.sendMessage(40500003);
        AppTest.idle(100);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void storedLongTextReadsBackAsItWasWritten() {
        assertTrue(AppTest.waitUntil(() -> DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class) != null, 15000));
        MessageTable table = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
        Message2 message = new Message2();
        message.setUserId(me + 3);
        message.setMediaType(2);
        message.setSmsId(1);
        message.setSeqId(1);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        LongTextAttachmentData longText = new LongTextAttachmentData();
        longText.setLongText("Call мама tonight");
        message.addData(longText);
        table.saveMessage(message);

        Message2 stored = table.getLatestMessage(me + 3);
        assertNotNull(stored);
        assertEquals("Call мама tonight", stored.findData(LongTextAttachmentData.class).getLongText());
    }

    @Test
    public void textDataWithTheExtraObjectReadsItsDistance() {
        TextData text = new TextData();
        text.parseJson("{\"t\":\"hi\",\"ex_obj\":\"{\\\"type\\\":1,\\\"dst\\\":300}\"}");
        assertEquals("hi", text.getText());
        assertEquals(300, text.getExtraData().getDst());
    }

    @Test
    public void friendApplyStateReachesTheFirstMessageOfTheChat() {
        assertTrue(AppTest.waitUntil(() -> DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class) != null, 15000));
        int chat = me + 4;
        boolean[] loaded = new boolean[1];
        MessageProxy.register(40070021, new Handler(Looper.getMainLooper(), m -> {
            loaded[0] |= m.arg1 == chat;
            return false;
        }));
        ChatCacheManager.createChat(chat);
        assertTrue(AppTest.waitUntil(() -> loaded[0], 10000));

        // The friend-apply tip opens the chat, so it is its only message.
        Message2 tip = new Message2();
        tip.setUserId(chat);
        tip.setMediaType(1013);
        tip.addData(new TipsData());
        ChatCacheManager.addMessage(chat, tip);

        new MessageEventHandler().onDealAccompanyInvite(0, chat, 1);
        assertEquals(1, tip.findData(TipsData.class).getAuthorFlag());
        ChatCacheManager.releaseChat(chat, true);
    }

    @Test
    public void pinningAnOlderChatPutsItAtTheTopOfTheMessagesPage() {
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), home.FrameworkUI.class)
                .putExtra(home.FrameworkUI.SWITCH_TAB_POSITION, 2);
        home.FrameworkUI main = Robolectric.buildActivity(home.FrameworkUI.class, intent).setup().get();
        AppTest.idle(1000);
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int chat : new int[]{me + 5, me + 6}) {
            Message2 message = new Message2();
            message.setUserId(chat);
            message.setMediaType(2);
            message.setLeaveTime(chat == me + 5 ? now - 100 : now);
            message.addData(new TextData());
            ConversationManager.getInstance().onMessageReceived(message);
        }
        ListView list = main.findViewById(R.id.list_message);
        assertTrue(AppTest.waitUntil(() -> firstChat(list) == me + 6, 10000));

        int row = 0;
        while (!(list.getItemAtPosition(row) instanceof Conversation)
                || ((Conversation) list.getItemAtPosition(row)).getSortIndex() != me + 5) {
            row++;
        }
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue("the pinned chat heads the list", AppTest.waitUntil(() -> firstChat(list) == me + 5, 10000));
    }

    private static int firstChat(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Conversation) {
                return ((Conversation) list.getItemAtPosition(i)).getSortIndex();
            }
        }
        return 0;
    }
}
