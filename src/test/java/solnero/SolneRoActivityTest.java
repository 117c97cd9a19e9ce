package solnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import solnero.models.MoleType;
import solnero.models.SolneRoStartResponse;
import solnero.widgets.SolneRoHammerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SolneRoActivityTest {

    private SolneRoActivity open(int familyId, SolneRoStartResponse data) {
        AppTest.login("t6-solnero@x.com", "pw123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SolneRoActivity.Companion.start(host, familyId, data);
        return Robolectric.buildActivity(SolneRoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gameStartsWithTheWholeTimeOnTheScoreboard() {
        SolneRoStartResponse data = new SolneRoStartResponse(7, 99L, 5, 3000L, 0, 0, null, null);
        SolneRoActivity screen = open(7, data);
        AppTest.idle(100);
        assertFalse(screen.isFinishing());
        assertEquals("15", ((TextView) screen.findViewById(R.id.countDownTv)).getText().toString());
    }

    @Test
    public void gameWithoutAFamilyClosesWithResultOk() {
        SolneRoActivity screen = open(0, new SolneRoStartResponse(0, 99L, 5, 3000L, 0, 0, null, null));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aMoleHitTwiceInOneSwingLeavesTwoHammersForTwoMoles() {
        SolneRoActivity screen = open(7, new SolneRoStartResponse(7, 99L, 5, 3000L, 0, 0, null, null));
        AppTest.idle(100);
        SolneRoHammerView hammers = screen.findViewById(R.id.hammerView);
        hammers.onMoleHit(screen.findViewById(R.id.land1), MoleType.Normal);
        hammers.onMoleHit(screen.findViewById(R.id.land1), MoleType.Normal);
        AppTest.idle(500);
        assertEquals(0, hammers.getChildCount());

        // Once both swings are over, two moles hit together show a hammer each.
        hammers.onMoleHit(screen.findViewById(R.id.land2), MoleType.Normal);
        hammers.onMoleHit(screen.findViewById(R.id.land3), MoleType.Normal);
        assertEquals(2, hammers.getChildCount());
    }
}
