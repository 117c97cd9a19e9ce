/*
 * Checks that each entry row of the trading bank screen opens its target. The NFT row should open
 * NftTradingBankUI and the gift row TradingClassifiesActivity. Each test signs in, builds the bank
 * from its default intent, clicks a row and reads the next started intent.
 */
package nft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.velmeria.pengpeng.R;
import nft.ui.NftTradingBankUI;
import nft.ui.TradingBankUI;
import trading.TradingClassifiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TradingBankUITest {

    /**
     * The screen is built with no extras, so it must open from a bare intent; signing in first
     * gives it a session.
     */
    private TradingBankUI open() {
        AppTest.login("t6-nft-bank@x.com", "pw123456");
        return Robolectric.buildActivity(TradingBankUI.class).setup().get();
    }

    @Test
    public void nftEntryOpensTheNftExchange() {
        TradingBankUI screen = open();
        screen.findViewById(R.id.layout_go_nft_trading_bank).performClick();
        // Waits up to 3000 ms for the launch. assertNotNull comes first so a missing launch fails
        // clearly instead of with a NullPointerException on getComponent.
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        assertEquals(NftTradingBankUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void giftEntryOpensTheGiftTradingList() {
        TradingBankUI screen = open();
        screen.findViewById(R.id.layout_go_gift_trading_bank).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertNotNull(next);
        assertEquals(TradingClassifiesActivity.class.getName(), next.getComponent().getClassName());
    }
}
