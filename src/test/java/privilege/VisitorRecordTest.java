/*
 * Checks that the visitor and room-visitor record screens show the right title and one row per
 * privilege. The expected rows come from VisitorPrivilegeBuilder, with type 0 for visitors and 1
 * for rooms. This compares the screens with the builder's output rather than with fixed strings.
 */
package privilege;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.privilege.VisitorPrivilegeBuilder;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class VisitorRecordTest {

    private Activity host() {
        AppTest.login("t6-privilege@x.com", "pw123456");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Compares the row count first, then each row's content text index by index. Rows are read as
     * direct children of lv_permission, so every row must be laid out as a child at once.
     */
    private static void assertRows(Activity screen, List<PrivilegeItem> expected) {
        ViewGroup rows = screen.findViewById(R.id.lv_permission);
        assertEquals(expected.size(), rows.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.content);
            assertEquals(expected.get(i).getContent(), content.getText().toString());
        }
    }

    @Test
    public void visitorScreenListsVisitorPrivilegesUnderTheVisitorTitle() {
        Activity host = host();
        VisitorRecordUI.startActivity(host);
        VisitorRecordUI screen = Robolectric.buildActivity(VisitorRecordUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.privilege_visitor), title.getText().toString());
        // Type 0 builds the visitor privilege list; passing the screen as context resolves its
        // strings the same way.
        assertRows(screen, VisitorPrivilegeBuilder.buildVisitorPrivileges(screen, 0));
    }

    @Test
    public void roomScreenListsRoomPrivilegesUnderTheRoomTitle() {
        Activity host = host();
        RoomVisitorRecordUI.startActivity(host);
        RoomVisitorRecordUI screen = Robolectric.buildActivity(RoomVisitorRecordUI.class, shadowOf(host).getNextStartedActivity()).setup().get();

        TextView title = screen.findViewById(R.id.common_header_text_title);
        assertEquals(screen.getString(R.string.vst_string_privilege_room), title.getText().toString());
        // Type 1 builds the room privilege list under the room title.
        assertRows(screen, VisitorPrivilegeBuilder.buildVisitorPrivileges(screen, 1));
    }
}
