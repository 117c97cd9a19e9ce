/*
 * Robolectric tests for the NFT exchange screen. Each test signs in, starts a plain host activity
 * and calls the exchange's start helper from it. It then builds the intent that helper launched
 * into a real NftTradingBankUI. The first test follows the my-NFT button to MyNFTUI, then checks
 * that the close button finishes the exchange. The second test opens MyNFTUI itself and waits for
 * its empty state.
 */
package nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.velmeria.pengpeng.R;
import nft.ui.MyNFTUI;
import nft.ui.NftTradingBankUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class NftScreensTest {

    /**
     * Login runs before anything is built so the exchange starts with a signed-in session. The
     * host exists only to catch the intent the start helper fires.
     */
    private NftTradingBankUI openBank() {
        AppTest.login("t6-nft@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NftTradingBankUI.Companion.start(host);
        return Robolectric.buildActivity(NftTradingBankUI.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void exchangeLeadsToMyNftsAndItsCloseButtonCloses() {
        NftTradingBankUI bank = openBank();
        bank.findViewById(R.id.btn_my_nft).performClick();
        // nextStarted polls for up to 3000 ms, so a launch that happens after the click returns is
        // still caught.
        Intent next = AppTest.nextStarted(bank, 3000);
        assertEquals(MyNFTUI.class.getName(), next.getComponent().getClassName());

        bank.findViewById(R.id.btn_bid_close_trading_page).performClick();
        assertTrue(bank.isFinishing());
    }

    @Test
    public void myNftsWithNoneShowTheEmptyStateAndNoExtract() {
        NftTradingBankUI bank = openBank();
        bank.findViewById(R.id.btn_my_nft).performClick();
        MyNFTUI mine = Robolectric.buildActivity(MyNFTUI.class, AppTest.nextStarted(bank, 3000)).setup().get();
        View grid = mine.findViewById(R.id.rv_my_nft);
        // Visibility is polled for up to 5000 ms so a load that finishes later can settle first.
        // The test expects an account with no NFTs, so the grid ends GONE and extraction stays
        // disabled.
        AppTest.waitUntil(() -> grid.getVisibility() == View.GONE, 5000);
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(mine.findViewById(R.id.tv_extract_my_nft).isEnabled());
    }
}
