package invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apprentice.MasterHelper;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import invite.money.MoneyStore;
import login.PerfectGenderUI;
import login.PerfectInfoUI;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.velmeria.pengpeng.R;
import invitation.ui.InvitationRankUI;
import invitation.ui.MissionUI;
import invitation.ui.MyInvitationsUI;
import invitedata.RegCodeQuota;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.AppTest;

/** The invitation screens, opened through their start helpers. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("invitation-t5@example.com", "secret12");
    }

    @Test
    public void missionListOpensForAUser() throws Exception {
        Activity mission = AppTest.open(a -> MissionUI.startActivity(a, me));
        assertTrue(!mission.isFinishing());
    }

    @Test
    public void missionListWithoutAUserCloses() throws Exception {
        Activity mission = AppTest.open(a -> MissionUI.startActivity(a, 0));
        assertTrue(mission.isFinishing());
    }

    @Test
    public void myInvitationsShowTheDailyLimit() throws Exception {
        Activity mine = AppTest.open(a -> MyInvitationsUI.startActivity(a, new RegCodeQuota("ABC", 0, 5)));
        assertEquals(mine.getString(R.string.vst_string_reg_code_reach_today_limit),
                ((TextView) mine.findViewById(R.id.invitation_more)).getText().toString());
    }

    @Test
    public void myInvitationsShowTheMonthlyLimitWhenTodayIsLeft() throws Exception {
        Activity mine = AppTest.open(a -> MyInvitationsUI.startActivity(a, new RegCodeQuota("ABC", 3, 0)));
        assertEquals(mine.getString(R.string.vst_string_reg_code_reach_month_limit),
                ((TextView) mine.findViewById(R.id.invitation_more)).getText().toString());
    }

    @Test
    public void rankHostsTheTypeOneRankFragment() throws Exception {
        androidx.fragment.app.FragmentActivity rank = (androidx.fragment.app.FragmentActivity) AppTest.open(InvitationRankUI::startActivity);
        assertTrue(rank.getSupportFragmentManager().findFragmentById(R.id.invitation_rank_container)
                instanceof invitation.ui.InvitationRankFragment);
    }

    @Test
    public void invitationPageShowsTheShardCountAndOpensTheRank() throws Exception {
        Activity page = AppTest.open(invitation.ui.InvitationUI::startActivity);
        String shards = ((TextView) page.findViewById(R.id.tv_apprentice_shared_overage)).getText().toString();
        assertTrue(shards, shards.contains(String.valueOf(apprentice.ApprenticeOrnaments.getShardCount())));
        page.findViewById(R.id.invitation_rank_root).performClick();
        assertEquals(InvitationRankUI.class.getName(), AppTest.nextStarted(page, 3000).getComponent().getClassName());
        page.findViewById(R.id.invitation_invite_friends).performClick();
        Intent main = AppTest.nextStarted(page, 3000);
        assertEquals(invitation.ui.InvitationMainUI.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("from", 0));
    }

    /** The invitation page with the user's own code, opened from the invitation screen. */
    private static Activity invitationMain() throws Exception {
        Activity page = AppTest.open(invitation.ui.InvitationUI::startActivity);
        page.findViewById(R.id.invitation_invite_friends).performClick();
        return AppTest.open(AppTest.nextStarted(page, 3000));
    }

    /** The balance the wallet screens show (the money info the app holds). */
    private static boolean balanceIs(int money) {
        return AppTest.waitUntil(() -> {
            app.wallet.MoneyInfo info = MoneyStore.INSTANCE.getMoneyInfo().getValue();
            return info != null && info.getMoney() == money;
        }, 10000);
    }

    @Test
    public void aRookieNotYetInvitedCanEnterACode() throws Exception {
        app.config3.ConfigKey.setValue(app.config3.ConfigKey.ROOKIE_LEVEL, 99);
        Activity main = invitationMain();
        TextView code = main.findViewById(R.id.invitation_main_action_code);
        assertTrue("my code shows", AppTest.waitUntil(() -> String.valueOf(me).equals(code.getText().toString()), 5000));
        // The online level check answers after the code is shown.
        AppTest.idle(2000);
        assertTrue("the code input shows", main.findViewById(R.id.edit_reg_code).isShown());
    }

    @Test
    public void aNewUserRegisteringWithTheCodeBecomesAnInviteeAndBothEarn() throws Exception {
        Activity main = invitationMain();
        TextView code = main.findViewById(R.id.invitation_main_action_code);
        assertTrue("my code shows", AppTest.waitUntil(() -> String.valueOf(me).equals(code.getText().toString()), 5000));

        // A new user fills in the profile form with that code.
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 20000));
        int newcomer = AppTest.signInAnother("invitation-t5-newcomer@example.com", "secret12");
        PerfectGenderUI gender = Robolectric.buildActivity(PerfectGenderUI.class).setup().get();
        gender.findViewById(R.id.clFemale).performClick();
        PerfectInfoUI info = (PerfectInfoUI) AppTest.open(AppTest.nextStarted(gender, 3000));
        ((EditText) info.findViewById(R.id.edit_name)).setText("Bea");
        ((EditText) info.findViewById(R.id.edit_invite_code)).setText(String.valueOf(me));
        info.findViewById(R.id.btn_next_step).performClick();
        assertTrue("the newcomer's money arrived", balanceIs(20));

        // An invitee accepts one inviter only; the user's own code is refused too.
        Activity newcomerMain = invitationMain();
        MasterHelper.shareMasterInfo(0, String.valueOf(me), MasterManager.getMasterName());
        assertTrue(AppTest.waitUntil(() -> newcomerMain.getString(R.string.vst_string_you_had_been_invited)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        MasterHelper.shareMasterInfo(0, String.valueOf(newcomer), MasterManager.getMasterName());
        assertTrue(AppTest.waitUntil(() -> newcomerMain.getString(R.string.vst_string_the_reg_code_is_yourself)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(balanceIs(20));

        // The inviter's list holds the newcomer, and the inviter earned the invitation's money.
        AppTest.switchTo(me);
        assertTrue("the inviter's money arrived", balanceIs(60));
        Activity mineMain = invitationMain();
        mineMain.findViewById(R.id.invitation_main_my_list).performClick();
        Activity mine = AppTest.open(AppTest.nextStarted(mineMain, 3000));
        RecyclerView invitees = mine.findViewById(cn.velmeria.lmkit.R.id.recycler_view);
        assertTrue("the newcomer is listed", AppTest.waitUntil(() -> invitees.getAdapter() != null
                && invitees.getAdapter().getItemCount() == 1, 5000));
        assertEquals("1", ((TextView) mine.findViewById(R.id.invited_count)).getText().toString());
    }
}
