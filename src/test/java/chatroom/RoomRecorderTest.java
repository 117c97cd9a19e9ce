package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.chatroom.RoomHelper;
import chatroom.core.widget.RecordingDialog;
import chatroom.record.RoomRecorderUI;
import cn.velmeria.pengpeng.R;
import roomrecord.RoomRecordManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

/** The room recorder, opened from the room's record choice as its owner picks the voice record. */
@RunWith(RobolectricTestRunner.class)
public class RoomRecorderTest {

    /** In the own room, the record choice's voice item opens the recorder panel. */
    private static RoomRecorderUI openRecorder(Activity room) throws Exception {
        RoomHelper.showRecordChoiceDialog(room);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.icon_chat_room_recording_voice).performClick();
        Intent next = AppTest.nextStarted(room, 3000);
        assertNotNull("the recorder opened", next);
        return (RoomRecorderUI) AppTest.open(next);
    }

    @Test
    public void aRecordingEndsInTheRoomsPlayAndSharePanel() throws Exception {
        Activity room = AppTest.open(RoomTest.joinOwnRoom("r7-recorder@example.com", 0));
        RoomRecorderUI ui = openRecorder(room);
        RoomRecordManager recorder = RoomRecordManager.getInstance();

        // Start: a count-down, then the recording runs; Done takes 10 s of it.
        ui.findViewById(R.id.chat_room_recorder_start_pause).performClick();
        View done = ui.findViewById(R.id.chat_room_recorder_done);
        assertTrue("recording", AppTest.waitUntil(() -> recorder.getState() == 2 && done.getVisibility() == View.VISIBLE, 10000));
        String path = recorder.getRecordFilePath();
        assertTrue("10 s recorded", AppTest.waitUntil(() -> recorder.getElapsedSeconds() >= 10, 20000));
        done.performClick();

        // The end of the recording closes the panel; the room offers to play and share the file.
        assertTrue("the panel closed", AppTest.waitUntil(ui::isFinishing, 10000));
        assertTrue("the room's share panel", AppTest.waitUntil(() -> ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag("showShareRecordView") instanceof RecordingDialog, 10000));
        File recorded = new File(path);
        assertTrue("the recording is kept: " + path, recorded.length() > 0);
        assertEquals(0, recorder.getState());
    }

    @Test
    public void closingDuringTheCountDownLeavesTheRecorderIdle() throws Exception {
        Activity room = AppTest.open(RoomTest.joinOwnRoom("r7-recorder@example.com", 0));
        RoomRecorderUI ui = openRecorder(room);
        RoomRecordManager recorder = RoomRecordManager.getInstance();
        ui.findViewById(R.id.chat_room_recorder_start_pause).performClick();
        assertEquals(1, recorder.getState());

        // Close asks first; on OK nothing was recording, and the recorder goes back to idle
        // instead of starting when the count-down ends.
        ui.findViewById(R.id.chat_room_recorder_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTest.waitUntil(() -> recorder.getState() == 0, 10000));
        // It stays idle past the end of the 4 s count-down.
        assertFalse("started after the count-down", AppTest.waitUntil(() -> recorder.getState() != 0, 5000));
    }
}
