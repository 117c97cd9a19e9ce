package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.coin.OrderSummary;
import app.config.base.ConfigTableManager;
import app.config5.TradeReasonParser;
import app.gift.GiftSource;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.ShopHandlers;
import common.ui.BaseListAdapter;
import request.GiftRequests;
import request.GuideRookieRequest;
import request.UserRequests;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ShopRecordsTest {

    private Activity host() {
        AppTest.login("t6-shop@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Titles all, income, payout at positions 0..2, each page loading type position + 1. */
    private static void assertTabs(Activity screen, int pagerId) {
        ViewPager pager = screen.findViewById(pagerId);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        int[] titles = {R.string.vst_string_coin_payment_details_all, R.string.vst_string_coin_payment_details_income,
                R.string.vst_string_coin_payment_details_payout};
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(screen.getString(titles[i]), String.valueOf(adapter.getPageTitle(i)));
            assertEquals(i + 1, adapter.getItem(i).getArguments().getInt("load_type"));
        }
    }

    @Test
    public void beanRecordsHaveThreeTabsInLoadTypeOrder() {
        Activity host = host();
        BeanIncomeRecordUI.startActivity(host);
        Activity screen = Robolectric.buildActivity(BeanIncomeRecordUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTabs(screen, R.id.bean_income_record_view_pager);
    }

    @Test
    public void walletRecordsHaveThreeTabsInLoadTypeOrder() {
        Activity host = host();
        WalletTradeRecordActUI.startActivity(host);
        Activity screen = Robolectric.buildActivity(WalletTradeRecordActUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTabs(screen, R.id.wallet_trade_record_view_pager);
    }

    @Test
    public void buyCoinShowsTheBalancesAndOpensTheTradeRecords() {
        Activity host = host();
        BuyCoinActUI.startActivity(host);
        BuyCoinActUI screen = Robolectric.buildActivity(BuyCoinActUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTest.idle(500);

        TextView coins = screen.findViewById(R.id.remainder_coin_num);
        TextView beans = screen.findViewById(R.id.reminder_point);
        assertEquals(String.valueOf(MasterManager.getMaster().getTotalCoinCount()), coins.getText().toString().replace(",", ""));
        assertEquals(String.valueOf(MasterManager.getMaster().getGoldBeanCount()), beans.getText().toString().replace(",", ""));

        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertEquals(WalletTradeRecordActUI.class.getName(), next.getComponent().getClassName());
    }
    /** The rows a record page (its load type) of the screen shows, once it shows some. */
    @SuppressWarnings("unchecked")
    private static List<OrderSummary> rows(FragmentActivity screen, int loadType) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("load_type") == loadType && f.getView() != null) {
                ListView list = ((PtrWithListView) f.getView().findViewById(R.id.ptr_listview)).getListView();
                ListAdapter adapter = list.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                return ((BaseListAdapter<OrderSummary>) adapter).getItems();
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void aGiftShowsInTheGiversCoinRecords() throws Exception {
        host();
        int receiver = AppTest.signInAnother("t6-receiver@x.com", "pw123456");
        int giver = AppTest.signInAnother("t6-giver@x.com", "pw123456");
        ShopHandlers.setCoins(giver, 129);
        // The Blue Cloud bubble (30 coins), bought as the shop buys it; then the Teddy Bear (99
        // coins), sent as the gift panel sends it.
        request.MsgBubbleApi.buyMsgBubble(6001, true, giver, 7);
        assertTrue("bought", AppTest.waitUntil(() -> ShopHandlers.coins(giver) == 99, 10000));
        GiftRequests.giveGiftOnceWithCount(MasterManager.getMasterName(), receiver, "User" + receiver, 4001,
                GiftSource.FROM_ROOM_USER_LIST, 1);
        assertTrue("paid", AppTest.waitUntil(() -> ShopHandlers.coins(giver) == 0, 10000));
        assertTrue("the record reasons", AppTest.waitUntil(() -> {
            TradeReasonParser reasons = ConfigTableManager.INSTANCE.getTable(TradeReasonParser.class);
            return reasons != null && reasons.getType() > 0;
        }, 15000));

        // The giver's wallet records: the payments under "all", newest first, each named by its
        // reason (no red envelope's name on it), nothing under "income".
        FragmentActivity wallet = (FragmentActivity) AppTest.open(WalletTradeRecordActUI::startActivity);
        assertTrue("the payments", AppTest.waitUntil(() -> rows(wallet, 1).size() == 2, 10000));
        assertEquals(-99, (int) rows(wallet, 1).get(0).getAmount());
        assertEquals(receiver, rows(wallet, 1).get(0).getStatus());
        assertTrue(AppTest.waitUntil(() -> wallet.findViewById(R.id.trade_record_reason) != null, 5000));
        assertEquals("Gift given", ((TextView) wallet.findViewById(R.id.trade_record_reason)).getText().toString());
        assertEquals("-99", ((TextView) wallet.findViewById(R.id.trade_record_change)).getText().toString());
        assertFalse(wallet.findViewById(R.id.trade_red_envelop_name).isShown());
        ArrayList<View> bought = new ArrayList<>();
        assertTrue("the purchase's reason", AppTest.waitUntil(() -> {
            wallet.getWindow().getDecorView().findViewsWithText(bought, "Bought with coins", View.FIND_VIEWS_WITH_TEXT);
            return !bought.isEmpty();
        }, 5000));
        AppTest.idle(1000);
        assertTrue(rows(wallet, 2).isEmpty());
    }

    @Test
    public void aTaskRewardShowsOnTheIncomeTab() throws Exception {
        host();
        int me = AppTest.signInAnother("t6-tasker@x.com", "pw123456");
        // The signature written, the newcomer task is done; its reward taken as the task list takes it.
        UserRequests.setSignature("hello there");
        AppTest.idle(500);
        GuideRookieRequest.getTaskReward(1, 1);
        assertTrue("rewarded", AppTest.waitUntil(() -> ShopHandlers.coins(me) == 10, 10000));
        assertTrue("the record reasons", AppTest.waitUntil(() -> {
            TradeReasonParser reasons = ConfigTableManager.INSTANCE.getTable(TradeReasonParser.class);
            return reasons != null && reasons.getType() > 0;
        }, 15000));

        FragmentActivity wallet = (FragmentActivity) AppTest.open(WalletTradeRecordActUI::startActivity);
        assertTrue("the reward's row", AppTest.waitUntil(() -> !rows(wallet, 2).isEmpty()
                && (int) rows(wallet, 2).get(0).getAmount() == 10, 10000));
        ArrayList<View> named = new ArrayList<>();
        assertTrue("named by its reason", AppTest.waitUntil(() -> {
            wallet.getWindow().getDecorView().findViewsWithText(named, "Task reward", View.FIND_VIEWS_WITH_TEXT);
            return !named.isEmpty();
        }, 5000));
    }
}
