package common.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.entry.NamedItem;
import app.name.MusicFileSelector;
import app.context.FileUtils;
import app.chatroom.RoomJoinHelper;
import app.model.JoinRoom;
import app.music.comment.GameInfo;
import chatroom.HostUI;
import chatroom.music.MusicSearchUI;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import request.ChatRoomRequest;

import testing.AppTest;

/** Removing songs from a list, and adding songs found in picked folders. */
@RunWith(RobolectricTestRunner.class)
public class MusicScreensTest {

    @Before
    public void signIn() {
        assertTrue(AppTest.login("t3.music@example.com", "secret12") > 0);
    }

    private static NamedItem song(String id, String name) {
        NamedItem item = new NamedItem();
        item.setId(id);
        item.setName(name);
        return item;
    }

    @Test
    public void deleteReturnsTheMarkedIds() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<NamedItem> songs = new ArrayList<>();
        songs.add(song("a1", "first"));
        songs.add(song("b2", "second"));
        MusicDeleteUI.startActivityForResult(caller, songs);
        MusicDeleteUI ui = Robolectric.buildActivity(MusicDeleteUI.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertFalse(ui.getHeader().getRightTextButton().isEnabled());

        ListView list = ui.findViewById(R.id.music_delete_listview);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertTrue(ui.getHeader().getRightTextButton().isEnabled());
        ui.getHeader().getRightTextButton().performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        HashSet<?> ids = (HashSet<?>) shadowOf(ui).getResultIntent().getSerializableExtra(MusicDeleteUI.EXTRA_MUSIC_ID_SET);
        assertEquals(1, ids.size());
        assertTrue(ids.contains("b2"));
    }

    @Test
    public void explorerReturnsTheSongsOfThePickedFolder() throws IOException {
        File dir = new File(FileUtils.getExternalStoragePath(), "t3music");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "tune.mp3"))) {
            out.write(new byte[64]);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MusicExplorerUI.startActivityForPlayList(caller);
        MusicExplorerUI ui = Robolectric.buildActivity(MusicExplorerUI.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertFalse(ui.findViewById(R.id.music_explorer_add).isEnabled());

        // What the folder page's "check all" does for the folder shown.
        MusicFileSelector.addPendingDir(dir);
        AppTest.idle(100);
        assertTrue(ui.findViewById(R.id.music_explorer_add).isEnabled());
        ui.findViewById(R.id.music_explorer_add).performClick();

        assertTrue("scan over", AppTest.waitUntil(ui::isFinishing, 10000));
        assertEquals(MusicExplorerUI.RESULT_MUSIC_EXPLORER, shadowOf(ui).getResultCode());
        ArrayList<NamedItem> found = shadowOf(ui).getResultIntent().getParcelableArrayListExtra("extra_music_list");
        assertEquals(1, found.size());
        assertEquals("tune", found.get(0).getName());
    }

    @Test
    public void searchRowsSpanTheListAndShowTheSongName() throws Exception {
        // In the own room, a song goes on its play list as the room's add-music screen sends it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        Activity host = Robolectric.buildActivity(HostUI.class).setup().get();
        RoomJoinHelper.joinRoomAsSwitch(host, new JoinRoom(MasterManager.getMasterId()));
        assertTrue("in the room", AppTest.nextStarted(host, 15000) != null);
        GameInfo song = new GameInfo();
        song.setRoomId(4242);
        song.setTitle("Moonlight Harbour");
        ChatRoomRequest.addMusic(Collections.singletonList(song));

        Activity search = AppTest.open(h -> MusicSearchUI.startActivity(h, "moonlight"));
        RecyclerView list = search.findViewById(R.id.musicRecyclerView);
        assertTrue("found", AppTest.waitUntil(() -> list.getChildCount() > 0, 10000));
        View row = list.getChildAt(0);
        assertEquals(list.getWidth(), row.getWidth());
        TextView title = row.findViewById(R.id.tvTitle);
        assertEquals("Moonlight Harbour", title.getText().toString());
        assertTrue("the name has room", title.getWidth() > 0);
    }
}
