/*
 * Walks the profile steps after sign-up. A click on the female option in PerfectGenderUI must
 * start PerfectInfoUI with gender 2. Submitting a name there must then start FrameworkUI and
 * change the name MasterManager reports.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import home.FrameworkUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** After sign-up: the gender screen, then the profile form saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFlowTest {

    @Test
    public void genderThenNameIsSavedAndGoesHome() {
        AppTest.login("t4-profile@example.com", "secret123");
        PerfectGenderUI gender = Robolectric.buildActivity(PerfectGenderUI.class).setup().get();
        gender.findViewById(R.id.clFemale).performClick();
        Intent infoIntent = AppTest.nextStarted(gender, 2000);
        assertNotNull(infoIntent);
        assertEquals(PerfectInfoUI.class.getName(), infoIntent.getComponent().getClassName());
        // The female choice travels as 2 under the PerfectInfoUI.TYPE_GENDER key; 0 is only the
        // fallback when the key is absent.
        assertEquals(2, infoIntent.getIntExtra(PerfectInfoUI.TYPE_GENDER, 0));

        PerfectInfoUI info = Robolectric.buildActivity(PerfectInfoUI.class, infoIntent).setup().get();
        ((EditText) info.findViewById(R.id.edit_name)).setText("Mina");
        info.findViewById(R.id.btn_next_step).performClick();
        Intent next = AppTest.nextStarted(info, 15000);
        assertNotNull("PerfectInfoUI moved on", next);
        assertEquals(FrameworkUI.class.getName(), next.getComponent().getClassName());
        // The name is read once the next screen has started, so it must already be stored by then.
        assertEquals("Mina", MasterManager.getMasterName());
    }
}
