/*
 * Robolectric tests for the talvivan wallet and invitation screens. Each test signs in, starts a
 * screen through its start helper from a host activity and builds it with opened(). opened() first
 * checks that the recorded intent names the expected class. The tests check that header buttons
 * lead to the balance detail, that empty lists show their empty views, and that the bank info form
 * shows the card from a bank info reply.
 */
package talvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.wallet.BankCard;
import apprentice.MasterListenerImpl;
import cn.velmeria.pengpeng.R;
import talvivan.ui.BalanceDetailActivity;
import talvivan.ui.BankInfoUI;
import talvivan.ui.ExchangeCoinActivity;
import talvivan.ui.InvitationListUI;
import talvivan.ui.WithdrawMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TalvivanScreensTest {

    private Activity host() {
        AppTest.login("t6-talvivan@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Asserts the class before building, so a wrong route fails as a class mismatch instead of
     * inside setup.
     */
    private static <T extends Activity> T opened(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void exchangeCoinHeaderOpensTheBalanceDetail() {
        Activity host = host();
        ExchangeCoinActivity.Companion.startActivity(host);
        ExchangeCoinActivity screen = opened(host, ExchangeCoinActivity.class);
        // The right header button on both money screens leads to the balance detail.
        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertEquals(BalanceDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withdrawHeaderOpensTheBalanceDetail() {
        Activity host = host();
        WithdrawMoneyActivity.Companion.startActivity(host);
        WithdrawMoneyActivity screen = opened(host, WithdrawMoneyActivity.class);
        screen.findViewById(R.id.common_header_right_text_btn).performClick();
        Intent next = AppTest.nextStarted(screen, 3000);
        assertEquals(BalanceDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void balanceDetailWithNoRecordsShowsTheEmptyText() {
        Activity host = host();
        BalanceDetailActivity.Companion.startActivity(host);
        BalanceDetailActivity screen = opened(host, BalanceDetailActivity.class);
        // Waits 1000 ms so the record load can finish and the empty view can be shown.
        AppTest.idle(1000);
        View empty = screen.findViewById(R.id.emptyView);
        assertNotNull(empty);
        assertTrue(empty.isShown());
    }

    @Test
    public void bankInfoShowsTheCardTheServerHolds() {
        Activity host = host();
        // The screen starts with one card, while the reply below carries another; the fields must
        // show the reply's card.
        BankInfoUI.startActivity(host, 300, new BankCard("6222-0001", "T Six", "T Bank"));
        BankInfoUI screen = opened(host, BankInfoUI.class);
        AppTest.idle(500);

        // The bank info query's reply, as the native client's listener delivers it.
        new MasterListenerImpl().onBankInfoResult(0, new BankCard("6222-0002", "T Seven", "U Bank"));
        // Runs the main looper for 100 ms so the reply can reach the form.
        AppTest.idle(100);
        assertEquals("U Bank", ((EditText) screen.findViewById(R.id.editBankName)).getText().toString());
        assertEquals("6222-0002", ((EditText) screen.findViewById(R.id.editCardId)).getText().toString());
        assertEquals("T Seven", ((EditText) screen.findViewById(R.id.editAccountName)).getText().toString());
    }

    @Test
    public void invitationListWithNoInviteesShowsTheEmptyView() {
        Activity host = host();
        InvitationListUI.Companion.startActivity(host);
        InvitationListUI screen = opened(host, InvitationListUI.class);
        View empty = screen.findViewById(R.id.llEmpty);
        // The wait's result is not checked, so the assertion below gives the failure if the view
        // never shows.
        AppTest.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
