package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.ChatRoomManager;
import app.music.comment.RecordInfo;
import app.room.playlist.PlaylistManager;
import chatroom.music.MusicPlayListUI;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.AppTest;

/**
 * The owner's play list in the own room: songs added, one played, one moved to the top, one
 * deleted and the next one played, each change coming back from the room as its members see it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicListTest {

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (RecordInfo r : PlaylistManager.getPlayList()) {
            names.add(r.getName().replace(".mp3", ""));
        }
        return names;
    }

    private static long idOf(String name) {
        for (RecordInfo r : PlaylistManager.getPlayList()) {
            if (r.getName().startsWith(name)) {
                return r.getUserId();
            }
        }
        return -1;
    }

    /** A song file on the phone: a few silent MP3 frames. */
    private static String song(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Music");
        dir.mkdirs();
        File f = new File(dir, name + ".mp3");
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        try (FileOutputStream out = new FileOutputStream(f)) {
            for (int i = 0; i < 40; i++) {
                out.write(frame);
            }
        }
        return f.getPath();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            CharSequence shown = ((android.widget.TextView) v.findViewById(R.id.item_music_playlist_name)).getText();
            if (shown.toString().contains(name)) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void addPlayTopDeleteAndNextComeBackFromTheRoom() throws Exception {
        assertNotNull(RoomTest.joinOwnRoom("m8-music@example.com", 0));
        PlaylistManager.ensureLoaded();
        PlaylistManager.resetPlayState(ChatRoomManager.getCurrentRoom().getRoomId(), false);
        assertTrue(AppTest.waitUntil(() -> PlaylistManager.getMaxOwnerSize() > 0, 10000));
        Activity ui = AppTest.open(h -> MusicPlayListUI.startActivity(h, MusicPlayListUI.MUSIC_FROM_MASTER));

        // Nothing to go on to yet: the room refuses the next song.
        int[] next = {Integer.MIN_VALUE};
        MessageProxy.register(40121015, new Handler(Looper.getMainLooper(), m -> {
            next[0] = m.arg1;
            return false;
        }));
        ui.findViewById(R.id.chat_room_bgm_player_next).performClick();
        assertTrue("refused", AppTest.waitUntil(() -> next[0] != Integer.MIN_VALUE, 10000));
        assertTrue(next[0] != 0);

        // Added songs come back as the room's list changes.
        PlaylistManager.addMusicFiles(Arrays.asList(song("Aria"), song("Blues"), song("Carol")), true);
        assertTrue("added: " + names(), AppTest.waitUntil(() -> names().equals(Arrays.asList("Aria", "Blues", "Carol")), 10000));
        RecyclerView list = ui.findViewById(R.id.chat_room_music_choose_list);
        assertTrue(AppTest.waitUntil(() -> list.getChildCount() == 3, 5000));

        // A tap plays the song: the room tells what plays.
        row(list, "Aria").performClick();
        long aria = idOf("Aria");
        assertTrue("playing", AppTest.waitUntil(() -> PlaylistManager.getOwnerPlayingInfo().getRoomId() == aria, 10000));

        // The top icon moves a song to the top.
        row(list, "Carol").findViewById(R.id.chat_room_play_music_list_item_top_icon).performClick();
        assertTrue("moved: " + names(), AppTest.waitUntil(() -> names().equals(Arrays.asList("Carol", "Aria", "Blues")), 10000));

        // A long press offers Delete.
        AppTest.idle(300);
        row(list, "Blues").performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue("deleted: " + names(), AppTest.waitUntil(() -> names().equals(Arrays.asList("Carol", "Aria")), 10000));

        // Next after the last song is the first again.
        next[0] = Integer.MIN_VALUE;
        ui.findViewById(R.id.chat_room_bgm_player_next).performClick();
        long carol = idOf("Carol");
        assertTrue("next", AppTest.waitUntil(() -> next[0] != Integer.MIN_VALUE
                && PlaylistManager.getOwnerPlayingInfo().getRoomId() == carol, 10000));
        assertEquals(0, next[0]);

        // Reloaded from the room, the list is the same.
        PlaylistManager.resetPlayState(ChatRoomManager.getCurrentRoom().getRoomId(), false);
        AppTest.idle(1000);
        assertEquals(Arrays.asList("Carol", "Aria"), names());
    }
}
