package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.base.ConfigTableManager;
import app.config5.MockPropertyTable;
import app.config5.TradeReasonParser;
import app.gift.GiftItemDetail;
import app.gift.GiftSource;
import app.gift.ItemBundle;
import app.gift.ItemRank;
import app.gift.PresetItemIds;
import app.gift.ProductDetail;
import app.db.GiftProductTable;
import database.DbConfig;
import gift2.GiftCache;
import gift2.GiftCache2;
import app.ui.EventListeners;
import app.db2.GiftNoticeTable;
import app.database.MainDatabase;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.widget.dialog.CustomDialog;
import gift.redenvelop.RedEnvelopSendUI;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.SpreadGiftSetUI;
import gift.spreadgift.widget.ReadyGrabFlowerDialog;
import login.LoginDialogUI;
import shop.WalletTradeRecordActUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.obdefen.manger.ShopHandlers;

import request.GiftRequests;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {

    private int me;
    private Activity host;

    @Before
    public void signIn() {
        me = AppTest.login("t4-gift@example.com", "secret123");
        host = Robolectric.buildActivity(LoginDialogUI.class).setup().get();
    }

    /** Whether the app sent this request to the native client (its request log names it). */
    private static boolean requested(String func) {
        return AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("name=" + func + ",")), 5000);
    }

    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void rankDetailShowsTheUsersCardAndAsksForTheirGifts() {
        GiftRankDetailUI.startActivity(host, me);
        GiftRankDetailUI ui = open(GiftRankDetailUI.class);
        TextView name = ui.findViewById(R.id.gift_rank_detail_username);
        TextView id = ui.findViewById(R.id.gift_rank_detail_userid);
        assertTrue(AppTest.waitUntil(() -> id.getText().toString().contains(String.valueOf(me)), 10000));
        assertEquals(MasterManager.getMasterName(), name.getText().toString());
        assertTrue(requested("getUserGiftRankDetail"));
    }

    @Test
    public void notifyListsStoredNoticesAndClearEmptiesIt() {
        GiftItemDetail notice = new GiftItemDetail(me, "Sender", System.currentTimeMillis());
        notice.setProductId(7);
        DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).saveGiftNotice(notice);
        GiftNotifyUI.startActivity(host);
        GiftNotifyUI ui = open(GiftNotifyUI.class);
        PtrWithListView list = ui.findViewById(R.id.list);
        assertTrue("the stored notice is listed", AppTest.waitUntil(() -> list.getListView().getAdapter().getCount() > 0, 15000));
        ui.getHeader().getRightTextButton().performClick();
        assertEquals(0, ((ListAdapter) list.getListView().getAdapter()).getCount()
                - (list.getListView().getHeaderViewsCount() + list.getListView().getFooterViewsCount()));
    }

    @Test
    public void animationPlaysTheQueueThroughAndCloses() {
        EventListeners.clearListeners();
        GiftItemDetail gift = new GiftItemDetail(me, "Sender", System.currentTimeMillis());
        gift.setProductId(99999);
        EventListeners.setEnabled(true);
        EventListeners.addListener(gift);
        GiftAnimationUI.startActivity(host, new ArrayList<>(EventListeners.getListeners()));
        GiftAnimationUI ui = open(GiftAnimationUI.class);
        // A gift without a product is dropped from the head of the queue; with nothing left the
        // screen closes.
        assertTrue(AppTest.waitUntil(ui::isFinishing, 10000));
        assertTrue(EventListeners.getListeners().isEmpty());
    }

    @Test
    public void animationShowsAStarGiftsFlowerAndStars() {
        // A gift whose product plays the plain star animation (origin price 3), kept as the shop
        // config keeps it.
        ProductDetail product = new ProductDetail(4242);
        product.setOriginPrice(3);
        DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).saveAll(Collections.singletonList(product));
        GiftCache.loadGiftConfigs();
        EventListeners.clearListeners();
        GiftItemDetail gift = new GiftItemDetail(me, "Sender", System.currentTimeMillis());
        gift.setProductId(4242);
        EventListeners.setEnabled(true);
        EventListeners.addListener(gift);
        GiftAnimationUI.startActivity(host, new ArrayList<>(EventListeners.getListeners()));
        GiftAnimationUI ui = open(GiftAnimationUI.class);
        ViewGroup stars = ui.findViewById(R.id.gift_anim_star_view);
        assertEquals(1, stars.getChildCount());
        assertNotNull(stars.findViewById(R.id.gift_anim_flower));
        assertNotNull(stars.findViewById(R.id.gift_anim_star_3));
    }

    @Test
    public void animationSkipClearsTheQueue() {
        EventListeners.clearListeners();
        GiftAnimationUI ui = Robolectric.buildActivity(GiftAnimationUI.class).create().get();
        EventListeners.addListener(new GiftItemDetail(me, "a", 1));
        EventListeners.addListener(new GiftItemDetail(me, "b", 2));
        ui.findViewById(R.id.gift_anim_skip).performClick();
        assertTrue(EventListeners.getListeners().isEmpty());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void redEnvelopShowsMyCoinsAndHoldsSendWhenShort() {
        RedEnvelopSendUI.startActivity(host, 1, 0);
        RedEnvelopSendUI ui = open(RedEnvelopSendUI.class);
        assertTrue(requested("getCurrencyInfo"));
        TextView mine = ui.findViewById(R.id.tv_red_envelop_my_coin);
        String expected = String.format(Locale.ENGLISH, ui.getString(R.string.red_envelop_money),
                MasterManager.getMaster().getTotalCoinCount(), MasterManager.getMaster().getGoldCoinCount());
        assertEquals(expected, mine.getText().toString());
        ((EditText) ui.findViewById(R.id.et_red_envelop_count)).setText("5");
        ((EditText) ui.findViewById(R.id.et_total_coin)).setText("100");
        // The stand-in's purse is empty: 100 coins are more than this user has.
        assertFalse(ui.findViewById(R.id.bt_red_envelop_send).isEnabled());
    }

    @Test
    public void redEnvelopTakesAnElevenDigitAmountAsMoreThanMyCoins() {
        RedEnvelopSendUI.startActivity(host, 1, 0);
        RedEnvelopSendUI ui = open(RedEnvelopSendUI.class);
        ((EditText) ui.findViewById(R.id.et_red_envelop_count)).setText("5");
        ((EditText) ui.findViewById(R.id.et_total_coin)).setText("12345678901");
        assertFalse(ui.isFinishing());
        assertTrue(ui.findViewById(R.id.tv_red_envelop_error).getVisibility() == View.VISIBLE);
        assertFalse(ui.findViewById(R.id.bt_red_envelop_send).isEnabled());
    }

    @Test
    public void giftPanelListsTheShopsGiftsAndASendWithoutCoinsIsRefused() {
        // As a room message's sender opens it (DaoDaoAdapter): the panel of gifts for that user.
        SendGiftDialog panel = SendGiftDialog.Companion.newInstance(GiftSource.FROM_ROOM_USER_LIST, me + 1);
        panel.show((FragmentActivity) host);
        java.util.List<SendGiftFragment> tabs = new ArrayList<>();
        assertTrue("each shop tab lists its gifts", AppTest.waitUntil(() -> {
            tabs.clear();
            for (Fragment f : panel.isAdded() ? panel.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof SendGiftFragment && f.getView() != null
                        && ((GridView) f.getView().findViewById(R.id.gift_send_grid_view)).getAdapter().getCount() > 0) {
                    tabs.add((SendGiftFragment) f);
                }
            }
            return tabs.size() == 3;
        }, 10000));

        // The first gift is picked; the stand-in's purse is empty, so the app asks to buy coins.
        tabs.get(0).getView().findViewById(R.id.gift_send_give).performClick();
        AppTest.idle(300);
        assertTrue(((FragmentActivity) host).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CustomDialog));
    }

    /** The tab of the panel that lists gifts, once each of its three tabs lists its own. */
    private static SendGiftFragment firstTab(SendGiftDialog panel) {
        java.util.List<SendGiftFragment> tabs = new ArrayList<>();
        assertTrue("each shop tab lists its gifts", AppTest.waitUntil(() -> {
            tabs.clear();
            for (Fragment f : panel.isAdded() ? panel.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof SendGiftFragment && f.getView() != null
                        && ((GridView) f.getView().findViewById(R.id.gift_send_grid_view)).getAdapter().getCount() > 0) {
                    tabs.add((SendGiftFragment) f);
                }
            }
            return tabs.size() == 3;
        }, 10000));
        return tabs.get(0);
    }

    @Test
    public void aSeriesPickReportedOnTheLockerTabLeavesTheGiftTabsChoice() {
        SendGiftDialog panel = SendGiftDialog.Companion.newInstance(GiftSource.FROM_ROOM_USER_LIST, me + 1);
        panel.show((FragmentActivity) host);
        SendGiftFragment tab = firstTab(panel);
        assertNotNull(tab.getSelectedGift());
        // On the locker tab (the fourth), the series selector reports that nothing is picked.
        ((androidx.viewpager.widget.ViewPager) panel.getView().findViewById(R.id.gift_send_view_pager)).setCurrentItem(3, false);
        android.os.Bundle data = new android.os.Bundle();
        data.putInt("curTabPage", 3);
        data.putBoolean("status", false);
        cn.velmeria.common.torvedor.utils.MessageProxy.sendMessage(40150027, data);
        AppTest.idle(300);
        assertNotNull("the gift tab keeps its gift", tab.getSelectedGift());
    }

    @Test
    public void aSendPaidWithCoinsReachesTheReceiverAndLowersTheBalance() {
        int receiver = AppTest.signInAnother("t4-receiver@example.com", "secret123");
        int giver = AppTest.signInAnother("t4-giver@example.com", "secret123");
        ShopHandlers.setCoins(giver, 600);
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getTotalCoinCount() == 600, 5000));

        SendGiftDialog panel = SendGiftDialog.Companion.newInstance(GiftSource.FROM_ROOM_USER_LIST, receiver);
        panel.show((FragmentActivity) host);
        SendGiftFragment tab = firstTab(panel);
        ProductDetail picked = tab.getSelectedGift();
        assertNotNull(picked);
        tab.getView().findViewById(R.id.gift_send_give).performClick();

        // The giver paid the gift's price, on the server and in the app's purse.
        long left = 600 - picked.getSequence();
        assertTrue(AppTest.waitUntil(() -> ShopHandlers.coins(giver) == left, 5000));
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getTotalCoinCount() == left, 5000));

        // The receiver has the gift and ranks the giver first.
        AppTest.switchTo(receiver);
        MyGiftUI.startActivity(host);
        MyGiftUI mine = open(MyGiftUI.class);
        GridView grid = mine.findViewById(R.id.gift_grid_view);
        assertTrue("the received gift is listed", AppTest.waitUntil(() -> grid.getAdapter().getCount() == 1, 10000));
        assertEquals(picked.getProductId(), ((ItemRank) grid.getAdapter().getItem(0)).getItemId());
        GiftRankListUI.startActivity(host);
        GiftRankListUI rank = open(GiftRankListUI.class);
        PtrWithListView list = rank.findViewById(R.id.list);
        assertTrue("the giver is ranked", AppTest.waitUntil(() -> list.getListView().getAdapter().getCount()
                - list.getListView().getHeaderViewsCount() - list.getListView().getFooterViewsCount() == 1, 10000));
        AppTest.switchTo(me);
    }

    /** The channel of the gift notices (its id starts "0x004") that rings, or any of them if none rings. */
    private static NotificationChannel giftNoticeChannel(NotificationManager notices) {
        NotificationChannel found = null;
        for (NotificationChannel c : notices.getNotificationChannels()) {
            if (c.getId().startsWith("0x004") && (found == null || c.getSound() != null)) {
                found = c;
            }
        }
        return found;
    }

    @Test
    public void aGiftNoticeWhileThePhoneIsSilentLeavesTheNextOneRinging() {
        int user = AppTest.signInAnother("t4-giver@example.com", "secret123");
        ShopHandlers.setCoins(user, 500);
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notices = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // A gift (one to oneself, as the panel sends it) arrives while the phone is silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), user, MasterManager.getMasterName(), 4001, GiftSource.FROM_ROOM_USER_LIST, 1);
        assertTrue("the gift is noticed", AppTest.waitUntil(() -> giftNoticeChannel(notices) != null, 10000));
        // With the ringer back on, the next gift's notice rings.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), user, MasterManager.getMasterName(), 4001, GiftSource.FROM_ROOM_USER_LIST, 1);
        assertTrue("the next notice rings", AppTest.waitUntil(() -> giftNoticeChannel(notices).getSound() != null, 10000));
        AppTest.switchTo(me);
    }

    @Test
    public void aGiftPastTheBalanceIsRefusedAndCostsNothing() {
        ShopHandlers.setCoins(me, 5);
        ShadowLog.clear();
        // Sent as the panel sends it, for a gift of 99 coins: the server refuses it as short of
        // coins and nothing is paid.
        GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), me, MasterManager.getMasterName(), 4001, GiftSource.FROM_ROOM_USER_LIST, 1);
        assertTrue(AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("result(1020017), func(onGiveGift)")), 5000));
        assertEquals(5, ShopHandlers.coins(me));
    }

    @Test
    public void myGiftsShowsTheGiftsTheServerKeeps() {
        // A gift cached from before; nobody gave this user a gift, so the fresh answer empties the
        // grid.
        GiftCache2.setOwnGifts(me, new ArrayList<>(Collections.singletonList(new ItemRank(PresetItemIds.ITEM_IDS[0], 3))));
        MyGiftUI.startActivity(host);
        MyGiftUI ui = open(MyGiftUI.class);
        GridView grid = ui.findViewById(R.id.gift_grid_view);
        assertTrue(requested("queryUserGift"));
        assertTrue("the server's empty list replaces the cached gift",
                AppTest.waitUntil(() -> grid.getAdapter().getCount() == 0, 5000));
    }

    @Test
    public void rankListShowsTheServersRanking() {
        // A ranking cached from before; nobody gave this user a gift, so the list ends empty.
        GiftCache2.setGiftInfos(true, new ArrayList<>(Collections.singletonList(new ItemBundle(me, 10))));
        GiftRankListUI.startActivity(host);
        GiftRankListUI ui = open(GiftRankListUI.class);
        PtrWithListView list = ui.findViewById(R.id.list);
        assertTrue(requested("getUserGiftRank"));
        assertTrue(AppTest.waitUntil(() -> list.getListView().getAdapter().isEmpty(), 5000));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void generatorAsksTheServerForItsRecipes() {
        GiftGeneratorUI.startActivity(host);
        open(GiftGeneratorUI.class);
        // The recipe list comes from the HTTP stand-in.
        assertTrue(AppTest.waitUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg != null && l.msg.startsWith("GET /gift/generator_list")), 5000));
    }

    @Test
    public void generatorGridListsEachOfTheServersRecipes() {
        GiftGeneratorUI.startActivity(host);
        GiftGeneratorUI ui = open(GiftGeneratorUI.class);
        GridView grid = ui.findViewById(R.id.gift_generator_grid_view);
        // The stand-in's two recipes make gifts 4004 and 4002, neither of them a preset item.
        assertTrue(AppTest.waitUntil(() -> grid.getAdapter().getCount() == 2, 5000));
    }

    /** Whether the screen's waiting dialog went away (it does on the server's answer). */
    private static boolean waitingDone() {
        return AppTest.waitUntil(() -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing(), 3000);
    }

    /** The record type each gift-record page of the screen lists, in page order. */
    private static java.util.List<Integer> recordTypes(androidx.fragment.app.FragmentActivity ui) {
        java.util.List<Integer> types = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDetailsFragment) {
                types.add(f.getArguments().getInt("extra_type"));
            }
        }
        return types;
    }

    @Test
    public void detailsAndGiveDetailsListTheirRecordKinds() {
        GiftDetailsUI.startActivity(host);
        GiftDetailsUI details = open(GiftDetailsUI.class);
        androidx.viewpager.widget.ViewPager pager = details.findViewById(R.id.view_pager);
        assertEquals(details.getString(R.string.vst_string_gift_in_record), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(details.getString(R.string.vst_string_gift_out_record), pager.getAdapter().getPageTitle(1).toString());
        assertEquals(java.util.Arrays.asList(GiftDetailsFragment.TYPE_INCOME, GiftDetailsFragment.TYPE_EXPEND), recordTypes(details));
        GiftGiveDetailsUI.startActivity(host);
        assertEquals(Collections.singletonList(GiftDetailsFragment.TYPE_SEND), recordTypes(open(GiftGiveDetailsUI.class)));
    }

    /** The gift-record page of the type, once it lists the two gifts; each row names its reason. */
    private static void assertTwoRecords(FragmentActivity ui, int type, String reason) {
        ListView[] list = new ListView[1];
        assertTrue("the two gifts are listed", AppTest.waitUntil(() -> {
            for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftDetailsFragment && f.getArguments().getInt("extra_type") == type && f.getView() != null) {
                    list[0] = ((PtrWithListView) f.getView().findViewById(R.id.ptr_listview)).getListView();
                }
            }
            return list[0] != null && list[0].getAdapter().getCount() - list[0].getHeaderViewsCount()
                    - list[0].getFooterViewsCount() == 2;
        }, 10000));
        for (int i = 0; i < 2; i++) {
            View row = list[0].getAdapter().getView(list[0].getHeaderViewsCount() + i, null, list[0]);
            assertEquals(reason, ((TextView) row.findViewById(R.id.text_nickname)).getText().toString());
            assertEquals("X1", ((TextView) row.findViewById(R.id.rose_count)).getText().toString());
        }
    }

    /** The server's config tables (with its givers that are no user) and record reasons, loaded. */
    private static void recordTablesLoaded() {
        assertTrue("config tables and reasons", AppTest.waitUntil(() -> {
            MockPropertyTable givers = ConfigTableManager.INSTANCE.getTable(MockPropertyTable.class);
            TradeReasonParser reasons = ConfigTableManager.INSTANCE.getTable(TradeReasonParser.class);
            return givers != null && givers.getType() > 0 && reasons != null && reasons.getType() > 0;
        }, 15000));
    }

    @Test
    public void twoGiftsShowInTheGiversSentAndTheReceiversReceivedRecords() {
        int receiver = AppTest.signInAnother("t4-records@example.com", "secret123");
        AppTest.switchTo(me);
        ShopHandlers.setCoins(me, 20);
        // Two Roses (10 coins each), sent as the gift panel sends them.
        for (int i = 0; i < 2; i++) {
            GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), receiver, "User" + receiver, 4003,
                    GiftSource.FROM_ROOM_USER_LIST, 1);
        }
        assertTrue("paid", AppTest.waitUntil(() -> ShopHandlers.coins(me) == 0, 10000));
        recordTablesLoaded();
        GiftGiveDetailsUI.startActivity(host);
        assertTwoRecords(open(GiftGiveDetailsUI.class), GiftDetailsFragment.TYPE_SEND, "Gift given");

        AppTest.switchTo(receiver);
        recordTablesLoaded();
        GiftDetailsUI.startActivity(host);
        assertTwoRecords(open(GiftDetailsUI.class), GiftDetailsFragment.TYPE_INCOME, "Gift received");
    }

    @Test
    public void aRedEnvelopTakesTheCoinsAndAnotherMemberGrabsIt() throws Exception {
        int grabber = AppTest.signInAnother("t4-grabber@example.com", "secret123");
        AppTest.switchTo(me);
        ShopHandlers.setCoins(me, 100);
        assertTrue(AppTest.waitUntil(() -> MasterManager.getMaster().getGoldCoinCount() == 100, 5000));
        String sender = MasterManager.getMasterName();
        RedEnvelopSendUI.startActivity(host, 1, 0);
        RedEnvelopSendUI ui = open(RedEnvelopSendUI.class);
        ((EditText) ui.findViewById(R.id.et_red_envelop_count)).setText("5");
        ((EditText) ui.findViewById(R.id.et_total_coin)).setText("100");
        ShadowLog.clear();
        ui.findViewById(R.id.bt_red_envelop_send).performClick();
        assertTrue("sent", AppTest.waitUntil(ui::isFinishing, 5000));
        assertEquals(0, ShopHandlers.coins(me));

        // The session the server answered the sender with (members of a room are pushed it).
        java.util.regex.Matcher session = java.util.regex.Pattern.compile("\"_giftSessionID\":(\\d+)")
                .matcher(ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m != null
                        && m.startsWith("result(0), func(onSpreadGift)")).findFirst().orElse(""));
        assertTrue(session.find());
        AppTest.switchTo(grabber);
        ReadyGrabFlowerDialog.startActivity((FragmentActivity) host, me, Long.parseLong(session.group(1)), "", 1, 1, 2002);
        AppTest.idle(300);
        ReadyGrabFlowerDialog grab = (ReadyGrabFlowerDialog) ((FragmentActivity) host).getSupportFragmentManager()
                .findFragmentByTag("ReadyGrabFlowerDialog");
        grab.getView().findViewById(R.id.layout_room_ready_grab_flower_button).performClick();
        assertTrue("a share grabbed", AppTest.waitUntil(() -> ShopHandlers.coins(grabber) > 0, 5000));
        assertEquals(SpreadGiftResultUI.class.getName(), AppTest.nextStarted(host, 5000).getComponent().getClassName());

        // The grabber's wallet row of the share: the red envelope's form, with the sender's name.
        recordTablesLoaded();
        Activity wallet = AppTest.open(WalletTradeRecordActUI::startActivity);
        assertTrue("the share's row", AppTest.waitUntil(() -> wallet.findViewById(R.id.ll_red_envelop) != null
                && wallet.findViewById(R.id.ll_red_envelop).isShown() && sender.equals(
                ((TextView) wallet.findViewById(R.id.trade_red_envelop_name)).getText().toString()), 10000));
        assertFalse("an income row keeps the wallet open", wallet.isFinishing());
    }

    @Test
    public void spreadResultAsksWhoGrabbed() {
        SpreadGiftResultUI.startActivity(host, me, 4242L, "hi", 2002);
        SpreadGiftResultUI ui = open(SpreadGiftResultUI.class);
        assertTrue(requested("getGrabGiftInfo"));
        // The stand-in keeps no spread gift: its "not found" answer ends the wait, nobody listed.
        assertTrue(waitingDone());
        PtrWithListView list = ui.findViewById(R.id.distribute_flower_stat_list);
        assertEquals(0, list.getListView().getAdapter().getCount()
                - list.getListView().getHeaderViewsCount() - list.getListView().getFooterViewsCount());
    }

    @Test
    public void spreadSetShowsItsTabs() {
        SpreadGiftSetUI.startActivity(host, 1, 0);
        SpreadGiftSetUI ui = open(SpreadGiftSetUI.class);
        androidx.viewpager.widget.ViewPager pager = ui.findViewById(R.id.gift_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(ui.getString(R.string.vst_string_chat_room_distribute_gift_random), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(ui.getString(R.string.vst_string_chat_room_distribute_gift_design), pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void spreadSetStaysOpenWhenOpenedInARoom() throws Exception {
        // As the room's function bar opens it: in the user's own room, with that room's id.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        app.chatroom.RoomJoinHelper.joinRoomAsSwitch(host, new app.model.JoinRoom(me));
        assertNotNull("in the room", AppTest.nextStarted(host, 15000));
        SpreadGiftSetUI.startActivity(host, 1, (int) app.chatroom.ChatRoomManager.getCurrentRoom().getId(), true);
        SpreadGiftSetUI ui = open(SpreadGiftSetUI.class);
        AppTest.idle(1000);
        assertFalse(ui.isFinishing());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) ui.findViewById(R.id.gift_viewpager)).getAdapter().getCount());
    }

    @Test
    public void aFallWhoseGiftImageFailsStillEnds() {
        // The stand-in has no image for this gift, so the fall's image fetch fails; the room's
        // gift queue waits for the fall to end before it plays the next gift.
        common.widget.FallingAnimationView view = new common.widget.FallingAnimationView(host);
        boolean[] ended = {false};
        boolean[] onMainThread = {false};
        app.image2.ImageLoader2.getInstance().startFalling(4243, 3, view, new common.widget.FallingAnimationView.AnimationCallback() {
            @Override
            public void onComplete() {
                // The rooms' callbacks hide the gift layer, so the end must come on the UI thread.
                onMainThread[0] = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
                ended[0] = true;
            }

            @Override
            public void onError(Exception e) {
                ended[0] = true;
            }
        });
        assertTrue("the fall ends", AppTest.waitUntil(() -> ended[0], 15000));
        assertTrue("on the UI thread", onMainThread[0]);
        assertNotNull(view);
    }
}
