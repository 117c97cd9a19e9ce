package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import chatroom.core.RoomManagerUI;
import chatroom.core.RoomTextEditUI;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

/** The room owner's settings: RoomManagerUI opens RoomTextEditUI, which saves to the server (and the open room). */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {

    @Test
    public void savingAnEmptyIntroReachesTheServerClosesTheEditorAndShowsTheNoIntroTip() {
        AppTest.login("t1-settings@example.com", "secret123");
        RoomManagerUI manager = Robolectric.buildActivity(RoomManagerUI.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomManagerUI.class)).setup().get();

        manager.findViewById(R.id.room_manager_introduce).performClick();
        Intent edit = AppTest.nextStarted(manager, 5000);
        assertNotNull("the intro editor opened", edit);
        assertEquals(RoomTextEditUI.class.getName(), edit.getComponent().getClassName());
        RoomTextEditUI editor = Robolectric.buildActivity(RoomTextEditUI.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.editor_multi_line_edit_text)).setText("");
        editor.getHeader().getRightTextButton().performClick();

        // An empty intro skips the word check; the server's answer (40120035) closes the editor.
        assertTrue("the editor closes after the server saved", AppTest.waitUntil(editor::isFinishing, 15000));
        assertEquals(manager.getString(R.string.vst_string_chat_room_without_intro_tips),
                ((TextView) manager.findViewById(R.id.text_room_intro)).getText().toString());
    }

    @Test
    public void renamingTheOpenRoomShowsTheNewNameInIt() throws Exception {
        Activity room = AppTest.open(RoomTest.joinOwnRoom("t1-rename@example.com", 0));
        Activity manager = AppTest.open(RoomManagerUI::startActivity);
        manager.findViewById(R.id.room_manager_room_name).performClick();
        RoomTextEditUI editor = (RoomTextEditUI) AppTest.open(AppTest.nextStarted(manager, 5000));
        ((EditText) editor.findViewById(R.id.editor_single_line_edit_text)).setText("Sunny Lounge");
        editor.getHeader().getRightTextButton().performClick();

        assertTrue("the editor closes after the server saved", AppTest.waitUntil(editor::isFinishing, 15000));
        TextView name = room.findViewById(R.id.tvRoomName);
        assertTrue("the room shows its new name: " + name.getText(), AppTest.waitUntil(() ->
                "Sunny Lounge".equals(name.getText().toString()), 10000));
    }

    @Test
    public void theHeadersEditButtonOpensTheNameEditorWithTheRoomsName() throws Exception {
        Activity room = AppTest.open(RoomTest.joinOwnRoom("t1-header-edit@example.com", 0));
        TextView name = room.findViewById(R.id.tvRoomName);
        assertTrue(AppTest.waitUntil(() -> name.getText().length() > 0, 10000));
        room.findViewById(R.id.ivAction).performClick();
        Intent edit = AppTest.nextStarted(room, 5000);
        assertEquals(RoomTextEditUI.class.getName(), edit.getComponent().getClassName());
        assertEquals(name.getText().toString(), edit.getStringExtra(RoomTextEditUI.EXTRA_TEXT));
    }
}
