/*
 * Drives the password and bound-account screens against the server, with an account signed in with
 * PWD before each test. A successful change shows as the screen finishing; a refusal shows as a
 * toast while the screen stays open. The password test changes the password and then changes it
 * back, so PWD is still the account's password for later runs. The ban screen tests only read the
 * text selected by the start argument.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** Password and bound-account screens of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Must be the account's current password at sign-in, so any test that changes it must set it
     * back before ending.
     */
    private static final String PWD = "secret12";

    @Before
    public void signIn() {
        // login returns the user id, positive only when sign-in succeeded.
        assertTrue(AppTest.login("t3.account@example.com", PWD) > 0);
    }

    @Test
    public void modifyPasswordChangesItOnTheServerAndCloses() {
        ModifyPasswordUI ui = Robolectric.buildActivity(ModifyPasswordUI.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyPasswordUI.class)).setup().get();
        ((EditText) ui.findViewById(R.id.edit_old_pwd)).setText(PWD);
        ((EditText) ui.findViewById(R.id.edit_new_pwd)).setText("newpass1");
        ((EditText) ui.findViewById(R.id.edit_confirm_pwd)).setText("newpass1");
        // With old, new and confirmation filled and matching, the header's right button must
        // already be enabled before the click.
        assertTrue(ui.getHeader().getRightTextButton().isEnabled());
        ui.getHeader().getRightTextButton().performClick();

        // waitUntil polls for up to 10000 ms and returns whether the condition came true, so the
        // assert fails if the server never confirms.
        assertTrue("closed on the server's OK", AppTest.waitUntil(ui::isFinishing, 10000));
        // The change reached the server: changing back from the new password is accepted too.
        ModifyPasswordUI back = Robolectric.buildActivity(ModifyPasswordUI.class).setup().get();
        ((EditText) back.findViewById(R.id.edit_old_pwd)).setText("newpass1");
        ((EditText) back.findViewById(R.id.edit_new_pwd)).setText(PWD);
        ((EditText) back.findViewById(R.id.edit_confirm_pwd)).setText(PWD);
        // Changing back puts PWD in place again, which signIn needs in later tests.
        back.getHeader().getRightTextButton().performClick();
        assertTrue(AppTest.waitUntil(back::isFinishing, 10000));
    }

    @Test
    public void modifyPasswordWithWrongOldOneStaysOpen() {
        ModifyPasswordUI ui = Robolectric.buildActivity(ModifyPasswordUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.edit_old_pwd)).setText("wrongone");
        ((EditText) ui.findViewById(R.id.edit_new_pwd)).setText("newpass1");
        ((EditText) ui.findViewById(R.id.edit_confirm_pwd)).setText("newpass1");
        ui.getHeader().getRightTextButton().performClick();

        // Waits for any toast, then checks that the screen did not close; the toast's text is not
        // compared here.
        assertTrue(AppTest.waitUntil(() -> ShadowToast.getLatestToast() != null, 10000));
        assertFalse(ui.isFinishing());
    }

    @Test
    public void setPasswordRefusedShowsTheCallersFailureText() {
        // The title travels as a plain string and the failure text as a resource id, both through
        // the start helper's intent.
        Intent intent = Open.by(c -> SetPasswordUI.startActivity(c, "Set it", R.string.modify_account_network_fail));
        SetPasswordUI ui = Robolectric.buildActivity(SetPasswordUI.class, intent).setup().get();
        assertEquals("Set it", ui.getHeader().getTitleView().getText().toString());
        ((EditText) ui.findViewById(R.id.et_set_pwd)).setText("abc");
        ((EditText) ui.findViewById(R.id.et_verify_pwd)).setText("abc");
        // Three matching characters leave the button disabled, so no request is sent at this
        // point.
        assertFalse("too short", ui.getHeader().getRightTextButton().isEnabled());
        // SetPasswordUI sends no old password; this account has one, so the server refuses.
        ((EditText) ui.findViewById(R.id.et_set_pwd)).setText("abcdef1");
        ((EditText) ui.findViewById(R.id.et_verify_pwd)).setText("abcdef1");
        // Seven matching characters enable the button, so this click reaches the server.
        ui.getHeader().getRightTextButton().performClick();

        String expected = ui.getString(R.string.modify_account_network_fail);
        // The refusal toast must show exactly the string resource handed to startActivity, not a
        // text of the screen's own.
        assertTrue(AppTest.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(ui.isFinishing());
    }

    @Test
    public void accountInfoShowsUnboundAndOpensThePasswordCheck() {
        Intent intent = Open.by(ModifyAccountInfoUI::startActivity);
        ModifyAccountInfoUI ui = Robolectric.buildActivity(ModifyAccountInfoUI.class, intent).setup().get();
        TextView number = ui.findViewById(R.id.bind_mobile_number);
        // The account has no bound phone, so the field shows the not-bound text.
        assertEquals(ui.getString(R.string.modify_not_bind_number), number.getText().toString());

        ui.findViewById(R.id.modify_bind_mobile).performClick();
        // Polls for up to 5000 ms for the password check to be launched.
        Intent next = AppTest.nextStarted(ui, 5000);
        assertNotNull(next);
        assertEquals(VerifyPasswordDialogUI.class.getName(), next.getComponent().getClassName());

        VerifyPasswordDialogUI check = Robolectric.buildActivity(VerifyPasswordDialogUI.class, next).setup().get();
        // The OK button is disabled while the field is empty and enabled once a password is typed.
        assertFalse(check.findViewById(R.id.password_ok).isEnabled());
        ((EditText) check.findViewById(R.id.input_password)).setText(PWD);
        assertTrue(check.findViewById(R.id.password_ok).isEnabled());
        check.findViewById(R.id.password_ok).performClick();
        // Closing is the only sign the server answered the password check.
        assertTrue("closes on the server's answer", AppTest.waitUntil(check::isFinishing, 10000));
    }

    @Test
    public void banScreenShowsTheLogoutText() {
        // Argument 1 selects the logout text, and the header's right icon is hidden.
        Intent intent = Open.by(c -> ProfileBanUI.startActivity(c, 1));
        ProfileBanUI ui = Robolectric.buildActivity(ProfileBanUI.class, intent).setup().get();
        TextView tip = ui.findViewById(R.id.tv_forbid);
        assertEquals(ui.getString(R.string.vst_string_accuse_user_logout), tip.getText().toString());
        assertEquals(android.view.View.GONE, ui.getHeader().getRightIconButton().getVisibility());
    }

    @Test
    public void banScreenShowsTheForbiddenText() {
        // Argument 0 selects the forbidden text instead.
        Intent intent = Open.by(c -> ProfileBanUI.startActivity(c, 0));
        ProfileBanUI ui = Robolectric.buildActivity(ProfileBanUI.class, intent).setup().get();
        TextView tip = ui.findViewById(R.id.tv_forbid);
        assertEquals(ui.getString(R.string.vst_string_accuse_user_forbidden), tip.getText().toString());
    }
}
