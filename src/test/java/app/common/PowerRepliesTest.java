package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import app.location2.LocationReporter;
import app.settings.SettingsStore;
import cn.velmeria.pengpeng.R;
import profile.ModifyProfileUI;
import request.UserSettingRequest;
import setting.PrivacySettingUI;
import setting.RemindSettingUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The user-setting replies of the native client reach the screens that wait for them. */
@RunWith(RobolectricTestRunner.class)
public class PowerRepliesTest {

    @Before
    public void setUp() throws Exception {
        AppTest.login("h9-power@x.com", "pw123456");
        // Lets the setting queries the login sends be answered first.
        Thread.sleep(500);
        AppTest.idle(300);
    }

    private static Activity privacy() throws Exception {
        return AppTest.open(new android.content.Intent(AppTest.start(), PrivacySettingUI.class));
    }

    @Test
    public void privacyFlagsComeBackFromTheServer() throws Exception {
        CheckBox search = privacy().findViewById(R.id.privacy_setting_enable_checkbox);
        assertTrue(search.isChecked());
        search.performClick();
        // The setPrivacy answer.
        assertTrue(AppTest.waitUntil(LocationReporter::isRunning, 5000));
        Thread.sleep(300);
        // Forgotten here; the screen asks the server again.
        LocationReporter.setFlags((short) 0);
        CheckBox again = privacy().findViewById(R.id.privacy_setting_enable_checkbox);
        assertTrue(AppTest.waitUntil(() -> !again.isChecked(), 5000));
    }

    @Test
    public void giftWeekRankShownComesBackFromTheServer() throws Exception {
        CheckBox flowers = privacy().findViewById(R.id.privace_setting_enable_flower_list_checkbox);
        // Shown until the server says otherwise: the screen's query answers.
        assertTrue(AppTest.waitUntil(flowers::isChecked, 5000));
        flowers.performClick();
        assertTrue(AppTest.waitUntil(() -> !LocationReporter.isLocationListening(), 5000));
        LocationReporter.setLocationListening(true);
        CheckBox again = privacy().findViewById(R.id.privace_setting_enable_flower_list_checkbox);
        assertTrue(AppTest.waitUntil(() -> !again.isChecked(), 5000));
    }

    @Test
    public void strangerRemindingIsTakenFromTheServer() throws Exception {
        UserSettingRequest.setMsgSetting(true);
        SettingsStore.setStrangerApply(false);
        UserSettingRequest.getMsgSetting();
        assertTrue(AppTest.waitUntil(SettingsStore::isStrangerApply, 5000));
        Activity remind = Robolectric.buildActivity(RemindSettingUI.class).setup().get();
        assertTrue(((CheckBox) remind.findViewById(R.id.setting_stranger_checkbox)).isChecked());
    }

    @Test
    public void interactRemindingIsTakenFromTheServer() throws Exception {
        // The sign-in's query has stored the server's "on" (its writes are asynchronous).
        assertTrue(AppTest.waitUntil(() -> SettingsStore.getBooleanSetting("is_open_interact_notify", false), 5000));
        UserSettingRequest.updateInteractNotifySetting(false);
        UserSettingRequest.queryInteractNotifySetting();
        assertTrue(AppTest.waitUntil(() -> !SettingsStore.getBooleanSetting("is_open_interact_notify", true), 5000));
        Activity remind = Robolectric.buildActivity(RemindSettingUI.class).setup().get();
        assertTrue(!((CheckBox) remind.findViewById(R.id.setting_interact_notify_checkbox)).isChecked());
    }

    @Test
    public void genderChangeShowsOnTheProfile() throws Exception {
        Activity profile = AppTest.open(ModifyProfileUI::startActivity);
        int gender = UserCardManager.getMasterCard().getGenderType() == 2 ? 1 : 2;
        UserSettingRequest.changeGender(gender);
        assertTrue(AppTest.waitUntil(() -> profile.findViewById(R.id.gender_img).getVisibility() == View.INVISIBLE, 5000));
        assertEquals(gender, UserCardManager.getMasterCard().getGenderType());
    }
}
