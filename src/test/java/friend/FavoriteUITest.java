/*
 * Signs an account in, then calls BlacklistManager.blockUser for the user seven ids past the
 * signed-in one, with arguments 1 and 0. It then opens FavoriteUI on its focus tab and checks the
 * selected page, the header title and, once the server answers, that the list holds exactly that
 * user.
 */
package friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.focus.BlacklistManager;
import app.relation.PeerInfo;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** FavoriteUI: the people I follow and my followers, in two tabs. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteUITest {

    /**
     * The signed-in id from AppTest.login, from which the listed peer is derived as me + 7. With
     * me = 100, the list must show peer 107.
     */
    private int me;

    @Before
    public void signIn() {
        me = AppTest.login("h5-favorite@example.com", "secret12");
    }

    @Test
    public void focusTabListsTheUserIFollow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BlacklistManager.blockUser(host, me + 7, 1, 0);
        // Gives the request half a second on the looper before the screen opens and loads its
        // list.
        AppTest.idle(500);

        Activity ui = AppTest.open(a -> FavoriteUI.startActivity(a, FavoriteUI.TAB_FOCUS));
        ViewPager pager = ui.findViewById(R.id.home_viewpager);
        assertEquals(FavoriteUI.TAB_FOCUS, pager.getCurrentItem());
        assertEquals(ui.getString(R.string.vst_string_my_focus_title),
                ((TextView) ui.findViewById(R.id.common_header_text_title)).getText().toString());
        ListView list = ((PtrWithListView) pager.getChildAt(0)).getListView();
        // Counts only data rows, since the list may carry header and footer views. With one
        // header, one footer and one peer, getCount() is 3 and the difference is 1.
        assertTrue("the server's focus list shows", AppTest.waitUntil(() ->
                list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
        // The first data row sits right after the header views, hence the position
        // getHeaderViewsCount().
        assertEquals(me + 7, ((PeerInfo) list.getItemAtPosition(list.getHeaderViewsCount())).getPeerId());
    }
}
