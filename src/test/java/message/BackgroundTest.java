/*
 * Drives the chat background picker under Robolectric. setUp logs a user in and builds a bare host
 * activity; each test starts the picker from it, then rebuilds the picker from the intent the
 * host's shadow recorded so its real lifecycle runs. The first test clicks a colour tile and
 * checks both the result intent and the emoticon cache, and the second starts it for another user
 * id and expects it to close at once.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import app.emoticon.BitmapCacheManager;
import app.message.data.TypedItem;

import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** BackgroundSelectorUI: a picked colour is returned and kept as the chat background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private Activity host;

    @Before
    public void setUp() {
        AppTest.login("t2-background@example.com", "secret12");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickedColourIsReturnedAndKept() {
        BackgroundSelectorUI.startActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BackgroundSelectorUI.class.getName(), next.getComponent().getClassName());
        BackgroundSelectorUI ui = Robolectric.buildActivity(BackgroundSelectorUI.class, next).setup().get();
        GridView grid = ui.findViewById(R.id.background_select_grid_view);
        // the default colour first, the five colours, then the custom tile
        assertEquals(7, grid.getAdapter().getCount());

        // Position 2 is the second of the five colours, because position 0 holds the default tile;
        // the click should both finish the screen and store the choice.
        grid.performItemClick(null, 2, 2);

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        TypedItem picked = (TypedItem) shadowOf(ui).getResultIntent().getSerializableExtra(BackgroundSelectorUI.EXTRA_BACKGROUND);
        assertEquals("#f6bd97", picked.getName());
        // The same colour name is read back from the emoticon cache under key -1000000, so the
        // pick is kept beyond the result intent.
        assertEquals("#f6bd97", BitmapCacheManager.getEmoticon(-1000000).getName());
    }

    @Test
    public void backgroundForAStrangerCloses() {
        BackgroundSelectorUI.startActivity(host, 100999);
        // This overload records a start for result, so the intent is taken from the for-result
        // queue rather than the plain one.
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        BackgroundSelectorUI ui = Robolectric.buildActivity(BackgroundSelectorUI.class, next).setup().get();
        assertTrue(ui.isFinishing());
    }
}
