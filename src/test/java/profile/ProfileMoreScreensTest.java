package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import app.model.GameItem;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import profile.guard.UserGuardActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import profile.guard.model.GuardPos;
import profile.label.LabelChooseUI;
import profile.label.LabelEditUI;
import profile.label.LabelManager;
import app.label.LabelItem;
import android.view.View;
import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** More profile screens, opened through their start helpers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMoreScreensTest {

    @Before
    public void signIn() {
        assertTrue(AppTest.login("u1.profile.more@example.com", "secret12") > 0);
    }

    @Test
    public void setupEditTextShowsTheNicknameToEdit() {
        Intent intent = Open.by(c -> SetupEditTextUI.startActivity(c, 1, SetupEditTextUI.TYPE_NICKNAME, "Bobby", 0));
        SetupEditTextUI ui = Robolectric.buildActivity(SetupEditTextUI.class, intent).setup().get();
        assertEquals(ui.getString(R.string.vst_string_profile_setup_nickname), ui.getHeader().getTitleView().getText().toString());
        assertEquals("Bobby", ((TextView) ui.findViewById(R.id.edittext2)).getText().toString());
    }

    @Test
    public void dollViewerShowsNameAndScore() {
        GameItem doll = new GameItem(7, 5);
        doll.setName("Bear");
        doll.setLevel(1);
        Intent intent = Open.by(c -> DollViewerUI.startActivity(c, doll));
        DollViewerUI ui = Robolectric.buildActivity(DollViewerUI.class, intent).setup().get();
        TextView info = ui.findViewById(R.id.tvDollInfo);
        assertTrue(AppTest.waitUntil(() -> "Bear（5）".equals(info.getText().toString()), 15000));
    }

    @Test
    public void userGuardOpensOnTheTabAsked() {
        Intent intent = Open.by(c -> UserGuardActivity.Companion.start(c, MasterManager.getMasterId(), GuardPos.Right));
        UserGuardActivity ui = Robolectric.buildActivity(UserGuardActivity.class, intent).setup().get();
        assertEquals(GuardPos.Right.ordinal(), ((ViewPager) ui.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void userGuardListComesWithoutStartingARefresh() {
        Intent intent = Open.by(c -> UserGuardActivity.Companion.start(c, MasterManager.getMasterId(), GuardPos.Left));
        UserGuardActivity ui = Robolectric.buildActivity(UserGuardActivity.class, intent).setup().get();
        SmartRefreshLayout refresh = ui.findViewById(R.id.refreshLayout);
        // The list the page asks for on opening comes back; no pull means no refresh runs.
        assertTrue("no refresh", !AppTest.waitUntil(() -> refresh.getState() == RefreshState.Refreshing, 5000));
    }

    @Test
    public void labelEditInEditModeHidesCommitAndOffersDone() {
        Intent intent = Open.by(c -> LabelEditUI.startActivity(c, LabelEditUI.EDIT, true));
        LabelEditUI ui = Robolectric.buildActivity(LabelEditUI.class, intent).setup().get();
        assertEquals(View.GONE, ui.findViewById(R.id.commit).getVisibility());
        assertEquals(ui.getString(R.string.vst_string_common_done), ui.getHeader().getRightTextButton().getText().toString());
    }

    @Test
    public void labelChooseOffersSkip() {
        Intent intent = Open.by(LabelChooseUI::startActivity);
        LabelChooseUI ui = Robolectric.buildActivity(LabelChooseUI.class, intent).setup().get();
        assertEquals(ui.getString(R.string.vst_string_gift_anim_skip), ui.getHeader().getRightTextButton().getText().toString());
    }

    @Test
    public void labelChooseTurnsItsRingsAfterOpening() {
        Intent intent = Open.by(LabelChooseUI::startActivity);
        LabelChooseUI ui = Robolectric.buildActivity(LabelChooseUI.class, intent).setup().get();
        AppTest.idle(600);
        assertTrue(((android.widget.ImageView) ui.findViewById(R.id.outerCircle)).getDrawable() != null);
        assertTrue(!ui.isFinishing());
    }

    /** The server's label catalogue: the chooser's carousel has a group each. */
    @Test
    public void labelChooseShowsTheServersGroups() throws Exception {
        assertTrue("the server's labels", AppTest.waitUntil(() -> LabelManager.INSTANCE.getGroups().size() == 3, 15000));
        LabelChooseUI ui = (LabelChooseUI) AppTest.open(LabelChooseUI::startActivity);
        androidx.recyclerview.widget.RecyclerView groups = ui.findViewById(R.id.circleMenu);
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    /**
     * A label picked on its group's tab of the editor is kept by the server: the reopened editor
     * shows it, and so does the user's card as another user reads it. A label with a word the
     * server refuses is not kept.
     */
    @Test
    public void labelPickedIsKeptAndShownToOthers() throws Exception {
        int me = MasterManager.getMasterId();
        assertTrue("the server's labels", AppTest.waitUntil(() -> LabelManager.INSTANCE.getGroups().size() == 3, 15000));
        String illegal = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.vst_string_profile_my_custom_label_illegal);
        LabelManager.INSTANCE.saveLabelList(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new LabelItem(0, "cheap drugs", "#cccccc", 0, true, 0, 0))));
        assertTrue("refused", AppTest.waitUntil(() -> illegal.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));

        LabelEditUI ui = (LabelEditUI) AppTest.open(c -> LabelEditUI.startActivity(c, LabelEditUI.EDIT, true));
        ViewPager pager = ui.findViewById(R.id.viewPager);
        assertTrue("a tab a group", AppTest.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10000));
        TextView[] music = new TextView[1];
        assertTrue("the first group's labels", AppTest.waitUntil(() -> (music[0] = findText(pager, "Music")) != null, 10000));
        music[0].performClick();
        AppTest.idle(300);
        ui.onHeaderRightButtonClick(null);
        assertTrue("saved and closed", AppTest.waitUntil(ui::isFinishing, 10000));

        LabelEditUI again = (LabelEditUI) AppTest.open(c -> LabelEditUI.startActivity(c, LabelEditUI.EDIT, true));
        assertTrue("the kept label shows", AppTest.waitUntil(() -> findText(again.findViewById(R.id.labelFlowLayout), "Music") != null, 10000));

        AppTest.signInAnother("u1.profile.more.other@example.com", "secret12");
        request.UserRequests.queryUserLabel(me);
        assertTrue("another user reads it on the card", AppTest.waitUntil(() -> LabelManager.INSTANCE.loadUserLabels(me).stream()
                .anyMatch(l -> l.getLabelName().equals("Music")), 10000));
        AppTest.switchTo(me);
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void verifyBindPhoneShowsTheMastersBoundPhone() {
        Intent intent = Open.by(VerifyBindPhoneDialogUI::startActivity);
        VerifyBindPhoneDialogUI ui = Robolectric.buildActivity(VerifyBindPhoneDialogUI.class, intent).setup().get();
        String expected = String.format(ui.getString(R.string.modify_bind_phone_num_tip), MasterManager.getMaster().getBindPhone());
        assertEquals(expected, ((TextView) ui.findViewById(R.id.verify_bind_phone_num_tip)).getText().toString());
    }

}
