package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.brivario.TalriLixManager;
import app.gift.GiftSource;
import chatroom.talrilix.RoomContributionFragment;
import chatroom.talrilix.RoomContributionUI;
import chatroom.talrilix.RoomLikeRankFragment;
import chatroom.talrilix.TalriLixUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.ShopHandlers;
import room.info.RoomContributionInfo;
import request.ChatRoomRequest;
import request.GiftRequests;
import room.info.TalriLixInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The ranks of a room: its praisers and gift givers, and the rooms ranked by praises and gifts. */
@RunWith(RobolectricTestRunner.class)
public class RoomRankTest {

    private static List<RoomContributionInfo> rows(Fragment page) {
        ListView list = ((PtrWithListView) page.getView().findViewById(R.id.ptr_listview)).getListView();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((app.talrilix.RenlaliaRankAdapter) adapter).getItems();
    }

    private static <T extends Fragment> T page(FragmentActivity ui, Class<T> type) {
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean lists(List<TalriLixInfo> rooms, int room, int value) {
        return rooms.stream().anyMatch(r -> r.getRoomId() == room && r.getRankValue() == value);
    }

    @Test
    public void aRoomsPraisersAndGiversAreRankedAndTheRoomAmongTheRooms() throws Exception {
        AppTest.open(RoomTest.joinOwnRoom("k1-rank@example.com", 0));
        int me = MasterManager.getMasterId();
        // What the room's like button sends once its wait (minutes after joining) is over.
        int[] praised = {-1};
        MessageProxy.register(40120056, new Handler(Looper.getMainLooper(), m -> {
            praised[0] = m.arg1;
            return false;
        }));
        ChatRoomRequest.chatroomPraise();
        assertTrue("praised", AppTest.waitUntil(() -> praised[0] == 0, 10000));
        // A gift of 520 coins (the shop's Sports Car) to oneself in the room, sent as the gift
        // panel sends it and paid from the coins the test gives.
        ShopHandlers.setCoins(me, 520);
        GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), me, MasterManager.getMasterName(), 4002,
                GiftSource.FROM_ROOM_USER_LIST, 1);
        assertTrue("paid", AppTest.waitUntil(() -> ShopHandlers.coins(me) == 0, 10000));

        FragmentActivity ranks = (FragmentActivity) AppTest.open(h -> RoomContributionUI.startActivity(h, (long) me));
        Fragment givers = page(ranks, RoomContributionFragment.class);
        assertTrue("the giver", AppTest.waitUntil(() -> rows(givers).size() == 1, 10000));
        assertEquals(me, rows(givers).get(0).getUserId());
        assertEquals(520, rows(givers).get(0).getRankValue());
        Fragment praisers = page(ranks, RoomLikeRankFragment.class);
        assertTrue("the praiser", AppTest.waitUntil(() -> rows(praisers).size() == 1, 10000));
        assertEquals(me, rows(praisers).get(0).getUserId());
        assertEquals(1, rows(praisers).get(0).getRankValue());

        // Among the rooms: by the day's gifts and by the day's praises.
        AppTest.open(TalriLixUI::startActivity);
        assertTrue("by gifts", AppTest.waitUntil(() -> lists(TalriLixManager.getGiftRankRequest(1).getItems(), me, 520), 10000));
        assertTrue("by praises", AppTest.waitUntil(() -> lists(TalriLixManager.getTalriLixRequest(1).getItems(), me, 1), 10000));
    }
}
