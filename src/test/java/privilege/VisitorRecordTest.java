package privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.config.base.ConfigTableManager;
import app.config5.RoomVisitorPermissionConfig;
import app.config5.VisitorPermissionTable;
import app.profile.intimate.VisitorInfo;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;
import profile.VisitorNewUI;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class VisitorRecordTest {

    private int me;

    /** Signed in, with the server's visitor privileges loaded from its config tables. */
    private Activity host() {
        me = AppTest.login("t6-privilege@x.com", "pw123456");
        assertTrue("the server's visitor privileges", AppTest.waitUntil(() -> {
            VisitorPermissionTable card = ConfigTableManager.INSTANCE.getTable(VisitorPermissionTable.class);
            RoomVisitorPermissionConfig room = ConfigTableManager.INSTANCE.getTable(RoomVisitorPermissionConfig.class);
            return card != null && card.getType() == 3 && room != null && room.getType() == 3;
        }, 15000));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void assertRows(Activity screen, String... expected) {
        ViewGroup rows = screen.findViewById(R.id.lv_permission);
        assertEquals(expected.length, rows.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.content);
            assertEquals(expected[i], content.getText().toString());
        }
    }

    @Test
    public void visitorScreenListsVisitorPrivilegesUnderTheVisitorTitle() {
        Activity host = host();
        VisitorRecordUI.startActivity(host);
        VisitorRecordUI screen = Robolectric.buildActivity(VisitorRecordUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.privilege_visitor), title.getText().toString());
        // One row a wealth level, each with the number of card visitors it shows.
        assertRows(screen, "No wealth level: your latest 3 visitors", "Wealth level 1: your latest 10 visitors",
                "Wealth level 2: your latest 30 visitors");
    }

    @Test
    public void roomScreenListsRoomPrivilegesUnderTheRoomTitle() {
        Activity host = host();
        RoomVisitorRecordUI.startActivity(host);
        RoomVisitorRecordUI screen = Robolectric.buildActivity(RoomVisitorRecordUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_privilege_room), title.getText().toString());
        assertRows(screen, "No wealth level: your latest 5 visitors", "Wealth level 1: your latest 20 visitors",
                "Wealth level 2: your latest 50 visitors");
    }

    /** Another user opens the user's profile: the user's visitor list shows that user. */
    @Test
    public void visitorListShowsWhoOpenedTheCard() throws Exception {
        host();
        // A sign-in started before the last one has finished would be dropped.
        assertTrue(AppTest.waitUntil(() -> AppTest.signedIn(me), 15000));
        int visitor = AppTest.signInAnother("t6-privilege-visitor@x.com", "pw123456");
        AppTest.open(c -> FriendHomeUI.startActivity(c, me, 0, 0));
        AppTest.switchTo(me);

        VisitorNewUI ui = (VisitorNewUI) AppTest.open(c -> VisitorNewUI.startActivity(c, 0));
        ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();
        TextView total = list.findViewById(R.id.total_visitor_num);
        String one = String.format(Locale.ENGLISH, ui.getString(R.string.vst_string_room_visitor_total), "1");
        assertTrue("the visit is listed", AppTest.waitUntil(() -> one.contentEquals(total.getText())
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1, 10000));
        VisitorInfo row = (VisitorInfo) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals(visitor, row.getPeerId());
    }
}
