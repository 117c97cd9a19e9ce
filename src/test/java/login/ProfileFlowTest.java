package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import home.FrameworkUI;

import profile.SetupEditTextUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

/** After sign-up: the gender screen, then the profile form saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

    @Test
    public void genderThenNameIsSavedAndGoesHome() throws Exception {
        AppTest.login("t4-profile@example.com", "secret123");
        PerfectGenderUI gender = Robolectric.buildActivity(PerfectGenderUI.class).setup().get();
        gender.findViewById(R.id.clFemale).performClick();
        Intent infoIntent = AppTest.nextStarted(gender, 2000);
        assertNotNull(infoIntent);
        assertEquals(PerfectInfoUI.class.getName(), infoIntent.getComponent().getClassName());
        assertEquals(2, infoIntent.getIntExtra(PerfectInfoUI.TYPE_GENDER, 0));

        ActivityController<PerfectInfoUI> form = Robolectric.buildActivity(PerfectInfoUI.class, infoIntent).setup();
        PerfectInfoUI info = form.get();
        ((EditText) info.findViewById(R.id.edit_name)).setText("Mina");
        info.findViewById(R.id.btn_next_step).performClick();
        Intent next = AppTest.nextStarted(info, 15000);
        assertNotNull("PerfectInfoUI moved on", next);
        assertEquals(FrameworkUI.class.getName(), next.getComponent().getClassName());
        assertEquals("Mina", MasterManager.getMasterName());
        // Home takes over: the registration form ends (and Android destroys it).
        assertTrue("the form ends", info.isFinishing());
        form.pause().stop().destroy();

        // A later signature save of another account (after its sensitive-word check) leaves that
        // account's name as it was.
        AppTest.signInAnother("t4-profile-other@example.com", "secret123");
        String name = MasterManager.getMasterName();
        SetupEditTextUI edit = (SetupEditTextUI) AppTest.open(c -> SetupEditTextUI.startActivity(c, 1, SetupEditTextUI.TYPE_SIGNATURE, "", 0));
        ((EditText) edit.findViewById(R.id.edittext2)).setText("hello");
        edit.getHeader().getRightTextButton().performClick();
        assertTrue("the signature is saved", AppTest.waitUntil(edit::isFinishing, 15000));
        assertEquals(name, MasterManager.getMasterName());
    }
}
