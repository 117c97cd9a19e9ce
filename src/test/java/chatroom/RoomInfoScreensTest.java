package chatroom;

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
import android.widget.EditText;
import android.widget.TextView;

import app.model.RoomInfo;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import chatroom.core.ReferSelectListUI;
import chatroom.core.RoomNoticeUI;
import chatroom.core.RoomNotifyUI;
import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.RoomTempSwitchUI;
import chatroom.debug.RoomDebugInfoUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** Room notice, room notify, offline room info, room switch, room debug and refer-list screens. */
@RunWith(RobolectricTestRunner.class)
public class RoomInfoScreensTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("u3-room@example.com", "secret123");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noticeEnablesSendOnceTextIsTyped() {
        RoomNoticeUI.startActivity(host, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        RoomNoticeUI ui = Robolectric.buildActivity(RoomNoticeUI.class, next).setup().get();
        assertFalse(ui.getHeader().getRightTextButton().isEnabled());
        ((EditText) ui.findViewById(R.id.content)).setText("hello");
        assertTrue(ui.getHeader().getRightTextButton().isEnabled());
        assertFalse(((TextView) ui.findViewById(R.id.num_tip)).getText().toString().startsWith("0/"));
    }

    @Test
    public void noticeToNobodyIsRefused() {
        RoomNoticeUI.startActivity(host, 0);
        RoomNoticeUI ui = Robolectric.buildActivity(RoomNoticeUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) ui.findViewById(R.id.content)).setText("hello");
        ui.onHeaderRightButtonClick(null);
        assertEquals(ui.getString(R.string.vst_string_chat_room_notice_none_user_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(ui.isFinishing());
    }

    @Test
    public void noticeClosesWhenTheServerAcceptsIt() {
        RoomNoticeUI.startActivity(host, 0);
        RoomNoticeUI ui = Robolectric.buildActivity(RoomNoticeUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MessageProxy.sendMessage(40120097, 0, 0);
        AppTest.idle(100);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void notifyListIsMarkedOpenUntilClosed() {
        RoomNotifyUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        RoomNotifyUI ui = Robolectric.buildActivity(RoomNotifyUI.class, next).setup().get();
        assertEquals(ui.getString(R.string.vst_string_message_room_notify), ui.getHeader().getTitleView().getText().toString());
        assertTrue(RoomNotifyUI.isOpen());
        ui.finish();
        assertFalse(RoomNotifyUI.isOpen());
    }

    @Test
    public void offlineInfoOffersJoinForAnotherOwnersRoom() {
        RoomOfflineInfoUI.startActivity(host, 100999);
        Intent next = shadowOf(host).getNextStartedActivity();
        RoomOfflineInfoUI ui = Robolectric.buildActivity(RoomOfflineInfoUI.class, next).setup().get();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.chat_room_offline_info_join).getVisibility());
    }

    @Test
    public void offlineInfoOfTheOwnRoomHasNoJoin() {
        RoomOfflineInfoUI.startActivity(host, MasterManager.getMasterId());
        RoomOfflineInfoUI ui = Robolectric.buildActivity(RoomOfflineInfoUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, ui.findViewById(R.id.chat_room_offline_info_join).getVisibility());
    }

    @Test
    public void roomSwitchClosesWhenTheJoinEnds() {
        RoomTempSwitchUI.startActivity(host, true, new RoomInfo(), 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        RoomTempSwitchUI ui = Robolectric.buildActivity(RoomTempSwitchUI.class, next).setup().get();
        assertFalse(ui.isFinishing());
        MessageProxy.sendEmptyMessage(40120303);
        AppTest.idle(100);
        assertTrue(ui.isFinishing());
    }

    @Test
    public void roomDebugShowsThePcsTheClientUses() {
        RoomDebugInfoUI ui = Robolectric.buildActivity(RoomDebugInfoUI.class, new Intent(host, RoomDebugInfoUI.class)).setup().get();
        // The PCS address and RTP port come from the native client's getPcsInfo answer.
        assertEquals("127.0.0.1", debugContent(ui, R.id.room_debug_pcs_ip));
        assertEquals("35001", debugContent(ui, R.id.room_debug_rtp_port));
    }

    @Test
    public void roomDebugReverberationShowsThePickedEntry() {
        RoomDebugInfoUI ui = Robolectric.buildActivity(RoomDebugInfoUI.class, new Intent(host, RoomDebugInfoUI.class)).setup().get();
        ui.findViewById(R.id.room_debug_reverberation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("小黑屋", debugContent(ui, R.id.room_debug_reverberation));
    }

    private static String debugContent(Activity ui, int rowId) {
        return ((TextView) ui.findViewById(rowId).findViewById(R.id.debug_item_content)).getText().toString();
    }

    @Test
    public void referListHostsTheAudienceAndClosesFromItsHeader() {
        Intent intent = new Intent(host, ReferSelectListUI.class);
        intent.putExtra(ReferSelectListUI.FROM_TYPE, ReferSelectListUI.FROM_REFER_MEMBER);
        int[] answered = {0};
        MessageProxy.register(40120029, new Handler(Looper.getMainLooper(), m -> {
            answered[0]++;
            return false;
        }));
        ActivityController<ReferSelectListUI> controller =
                Robolectric.buildActivity(ReferSelectListUI.class, intent).create().start().resume();
        // The list's first answer ends its refresh before the list is laid out: a refresh still
        // scrolling when it is drawn would run its scroller without end on the tests' still clock.
        assertTrue("answered", AppTest.waitUntil(() -> answered[0] > 0, 10000));
        ReferSelectListUI ui = controller.visible().get();
        assertEquals(ui.getString(R.string.vst_string_alt_list_title), ui.getHeader().getTitleView().getText().toString());
        assertNotNull(ui.getSupportFragmentManager().findFragmentById(cn.velmeria.lmkit.R.id.container));
        ui.getHeader().getLeftIconButton().performClick();
        assertTrue(ui.isFinishing());
    }
}
