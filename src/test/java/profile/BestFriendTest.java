package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chatroom.AppServices;
import app.chatroom.RoomJoinHelper;
import app.model.JoinRoom;
import app.coin2.CoinPurchaseHelper;
import app.message.data.AgreeData;
import app.message.data.Message2;
import app.profile.intimate.IntimateFriendData;
import app.profile.intimate.IntimateItemType;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import message.ChatUI;
import message.adapter.ChatRecycleViewAdapter;
import msgui.recylcer.holder.YWChatRecvBestFriendInviteHolder;
import profile.intimate.IntimateFriendLimitActivity;
import profile.intimate.adapter.IntimateFriendAdapter;
import profile.intimate.manager.IntimateFriendViewModel;
import profile.model.BestFriendModel;
import profile.model.BestFriendSpaceSelectBean;
import profile.model.LimitRelationModel;
import profile.model.MemberUseBestFriendSeatBean;
import request.BestFriendRequests;
import request.ChatRoomRequest;
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import chatroom.HostUI;
import testing.AppTest;

/**
 * Best friends' seats, a removed relation resumed, and the pair's seat effect: bought seats are
 * paid from the purse (and refused past it), a resume asked from the removed row is accepted on
 * the friend's invite card, and a limited relation's effect picked in the pair's space shows on
 * their seats side by side in a room.
 */
@RunWith(RobolectricTestRunner.class)
public class BestFriendTest {

    @After
    public void frames() {
        ShadowChoreographer.setPaused(false);
    }

    /** The test's own purse for the user: the coins the server keeps for the user. */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Long> purse() throws Exception {
        Class<?> type = Class.forName("com.obdefen.manger.ServerState");
        Field instance = type.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field field = type.getDeclaredField("coins");
        field.setAccessible(true);
        return (Map<Integer, Long>) field.get(instance.get(null));
    }

    private static void setCoins(int user, long coins) throws Exception {
        Map<Integer, Long> purse = purse();
        synchronized (purse) {
            purse.put(user, coins);
        }
    }

    private static long coins(int user) throws Exception {
        Map<Integer, Long> purse = purse();
        synchronized (purse) {
            Long c = purse.get(user);
            return c == null ? 0 : c;
        }
    }

    /** A limited relation of the two for some days, as the servers grant one (no request of the app makes one). */
    private static void granted(int a, int b, int kind, int days) throws Exception {
        Method grant = Class.forName("com.obdefen.manger.BestFriendHandlers")
                .getDeclaredMethod("grant", int.class, int.class, int.class, int.class);
        grant.setAccessible(true);
        grant.invoke(null, a, b, kind, days);
    }

    private static boolean toasted(int res) {
        String text = RuntimeEnvironment.getApplication().getString(res);
        return AppTest.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** The user's intimate list as its fragment's view model loads it, once it has come. */
    private static List<IntimateFriendData<Object>> items(IntimateFriendViewModel vm, int user) {
        vm.getItems().setValue(null);
        vm.fetchDataFromServer(user);
        assertTrue("list loaded", AppTest.waitUntil(() -> vm.getItems().getValue() != null, 15000));
        List<IntimateFriendData<Object>> list = new ArrayList<>();
        for (IntimateFriendData<Object> d : vm.getItems().getValue()) {
            list.add(d);
        }
        return list;
    }

    private static int count(List<IntimateFriendData<Object>> items, IntimateItemType type) {
        int n = 0;
        for (IntimateFriendData<Object> d : items) {
            n += d.getType() == type ? 1 : 0;
        }
        return n;
    }

    /** The friend's row of the given type in the list, or null. */
    private static BestFriendModel row(List<IntimateFriendData<Object>> items, IntimateItemType type, int peer) {
        for (IntimateFriendData<Object> d : items) {
            if (d.getType() == type && ((BestFriendModel) d.getData()).getPeerID() == peer) {
                return (BestFriendModel) d.getData();
            }
        }
        return null;
    }

    /** Accepts the newest best-friend card received from the sender in the chat with the sender, as its accept button does. */
    private static void acceptCard(int from, int itemType) throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity chat = AppTest.open(a -> ChatUI.startActivity(a, from, false));
        RecyclerView rows = ((ChatUIRefreshLoadingRecyclerViewImpl) chat.findViewById(R.id.refresh_recycler)).getRecyclerView();
        ChatRecycleViewAdapter messages = (ChatRecycleViewAdapter) rows.getAdapter();
        int[] card = {-1};
        assertTrue("card shown", AppTest.waitUntil(() -> {
            for (int i = 0; i < messages.getItems().size(); i++) {
                Message2 m = messages.getItems().get(i);
                AgreeData d = m.findData(AgreeData.class);
                card[0] = m.getIoType() == 1 && d != null && d.itemType == itemType ? i : card[0];
            }
            return card[0] >= 0;
        }, 15000));
        // The chat's list has no row of its own for these cards: the card's holder shows it.
        YWChatRecvBestFriendInviteHolder cardRow = new YWChatRecvBestFriendInviteHolder(rows);
        cardRow.bind(messages.getItems().get(card[0]), card[0]);
        cardRow.itemView.findViewById(R.id.tv_use).performClick();
        // The chat animates without end: frames stay paused for the rest of the test.
        chat.finish();
    }

