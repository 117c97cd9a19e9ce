/*
 * One Robolectric test that walks from the plugin list through its devices row to the devices
 * settings screen. It checks that the proximity checkbox shows the stored value and that a click
 * changes the store.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import app.settings.SettingsStore;
import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The devices settings screen, opened from the plugin list. */
@RunWith(RobolectricTestRunner.class)
public class DevicesSettingTest {

    @Before
    public void signIn() {
        // Login must return a positive id, so a failed sign-in stops here rather than in a later
        // assertion.
        assertTrue(AppTest.login("u1.setting.more@example.com", "secret12") > 0);
    }

    @Test
    public void devicesSettingSavesTheProximityToggle() {
        PluginListUI list = Robolectric.buildActivity(PluginListUI.class).setup().get();
        list.findViewById(R.id.layout_devices).performClick();
        // Waits up to 3000 ms for the plugin list to start the next activity.
        Intent intent = AppTest.nextStarted(list, 3000);
        assertEquals(DevicesSettingUI.class.getName(), intent.getComponent().getClassName());
        DevicesSettingUI ui = Robolectric.buildActivity(DevicesSettingUI.class, intent).setup().get();
        CheckBox box = ui.findViewById(R.id.sensor_setting_enable_proximity_sensor_checkbox);
        // The value is read before the click and the wait compares against it, so the test holds
        // whichever value the store starts with.
        boolean before = SettingsStore.isEnableProximitySensor();
        assertEquals(before, box.isChecked());
        box.performClick();
        assertTrue("toggle saved", AppTest.waitUntil(() -> SettingsStore.isEnableProximitySensor() != before, 15000));
    }

}
