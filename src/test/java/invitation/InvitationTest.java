/*
 * Checks the invitation screens by opening each through its static start helper via AppTest.open,
 * which hands back the started activity. The login in @Before stores the returned user id in me,
 * and the mission test passes it on. The other tests check finishing state, the limit label chosen
 * from a RegCodeQuota, the fragment placed in the rank container and the intents the invitation
 * page starts on clicks.
 */
package invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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
        // With a user id of 0 MissionUI must finish at once, the counterpart of the test above
        // that passes me.
        Activity mission = AppTest.open(a -> MissionUI.startActivity(a, 0));
        assertTrue(mission.isFinishing());
    }

    @Test
    public void myInvitationsShowTheDailyLimit() throws Exception {
        // A quota built with 0 then 5 must give the daily-limit label; the next test uses 3 and 0
        // and gets the monthly one, so the label depends on those two numbers.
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
        // The shard count is read from ApprenticeOrnaments at assertion time and only has to
        // appear somewhere in the label; the label text doubles as the failure message.
        assertTrue(shards, shards.contains(String.valueOf(apprentice.ApprenticeOrnaments.getShardCount())));
        page.findViewById(R.id.invitation_rank_root).performClick();
        assertEquals(InvitationRankUI.class.getName(), AppTest.nextStarted(page, 3000).getComponent().getClassName());
        page.findViewById(R.id.invitation_invite_friends).performClick();
        Intent main = AppTest.nextStarted(page, 3000);
        assertEquals(invitation.ui.InvitationMainUI.class.getName(), main.getComponent().getClassName());
        // The invite-friends click must tag the InvitationMainUI intent with a from extra of 4; 0
        // is only the fallback when the extra is missing.
        assertEquals(4, main.getIntExtra("from", 0));
    }
}