    /** Joins the owner's room of the given type as the signed-in user, as the app's join path does. */
    private static Intent joinRoom(int owner, int roomType) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Activity host = Robolectric.buildActivity(HostUI.class).setup().get();
        JoinRoom join = new JoinRoom(owner);
        join.setRoomType(roomType);
        join.getRoom().setRoomType(roomType);
        RoomJoinHelper.joinRoomAsSwitch(host, join);
        return AppTest.nextStarted(host, 15000);
    }

    private static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/shots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void seatIsPaidFromThePurseAndRefusedPastIt() throws Exception {
        int me = AppTest.login("bf-seat@example.com", "secret12");
        setCoins(me, 150);
        CoinPurchaseHelper.refreshBalance();
        IntimateFriendViewModel vm = new IntimateFriendViewModel();
        int free = count(items(vm, me), IntimateItemType.INTIMATE_FRIEND_INVITED);
        // The unlock dialog's confirm: a seat for 99 coins, shown as one more idle seat.
        ShadowToast.reset();
        vm.buyBestFriendSeat(me);
        assertTrue(toasted(R.string.vst_string_best_friend_unlock_success));
        assertEquals(51, coins(me));
        assertEquals(free + 1, count(items(vm, me), IntimateItemType.INTIMATE_FRIEND_INVITED));
        // The next seat costs 99 again: past the purse it is refused, and nothing is paid.
        ShadowToast.reset();
        vm.buyBestFriendSeat(me);
        assertTrue(toasted(R.string.vst_string_best_friend_unlock_fail));
        assertEquals(51, coins(me));
        assertEquals(free + 1, count(items(vm, me), IntimateItemType.INTIMATE_FRIEND_INVITED));
    }

    @Test
    public void removedFriendAsksToResumeAndTheFriendsAcceptRestoresIt() throws Exception {
        int a = AppTest.login("bf-resume-a@example.com", "secret12");
        int b = AppTest.signInAnother("bf-resume-b@example.com", "secret12");
        AppTest.switchTo(a);
        // a applies with a rose (10 coins), b accepts on the invite card.
        setCoins(a, 100);
        BestFriendRequests.applyBestFriend(MasterManager.getMasterName(), b, "", 1, 4003);
        AppTest.idle(1000);
        AppTest.switchTo(b);
        acceptCard(a, 1);
        IntimateFriendViewModel vm = new IntimateFriendViewModel();
        assertTrue("friends", AppTest.waitUntil(() -> row(items(vm, b), IntimateItemType.INTIMATE_FRIEND, a) != null, 15000));

        // a removes b, then asks to resume from the removed row (shown while editing).
        AppTest.switchTo(a);
        IntimateFriendViewModel mine = new IntimateFriendViewModel();
        ShadowToast.reset();
        mine.fetchDataFromServer(a);
        mine.removeBestFriend(b);
        assertTrue(toasted(R.string.vst_string_best_friend_remove_success));
        mine.setEditing(true);
        // The list asked for before the removal may still answer: ask again until the removed row comes.
        List<List<IntimateFriendData<Object>>> seen = new ArrayList<>();
        assertTrue("removed row", AppTest.waitUntil(() -> seen.add(items(mine, a))
                && row(seen.get(seen.size() - 1), IntimateItemType.INTIMATE_FRIEND_DELETE, b) != null, 20000));
        List<IntimateFriendData<Object>> list = seen.get(seen.size() - 1);
        BestFriendModel removed = row(list, IntimateItemType.INTIMATE_FRIEND_DELETE, b);
        assertEquals(2, removed.getState());
        Activity host = AppTest.open(h -> IntimateFriendLimitActivity.Companion.start(h, new ArrayList<LimitRelationModel>()));
        IntimateFriendAdapter adapter = new IntimateFriendAdapter((action, model) -> { });
        List<IntimateFriendData<Object>> shown = new ArrayList<>(list);
        adapter.submitData(shown);
        int at = -1;
        for (int i = 0; i < shown.size(); i++) {
            at = shown.get(i).getData() == removed ? i : at;
        }
        RecyclerView parent = host.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(at));
        adapter.bindViewHolder(holder, at);
        holder.itemView.findViewById(R.id.restore_tv).performClick();
        assertTrue("confirm shown", AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(toasted(R.string.vst_string_moment_action_success));
        assertEquals(3, row(items(mine, a), IntimateItemType.INTIMATE_FRIEND_DELETE, b).getState());

        // b gets the ask as a card and accepts it: the two are friends again.
        AppTest.switchTo(b);
        acceptCard(a, 2);
        IntimateFriendViewModel hers = new IntimateFriendViewModel();
        assertTrue("restored", AppTest.waitUntil(() -> row(items(hers, b), IntimateItemType.INTIMATE_FRIEND, a) != null, 15000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void effectPickedInTheSpaceIsKeptForThePair() throws Exception {
        int a = AppTest.login("bf-space-a@example.com", "secret12");
        int b = AppTest.signInAnother("bf-space-b@example.com", "secret12");
        granted(a, b, 31, 3);
        granted(a, b, 32, 5);
        AppTest.switchTo(a);
        // The list shows the pair's limited relations as one row counting both.
        List<IntimateFriendData<Object>> list = items(new IntimateFriendViewModel(), a);
        assertEquals(1, count(list, IntimateItemType.INTIMATE_LIMIT));
        for (IntimateFriendData<Object> d : list) {
            if (d.getType() == IntimateItemType.INTIMATE_LIMIT) {
                assertEquals(2, ((LimitRelationModel) d.getData()).getSameNum());
            }
        }
        // The space offers both; the first shows until the pair picks the second.
        BestFriendModel pair = new BestFriendModel(a, b, 1, 0, 1L, 0, 0, 0, (int) (System.currentTimeMillis() / 1000));
        Activity space = AppTest.open(h -> BestFriendSpaceActivity.start(h, new IntimateFriendData<Object>(IntimateItemType.INTIMATE_FRIEND, pair, false)));
        assertEquals(31, selected(space));
        RecyclerView picker = space.findViewById(R.id.recyclerView);
        assertTrue("options laid out", AppTest.waitUntil(() -> picker.getChildCount() == 2, 5000));
        picker.getChildAt(1).performClick();
        AppTest.idle(1000);
        Activity again = AppTest.open(h -> BestFriendSpaceActivity.start(h, new IntimateFriendData<Object>(IntimateItemType.INTIMATE_FRIEND, pair, false)));
        assertEquals(32, selected(again));
        shot(again, "BestFriendSpaceActivity");
    }

    /** The limited relation selected in the space's picker, once the picker shows. */
    private static int selected(Activity space) {
        RecyclerView picker = space.findViewById(R.id.recyclerView);
        assertTrue("picker shown", AppTest.waitUntil(() -> picker.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) picker.getAdapter()).getData().size() == 2, 15000));
        for (Object o : ((BaseQuickAdapter<?, ?>) picker.getAdapter()).getData()) {
            BestFriendSpaceSelectBean bean = (BestFriendSpaceSelectBean) o;
            if (bean.getSelect()) {
                return ((LimitRelationModel) bean.getDataBean()).getLimitRelationID();
            }
        }
        return 0;
    }

    @Test
    public void effectShowsOnThePairsSeatsSideBySideInARoom() throws Exception {
        int owner = AppTest.login("bf-room-owner@example.com", "secret12");
        int a = AppTest.signInAnother("bf-room-a@example.com", "secret12");
        int b = AppTest.signInAnother("bf-room-b@example.com", "secret12");
        granted(a, b, 33, 3);
        // a sits on seat 2 of the owner's room.
        AppTest.switchTo(a);
        AppTest.open(joinRoom(owner, 0));
        ChatRoomRequest.changeSeatState(2, null);
        AppTest.idle(1000);
        // b takes seat 3, beside a: the room hears the pair's effect on the joint between them.
        AppTest.switchTo(b);
        AppTest.open(joinRoom(owner, 0));
        ChatRoomRequest.changeSeatState(3, null);
        assertTrue("effect shown", AppTest.waitUntil(() -> AppServices.getSessionCache().getBestFriendSeats().get(2) != null, 15000));
        MemberUseBestFriendSeatBean joint = AppServices.getSessionCache().getBestFriendSeats().get(2);
        assertEquals(b, joint.getUserID());
        assertEquals(a, joint.getPeerID());
        assertEquals(1, joint.getType());
        assertEquals(33, joint.getFriendType());
    }
}
