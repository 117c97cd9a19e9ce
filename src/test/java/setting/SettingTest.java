/*
 * Robolectric tests for the settings screens, each signed in first. Helpers chain so that row()
 * opens a fresh SettingUI, clicks one row and builds whatever activity that click started. The
 * open(Consumer) helper does the same for a screen's own start helper. Tests check that rows route
 * to the right screens, that screens show stored or account values, and that toggles change the
 * stores. Store changes are awaited by polling for up to 15 s against the value read before the
 * click.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import app.location2.LocationReporter;
import cn.velmeria.pengpeng.R;
import app.settings.SettingsStore;
import app.settings.AppSettings;
import app.common.UserCardManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.AppTest;

/** The settings screens, opened from the settings screen's rows as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set by signIn from AppTest.start(); used to build explicit intents and to read resources.
     */
    private Application app;

    @Before
    public void signIn() {
        app = AppTest.start();
        AppTest.login("setting-t5@example.com", "secret12");
    }

    /** Runs the screen's start helper and opens the activity it asked for. */
    static Activity open(java.util.function.Consumer<Activity> starter) throws Exception {
        // A bare activity whose only job is to record the intent the start helper fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        Intent intent = AppTest.nextStarted(host, 3000);
        // Fails with a plain message when the helper started nothing.
        assertNotNull("nothing started", intent);
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        // The class is resolved by name so any screen can be opened; asSubclass throws if the
        // named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        // Gives work the screen posted during setup 300 ms on the main looper before tests look at
        // it.
        AppTest.idle(300);
        return a;
    }

    private Activity settings() throws Exception {
        return open(new Intent(app, SettingUI.class));
    }

    /**
     * Each call opens a new settings screen, so rows do not share state between calls.
     */
    private Activity row(int id) throws Exception {
        Activity settings = settings();
        settings.findViewById(id).performClick();
        Intent next = AppTest.nextStarted(settings, 3000);
        assertNotNull(next);
        return open(next);
    }

    @Test
    public void settingRowsOpenTheirScreens() throws Exception {
        Activity settings = settings();
        // Parallel arrays: rows[i] must open screens[i], e.g. the third row must open
        // AccountSafetyUI.
        int[] rows = {R.id.layout_remind, R.id.layout_privacy, R.id.layout_account_safety, R.id.layout_functions, R.id.layout_about};
        Class<?>[] screens = {RemindSettingUI.class, PrivacySettingUI.class, AccountSafetyUI.class, PluginListUI.class, AboutUI.class};
        for (int i = 0; i < rows.length; i++) {
            // All rows are clicked on the same settings screen in turn, each followed by a wait
            // for the activity it started.
            settings.findViewById(rows[i]).performClick();
            Intent next = AppTest.nextStarted(settings, 3000);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = row(R.id.layout_about);
        String version = ((TextView) about.findViewById(R.id.current_version)).getText().toString();
        // The text itself is the failure message; it must be "v" followed by at least one more
        // character.
        assertTrue(version, version.startsWith("v") && version.length() > 1);
    }

    @Test
    public void aboutFeedbackOpensTheOfficialChat() throws Exception {
        Activity about = row(R.id.layout_about);
        about.findViewById(R.id.layout_feedback).performClick();
        Intent next = AppTest.nextStarted(about, 3000);
        assertNotNull(next);
        assertEquals(message.OfficialChatUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountSafetyShowsTheMasterId() throws Exception {
        // Read before the screen opens, so the shown id is compared with the signed-in master.
        int me = cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId();
        Activity safety = row(R.id.layout_account_safety);
        assertEquals(String.valueOf(me), ((TextView) safety.findViewById(R.id.user_id)).getText().toString());
    }

    @Test
    public void soundCheckboxMirrorsAndStoresCallRemind() throws Exception {
        // Read before the screen opens, so the checkbox must match the stored value at creation.
        boolean before = SettingsStore.isCallRemind();
        Activity sound = open(SoundSettingUI::startActivity);
        CheckBox box = sound.findViewById(R.id.setting_call_checkbox);
        assertEquals(before, box.isChecked());
        box.performClick();
        // The store writes asynchronously.
        assertTrue(AppTest.waitUntil(() -> SettingsStore.isCallRemind() != before, 15000));
    }

    @Test
    public void remindCheckboxSavesAtOnce() throws Exception {
        Activity remind = row(R.id.layout_remind);
        CheckBox msg = remind.findViewById(R.id.setting_msg_checkbox);
        boolean before = SettingsStore.isMsgRemind();
        assertEquals(before, msg.isChecked());
        msg.performClick();
        assertTrue(AppTest.waitUntil(() -> SettingsStore.isMsgRemind() != before, 15000));
    }

    @Test
    public void remindChatStateIsSentOnLeaving() throws Exception {
        Activity remind = row(R.id.layout_remind);
        // Read before the switch is clicked; the change is expected only after leaving the screen.
        int old = UserCardManager.getMasterCard().getChatOpenState();
        remind.findViewById(R.id.allow_friend_call_switch).performClick();
        // Calls onKeyDown directly with a back key-down event, which must finish the screen.
        remind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(remind.isFinishing());
        assertTrue(AppTest.waitUntil(() -> UserCardManager.getMasterCard().getChatOpenState() != old, 15000));
    }

    @Test
    public void privacyCheckboxesShowInverseFlags() throws Exception {
        Activity privacy = row(R.id.layout_privacy);
        // Each checkbox is checked exactly when its flag is not set, e.g. flag 0 unset means the
        // first box is checked.
        assertEquals(!LocationReporter.isFlagSet(0), ((CheckBox) privacy.findViewById(R.id.privacy_setting_enable_checkbox)).isChecked());
        assertEquals(!LocationReporter.isFlagSet(3), ((CheckBox) privacy.findViewById(R.id.privace_setting_enable_game_info_checkbox)).isChecked());
    }

    @Test
    public void pluginDanmakuToggleIsStored() throws Exception {
        Activity plugins = row(R.id.layout_functions);
        android.view.View danmaku = plugins.findViewById(R.id.plugin_danmaku);
        // Read after the plugin screen is open, so the wait checks that the click changed the
        // stored value.
        boolean before = AppSettings.isDanmakuDisplay();
        danmaku.performClick();
        assertTrue(AppTest.waitUntil(() -> AppSettings.isDanmakuDisplay() != before, 15000));
    }

    @Test
    public void devicesProximityToggleIsStoredAndVideoRowOpensVideoSetting() throws Exception {
        Activity plugins = row(R.id.layout_functions);
        plugins.findViewById(R.id.layout_devices).performClick();
        // The devices screen is reached by clicking its row on the plugin list, as a user would.
        Activity devices = open(AppTest.nextStarted(plugins, 3000));
        CheckBox proximity = devices.findViewById(R.id.sensor_setting_enable_proximity_sensor_checkbox);
        boolean before = SettingsStore.isEnableProximitySensor();
        assertEquals(before, proximity.isChecked());
        proximity.performClick();
        assertTrue(AppTest.waitUntil(() -> SettingsStore.isEnableProximitySensor() != before, 15000));
        devices.findViewById(R.id.layout_video_mode).performClick();
        Intent next = AppTest.nextStarted(devices, 3000);
        assertEquals(VideoSettingUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void videoSettingShowsStoredModeAndDoneFinishes() throws Exception {
        Activity video = open(VideoSettingUI::startActivity);
        // The stored mode is used as an index into this array, so it must lie within its bounds.
        String[] modes = app.getResources().getStringArray(R.array.video_modes);
        TextView chosen = video.findViewById(R.id.video_choose_modes);
        assertEquals(modes[AppSettings.getVideoOrientationMode()], chosen.getText().toString());
        // The right header button is the done button and must finish the screen.
        video.findViewById(R.id.common_header_right_text_btn).performClick();
        assertTrue(video.isFinishing());
    }
}
