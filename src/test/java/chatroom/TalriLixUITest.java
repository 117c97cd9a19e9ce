/*
 * Signs in, builds the rank screen directly, and checks that its header right button starts the
 * hybrid web screen. The started screen must be on the room rank explanation page.
 */
package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import chatroom.talrilix.TalriLixUI;
import cn.velmeria.pengpeng.R;
import common.ui.HybridUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TalriLixUITest {

    @Test
    public void roomRankHelpOpensTheExplanationPage() {
        AppTest.login("rank@example.com", "secret1");
        TalriLixUI rank = Robolectric.buildActivity(TalriLixUI.class,
                new Intent(RuntimeEnvironment.getApplication(), TalriLixUI.class)).setup().get();
        assertNotNull(rank.findViewById(R.id.v5_common_header));

        // The handler is called directly with a null view, so it must work without the view it is
        // given.
        rank.onHeaderRightButtonClick(null);
        Intent help = AppTest.nextStarted(rank, 5000);
        assertNotNull(help);
        assertEquals(HybridUI.class.getName(), help.getComponent().getClassName());
        // The extras are checked as one string, so the page path may sit in any extra. The failure
        // message prints all extras.
        assertTrue(String.valueOf(help.getExtras()), String.valueOf(help.getExtras()).contains("/help/room_rank_explain"));
    }
}
