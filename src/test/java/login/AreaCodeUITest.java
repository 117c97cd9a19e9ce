/*
 * Opens AreaCodeUI from a plain caller activity and waits for its list to fill from the countries
 * asset. It then checks the result set when a row is clicked and how the search filters the list.
 * Row counts are polled with AppTest.waitUntil rather than read right after setup.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import testing.AppTest;

/** The area-code picker, whose countries come from assets/country_rules.json. */
@RunWith(RobolectricTestRunner.class)
public class AreaCodeUITest {

    @Before
    public void signIn() {
        // login must return a positive id, otherwise every test stops here before any screen is
        // built.
        assertTrue(AppTest.login("u1.login.more@example.com", "secret12") > 0);
    }

    @Test
    public void areaCodeListsTheAssetCountriesAndReturnsTheChoice() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AreaCodeUI.startActivity(caller);
        AreaCodeUI ui = Robolectric.buildActivity(AreaCodeUI.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = ui.findViewById(R.id.recycler_view);
        // At least 30 rows marks the asset as read; the second wait makes sure row views exist
        // before the first child is read.
        assertTrue("countries from the asset listed", AppTest.waitUntil(() -> list.getAdapter().getItemCount() >= 30, 10000));
        assertTrue("rows laid out", AppTest.waitUntil(() -> list.getChildCount() > 0, 15000));
        TextView country = list.getChildAt(0).findViewById(R.id.tv_area_code_country);
        assertTrue(country.getText().toString(), country.getText().toString().contains("Australia"));
        list.getChildAt(0).performClick();
        assertTrue("choice returned", ui.isFinishing());
        // Clicking the first row, Australia, must finish the picker with calling code 61 and ISO
        // code AU in its result intent.
        assertEquals("61", shadowOf(ui).getResultIntent().getStringExtra("extra_country_code"));
        assertEquals("AU", shadowOf(ui).getResultIntent().getStringExtra("extra_iso_country_code"));
    }

    @Test
    public void searchNarrowsTheListByCallingCode() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AreaCodeUI.startActivity(caller);
        AreaCodeUI ui = Robolectric.buildActivity(AreaCodeUI.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = ui.findViewById(R.id.recycler_view);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() >= 30, 10000));
        ((TextView) ui.findViewById(R.id.area_code_search)).setText("44");
        // Typing 44 leaves one row, the United Kingdom; clearing the text must restore the full
        // list, so the filter is checked both ways.
        assertTrue("only the United Kingdom left", AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        ((TextView) ui.findViewById(R.id.area_code_search)).setText("");
        assertTrue("full list back", AppTest.waitUntil(() -> list.getAdapter().getItemCount() >= 30, 15000));
    }
}
