package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import app.model.GameItem;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import profile.guard.UserGuardActivity;
import profile.guard.model.GuardPos;
import profile.label.LabelChooseUI;
import profile.label.LabelEditUI;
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

    @Test
    public void verifyBindPhoneShowsTheMastersBoundPhone() {
        Intent intent = Open.by(VerifyBindPhoneDialogUI::startActivity);
        VerifyBindPhoneDialogUI ui = Robolectric.buildActivity(VerifyBindPhoneDialogUI.class, intent).setup().get();
        String expected = String.format(ui.getString(R.string.modify_bind_phone_num_tip), MasterManager.getMaster().getBindPhone());
        assertEquals(expected, ((TextView) ui.findViewById(R.id.verify_bind_phone_num_tip)).getText().toString());
    }

}
