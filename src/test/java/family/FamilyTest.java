package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import family.model.Family;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.AppTest;

/** The family screens, opened through their start helpers. The stand-in keeps no families. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Before
    public void signIn() {
        AppTest.login("family-t5@example.com", "secret12");
    }

    private static Family family() {
        return new Family();
    }

    private static String title(Activity a) {
        return ((common.ui.BaseActivity) a).getHeader().getTitleView().getText().toString();
    }

    @Test
    public void familyPageOpensForAFamilyId() throws Exception {
        Activity page = AppTest.open(a -> FamilyActivity.Companion.start(a, 7));
        assertFalse(page.isFinishing());
    }

    @Test
    public void familyPageWithoutAnIdCloses() throws Exception {
        Activity page = Robolectric.buildActivity(FamilyActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void battlePageOpensForAFamily() throws Exception {
        Activity battle = AppTest.open(a -> FamilyBattleActivity.Companion.launch(a, 7, 0));
        assertFalse(battle.isFinishing());
    }

    @Test
    public void createPageShowsTheWealthCondition() throws Exception {
        Activity create = AppTest.open(a -> FamilyCreateActivity.Companion.launch(a, false));
        TextView codi = create.findViewById(R.id.codi);
        // Filled from the master's user info, which the stand-in answers.
        assertTrue(AppTest.waitUntil(() -> codi.getText().length() > 0, 10000));
    }

    @Test
    public void friendsPageShowsItsTitle() throws Exception {
        Activity friends = AppTest.open(a -> FamilyFriendsActivity.startActivity(a, 7));
        assertEquals(friends.getString(R.string.vst_string_friend_list), title(friends));
    }

    @Test
    public void editorInCreateModeAsksForAName() throws Exception {
        Activity editor = AppTest.open(a -> FamilyInfoEditorActivity.start(a, null, true));
        editor.findViewById(R.id.submit).performClick();
        AppTest.idle(200);
        assertEquals(editor.getString(R.string.vst_string_family_no_name_tip),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void joinRequestsPageShowsItsTitle() throws Exception {
        Activity reqs = AppTest.open(a -> FamilyJoinReqsActivity.start(a, 7));
        assertFalse(reqs.isFinishing());
        assertEquals(reqs.getString(R.string.vst_string_family_setting_apply), title(reqs));
    }

    @Test
    public void joinRequestsWithoutAFamilyClose() throws Exception {
        Activity reqs = AppTest.open(a -> FamilyJoinReqsActivity.start(a, 0));
        assertTrue(reqs.isFinishing());
    }

    @Test
    public void memberManageShowsItsTitle() throws Exception {
        Activity manage = AppTest.open(a -> FamilyMemberManageActivity.Companion.launch(a, family()));
        assertEquals(manage.getString(R.string.vst_string_family_option_member_manage), title(manage));
    }

    @Test
    public void membersPageShowsItsTitle() throws Exception {
        Activity members = AppTest.open(a -> FamilyMembersActivity.Companion.launch(a, family(), true));
        assertEquals(members.getString(R.string.vst_string_family_member), title(members));
    }

    @Test
    public void morePageShowsItsTitle() throws Exception {
        Activity more = AppTest.open(a -> FamilyMoreActivity.Companion.launch(a, family()));
        assertEquals(more.getString(R.string.vst_string_family_more), title(more));
    }
}
