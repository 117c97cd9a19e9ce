package talvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.BankCard;
import apprentice.MasterHelper;
import apprentice.MasterListenerImpl;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.widget.dialog.CustomDialog;
import invite.money.ExchangeCoinManager;
import invite.money.MoneyStore;
import request.PaymentRequests;
import talvivan.widget.WithdrawConfirmDialog;
import talvivan.ui.BalanceDetailActivity;
import talvivan.ui.BankInfoUI;
import talvivan.ui.ExchangeCoinActivity;
import talvivan.ui.InvitationListUI;
import talvivan.ui.WithdrawMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TalvivanScreensTest {

    private Activity host() {
        AppTest.login("t6-talvivan@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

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
        AppTest.idle(1000);
        View empty = screen.findViewById(R.id.emptyView);
        assertNotNull(empty);
        assertTrue(empty.isShown());
    }

    @Test
    public void bankInfoShowsTheCardTheServerHolds() {
        Activity host = host();
        BankInfoUI.startActivity(host, 300, new BankCard("6222-0001", "T Six", "T Bank"));
        BankInfoUI screen = opened(host, BankInfoUI.class);
        AppTest.idle(500);

        // The bank info query's reply, as the native client's listener delivers it.
        new MasterListenerImpl().onBankInfoResult(0, new BankCard("6222-0002", "T Seven", "U Bank"));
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
        AppTest.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * An inviter whose invitation a newcomer accepted (with the inviter's code, as the profile
     * form sends it), signed in again: the invitation's money (60) is the inviter's balance.
     */
    private int first;

    private int inviterWithMoney(String inviter, String newcomer) {
        first = AppTest.login("t6-talvivan@x.com", "pw123456");
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(first), 20000));
        int me = AppTest.signInAnother(inviter, "pw123456");
        AppTest.signInAnother(newcomer, "pw123456");
        MasterHelper.shareMasterInfo(0, String.valueOf(me), MasterManager.getMasterName());
        assertTrue("the newcomer's money", balanceIs(20));
        AppTest.switchTo(me);
        assertTrue("the inviter's money", balanceIs(60));
        return me;
    }

    /** The balance the wallet screens show (the money info the app holds). */
    private static boolean balanceIs(int money) {
        return AppTest.waitUntil(() -> {
            app.wallet.MoneyInfo info = MoneyStore.INSTANCE.getMoneyInfo().getValue();
            return info != null && info.getMoney() == money;
        }, 10000);
    }

    private static boolean shows(TextView view, String text) {
        return AppTest.waitUntil(() -> text.equals(view.getText().toString()), 5000);
    }

    private static View row(RecyclerView list, int position) {
        AppTest.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog of the given type the screen shows, as a view to click in. */
    private static View dialog(Activity screen, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        AppTest.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 3000);
        assertNotNull(type.getSimpleName(), found[0]);
        return found[0].getView() != null ? found[0].getView()
                : ((DialogFragment) found[0]).getDialog().getWindow().getDecorView();
    }

    @Test
    public void withdrawalPastTheBalanceIsRefusedAndOneWithinItLowersItAndKeepsTheCard() throws Exception {
        inviterWithMoney("t7-withdraw@x.com", "t7-withdraw-newcomer@x.com");
        WithdrawMoneyActivity screen = (WithdrawMoneyActivity) AppTest.open(WithdrawMoneyActivity.Companion::startActivity);
        assertTrue(shows(screen.findViewById(R.id.balance_money_tv), "60"));
        RecyclerView amounts = screen.findViewById(R.id.withdrawMoneyRecyclerView);
        View withdraw = screen.findViewById(R.id.withdrawBtn);
        assertTrue("the amounts on offer", AppTest.waitUntil(() -> amounts.getAdapter().getItemCount() == 3, 5000));
        // 100 is more than the balance: the button turns off; 50 is within it.
        row(amounts, 1).performClick();
        assertTrue(AppTest.waitUntil(() -> !withdraw.isEnabled(), 3000));
        row(amounts, 0).performClick();
        assertTrue(AppTest.waitUntil(withdraw::isEnabled, 3000));

        // A page left open from before asks for 100: the server refuses it.
        BankInfoUI stale = (BankInfoUI) AppTest.open(a -> BankInfoUI.startActivity(a, 100, new BankCard("6222-0009", "T Nine", "T Bank")));
        stale.findViewById(R.id.btnNext).performClick();
        dialog(stale, WithdrawConfirmDialog.class).findViewById(R.id.btnConfirm).performClick();
        AppTest.idle(1000);
        MoneyStore.INSTANCE.clearCache();
        assertTrue("nothing taken", balanceIs(60));

        withdraw.performClick();
        Intent bankIntent = AppTest.nextStarted(screen, 3000);
        assertEquals(50, bankIntent.getIntExtra("extra_money", 0));
        BankInfoUI bank = (BankInfoUI) AppTest.open(bankIntent);
        // The bank is picked from the server's list.
        bank.findViewById(R.id.clickableViewBankName).performClick();
        RecyclerView banks = bank.findViewById(R.id.bankListView).findViewById(R.id.recyclerView);
        assertTrue("the banks on offer", AppTest.waitUntil(() -> banks.getAdapter().getItemCount() == 3, 5000));
        row(banks, 0).performClick();
        EditText bankName = bank.findViewById(R.id.editBankName);
        assertEquals("004 Bank of Taiwan", bankName.getText().toString());
        ((EditText) bank.findViewById(R.id.editCardId)).setText("6222-0001");
        ((EditText) bank.findViewById(R.id.editAccountName)).setText("T Seven");
        bank.findViewById(R.id.btnNext).performClick();
        dialog(bank, WithdrawConfirmDialog.class).findViewById(R.id.btnConfirm).performClick();
        assertTrue(bank.isFinishing());
        assertTrue("50 taken", balanceIs(10));
        MoneyStore.INSTANCE.clearCache();
        AppTest.idle(1000);
        assertTrue("the server keeps 10", balanceIs(10));

        // The card is kept: the bank page fills it in next time.
        BankInfoUI again = (BankInfoUI) AppTest.open(a -> BankInfoUI.startActivity(a, 50, null));
        assertTrue(shows(again.findViewById(R.id.editCardId), "6222-0001"));
        assertEquals("004 Bank of Taiwan", ((EditText) again.findViewById(R.id.editBankName)).getText().toString());
        assertEquals("T Seven", ((EditText) again.findViewById(R.id.editAccountName)).getText().toString());
        // The class's other screens are the first account's.
        AppTest.switchTo(first);
    }

    @Test
    public void exchangeTurnsMoneyIntoCoinsWithinTheBalanceOnly() throws Exception {
        int me = inviterWithMoney("t7-exchange@x.com", "t7-exchange-newcomer@x.com");
        ExchangeCoinActivity screen = (ExchangeCoinActivity) AppTest.open(ExchangeCoinActivity.Companion::startActivity);
        RecyclerView rows = screen.findViewById(R.id.exchangeCoinRecyclerView);
        assertTrue("the rates on offer", AppTest.waitUntil(() -> rows.getAdapter().getItemCount() == 3, 5000));
        // 1200 coins cost 100: more than the balance.
        assertTrue(AppTest.waitUntil(() -> !row(rows, 2).findViewById(R.id.exchange_btn).isEnabled(), 3000));
        View cheapest = row(rows, 0).findViewById(R.id.exchange_btn);
        assertTrue(AppTest.waitUntil(cheapest::isEnabled, 3000));

        cheapest.performClick();
        dialog(screen, CustomDialog.class).findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(AppTest.waitUntil(() -> screen.getString(R.string.vst_string_invite_newcomer_exchange_success)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(shows(screen.findViewById(R.id.balance_money_tv), "50"));
        PaymentRequests.queryCurrencyInfo(me, me);
        assertTrue("100 coins", AppTest.waitUntil(() -> MasterManager.getMaster().getGoldCoinCount() == 100, 5000));

        // A rate asked from a page left open from before, past the balance, is refused.
        ExchangeCoinManager.INSTANCE.saveCoins(100.0);
        assertTrue(AppTest.waitUntil(() -> screen.getString(R.string.vst_string_invite_newcomer_withdraw_fission_not_enough)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        MoneyStore.INSTANCE.clearCache();
        AppTest.idle(1000);
        assertTrue(balanceIs(50));
        PaymentRequests.queryCurrencyInfo(me, me);
        AppTest.idle(1000);
        assertEquals(100, MasterManager.getMaster().getGoldCoinCount());
        AppTest.switchTo(first);
    }
}
