package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import app.chatroom.RoomJoinHelper;
import app.settings.CacheSettings;
import app.model.JoinRoom;
import app.model.RoomInfo;
import app.protocol.AccountRequests;
import app.room.list.RoomsListManager;
import chatroom.entrance.ChatRoomEntranceManager;
import chatroom.luckdraw.widget.LuckyDrawPanelView;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/**
 * The room lists and settings the HTTP server gives: the nearby rooms, the room types on offer,
 * the lottery's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHttpListsTest {

    // One account for both: a sign-in waits only for a signed-in master.
    private static final String EMAIL = "n1-lists@example.com";

    @Test
    public void theNearbyTabListsAnOpenRoomByItsOwnersReportedPlace() throws Exception {
        AppTest.open(RoomTest.joinOwnRoom(EMAIL, 0));
        int me = MasterManager.getMasterId();
        AccountRequests.reportLocation("Lyon", "u05kq", 4.8357, 45.764);
        AppTest.idle(300);

        // The nearby tab's loader (13), as the tab's refresh starts it.
        assertTrue(AppTest.waitUntil(() -> RoomsListManager.isModuleAvailable(13, true, true), 5000));
        assertTrue("the own room nearby", AppTest.waitUntil(() -> {
            for (RoomInfo room : RoomsListManager.getMembers(13)) {
                if (room.getId() == me && room.getOnlineNum() > 0 && room.getArea().contains("Lyon")) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    @Test
    public void joiningOffersTheRoomTypesTheServerShows() {
        AppTest.login(EMAIL, "secret123");
        assertTrue(AppTest.waitUntil(() -> Arrays.asList(0, 1, 2).equals(ChatRoomEntranceManager.INSTANCE.getEntranceTypes().get()), 10000));

        HostUI host = Robolectric.buildActivity(HostUI.class).setup().get();
        RoomJoinHelper.checkAndEnterRoom(host, new JoinRoom(MasterManager.getMasterId()));
        AppTest.idle(300);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.common_room_view).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.music_room_view).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.accompany_room_view).getVisibility());
    }

    @Test
    public void theLotteryPanelGetsTheServersRules() {
        AppTest.login(EMAIL, "secret123");
        HostUI host = Robolectric.buildActivity(HostUI.class).setup().get();
        ((ViewGroup) host.getWindow().getDecorView()).addView(new LuckyDrawPanelView(host));
        // The panel asks for the rules as it opens; its rules page shows the stored text.
        assertTrue(AppTest.waitUntil(() -> CacheSettings.getLotteryDrawRuleDesc().contains("Every draw wins"), 10000));
    }
}
