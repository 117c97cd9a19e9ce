/*
 * Robolectric tests for the shop's record and coin screens. The two record screens share one
 * check, assertTabs, for a three-page pager. The buy-coin screen is checked for the balances it
 * shows and for the trade-records screen its header button opens.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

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
        // The pager id differs per screen, while the tab layout checked below is the same for
        // both.
        ViewPager pager = screen.findViewById(pagerId);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        // Title resource per position, in the order the pager must show them.
        int[] titles = {R.string.vst_string_coin_payment_details_all, R.string.vst_string_coin_payment_details_income,
                R.string.vst_string_coin_payment_details_payout};
        // Exactly three pages, so the loop below covers every page.
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(screen.getString(titles[i]), String.valueOf(adapter.getPageTitle(i)));
            // getItem builds each fragment, whose "load_type" argument must be its position plus
            // one, e.g. the payout tab at 2 loads type 3.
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
        // Lets the screen's posted work run for 500 ms before the balances are read.
        AppTest.idle(500);

        TextView coins = screen.findViewById(R.id.remainder_coin_num);
        TextView beans = screen.findViewById(R.id.reminder_point);
        // Commas are stripped, so grouped text such as "1,234" matches the raw count 1234.
        assertEquals(String.valueOf(MasterManager.getMaster().getTotalCoinCount()), coins.getText().toString().replace(",", ""));
        assertEquals(String.valueOf(MasterManager.getMaster().getGoldBeanCount()), beans.getText().toString().replace(",", ""));

        // The right header button leads to the wallet trade records.
        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertEquals(WalletTradeRecordActUI.class.getName(), next.getComponent().getClassName());
    }
}
