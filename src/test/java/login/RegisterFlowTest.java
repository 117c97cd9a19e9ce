package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testing.AppTest;

/** Registration by phone: number entry, the code the stand-in "texts", then the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    private static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PpcpStandIn")) {
            Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": verify code (\\d+)").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    private static <T extends Activity> T open(Class<T> type, Intent next) {
        assertNotNull("no screen opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void newPhoneRegistersThroughCodeAndPassword() {
        AppTest.start();
        AppTest.waitUntil(booter.AppStarter::isAppStarted, 15000);
        Activity guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        RequestVerifyCodeUI.startActivityForRegister(guide);
        RequestVerifyCodeUI request = open(RequestVerifyCodeUI.class, AppTest.nextStarted(guide, 2000));

        String prefix = ((TextView) request.findViewById(R.id.tv_countryrules)).getText().toString().trim();
        assertEquals("with no SIM the default calling code leads", "+86", prefix);
        ((EditText) request.findViewById(R.id.et_input_phone)).setText("13800138001");
        TextView next = request.findViewById(R.id.btn_next_step);
        assertTrue("11 digits enable Next", next.isEnabled());
        next.performClick();

        Intent confirmIntent = AppTest.nextStarted(request, 10000);
        ConfirmVerifyCodeUI confirm = open(ConfirmVerifyCodeUI.class, confirmIntent);
        String phone = prefix + "13800138001";
        assertEquals(phone, confirmIntent.getStringExtra("extra_phone_number"));
        String code = smsCode(phone);
        assertNotNull("the stand-in sent a code", code);
        ((EditText) confirm.findViewById(R.id.real_input_verify_code)).setText(code);

        Intent pwdIntent = AppTest.nextStarted(confirm, 10000);
        PasswordSetUI pwd = open(PasswordSetUI.class, pwdIntent);
        assertEquals(code, pwdIntent.getStringExtra("extra_verify_code"));
        ((EditText) pwd.findViewById(R.id.password_edit_text)).setText("secret123");
        pwd.findViewById(R.id.btn_next_step).performClick();

        AppTest.waitUntil(() -> MasterManager.getMasterId() > 0, 15000);
        assertTrue("registered and signed in", MasterManager.getMasterId() > 0);
        // The new user is sent on to fill in the profile, starting with the gender.
        java.util.Set<String> started = new java.util.HashSet<>();
        Intent i;
        while ((i = AppTest.nextStarted(pwd, 3000)) != null) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PerfectGenderUI.class.getName()));

    }
}
