package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chatroom.ChatRoomManager;
import app.database.MainDatabase;
import app.db2.MusicListCollectTable;
import app.model.entry.ScoredEntry;
import app.model.entry.NamedItem;
import app.music.comment.RecordInfo;
import app.room.playlist.PlaylistManager;
import chatroom.movie.widget.MoviePickerUI;
import chatroom.music.MusicModifyListUI;
import chatroom.music.MusicPlayListUI;
import chatroom.music.MusicSharedUI;
import chatroom.music.MusicUI;
import chatroom.music.MusicUserCollectUI;
import chatroom.music.adapter.NewChoosePlayMusicAdapter;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;
import common.ui.UIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import testing.AppTest;

/** The room's music screens (play list, shared list, collections, picking) and the video picker. */
@RunWith(RobolectricTestRunner.class)
public class MusicScreensTest {

    private static boolean inRoom;

    /** Signed in, in the user's own chat room: the room's owner opens the music screens. */
    @Before
    public void inOwnRoom() {
        if (!inRoom) {
            assertNotNull(RoomTest.joinOwnRoom("h3-music@example.com", 0));
            inRoom = true;
        }
    }

    @Test
    public void musicUiHeaderTabSelectsThePage() throws Exception {
        UIActivity<?> ui = (UIActivity<?>) AppTest.open(h -> MusicUI.startActivity(h, MusicUI.MUSIC_FROM_MASTER));
        ViewPager pager = ui.findViewById(R.id.music_main_container_viewpager);
        assertEquals(0, pager.getCurrentItem());

        ui.getHeader().getTabContainer().getChildAt(1).performClick();
        AppTest.idle(300);

        assertEquals(1, pager.getCurrentItem());
        assertTrue(ui.getHeader().getTabContainer().getChildAt(1).isSelected());
        android.widget.TextView title = ui.getHeader().getTabContainer().getChildAt(0).findViewById(R.id.custom_tab_text);
        assertEquals("tab titles set to 14sp", android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 14,
                ui.getResources().getDisplayMetrics()), title.getTextSize(), 0.01f);
    }

    @Test
    public void sharedListHasNoRightButton() throws Exception {
        UIActivity<?> ui = (UIActivity<?>) AppTest.open(h -> MusicSharedUI.startActivity(h, MusicSharedUI.MUSIC_FROM_MEMBER));

        assertEquals(ui.getString(R.string.vst_string_chat_room_music_share_list), ui.getHeader().getTitleView().getText().toString());
        assertEquals(View.GONE, ui.getHeader().getRightTextButton().getVisibility());
        assertEquals(View.GONE, ui.getHeader().getRightIconButton().getVisibility());
        assertNotNull(ui.findViewById(R.id.fragmentContainer).findViewById(R.id.tab_layout));
    }

    @Test
    public void ownerPlayListShowsTheRoomSongsAndTheClearButton() throws Exception {
        PlaylistManager.addMusicFiles(Collections.singletonList("/sdcard/Music/Tune.mp3"), true);
        loadRoomPlayList();
        assertTrue(AppTest.waitUntil(() -> hasSong(PlaylistManager.getPlayList(), "Tune"), 10000));

        UIActivity<?> ui = (UIActivity<?>) AppTest.open(h -> MusicPlayListUI.startActivity(h, MusicPlayListUI.MUSIC_FROM_MASTER));

        assertEquals(ui.getString(R.string.vst_string_chat_room_music_play_list), ui.getHeader().getTitleView().getText().toString());
        assertEquals(ui.getString(R.string.vst_string_common_clear), ui.getHeader().getRightTextButton().getText().toString());
        assertEquals(View.VISIBLE, ui.getHeader().getRightTextButton().getVisibility());
        RecyclerView list = ui.findViewById(R.id.chat_room_music_choose_list);
        assertTrue(hasSong(((NewChoosePlayMusicAdapter) list.getAdapter()).getItems(), "Tune"));
    }

    @Test
    public void usingACollectionAddsThePickedSongToThePlayList() throws Exception {
        NamedItem song = new NamedItem();
        song.setId("/sdcard/Music/Song.mp3");
        song.setName("Song");
        createCollection("Drive", new ArrayList<>(Collections.singletonList(song)));
        loadRoomPlayList();
        Activity ui = AppTest.open(openCollection("Drive"));
        ListView list = ui.findViewById(R.id.music_list_listview);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getCount() == 1, 10000));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ui.findViewById(R.id.music_commit).performClick();

        assertTrue(AppTest.waitUntil(ui::isFinishing, 10000));
        assertEquals(MusicModifyListUI.RESULT_ADD_TO_PLAY_LIST, shadowOf(ui).getResultCode());
        ArrayList<NamedItem> picked = shadowOf(ui).getResultIntent().getParcelableArrayListExtra(MusicModifyListUI.EXTRA_MUSIC_LIST);
        assertEquals("/sdcard/Music/Song.mp3", picked.get(0).getId());
        // The server's room list now holds the song.
        loadRoomPlayList();
        assertTrue(AppTest.waitUntil(() -> hasSong(PlaylistManager.getPlayList(), "Song"), 10000));
    }

    @Test
    public void selectAllAfterDroppingOnePickSelectsEverySongAgain() throws Exception {
        NamedItem one = new NamedItem();
        one.setId("/sdcard/Music/One.mp3");
        one.setName("One");
        NamedItem two = new NamedItem();
        two.setId("/sdcard/Music/Two.mp3");
        two.setName("Two");
        createCollection("Pair", new ArrayList<>(Arrays.asList(one, two)));
        loadRoomPlayList();
        Activity ui = AppTest.open(openCollection("Pair"));
        ListView list = ui.findViewById(R.id.music_list_listview);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getCount() == 2, 10000));
        View selectAll = ui.findViewById(R.id.custom_music_select_all_layout);

        selectAll.performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        selectAll.performClick();

        assertTrue(((CheckBox) ui.findViewById(R.id.music_select_all_checkbox)).isChecked());
        assertTrue(ui.findViewById(R.id.music_commit).isEnabled());
    }

    @Test
    public void collectionRowOpensIt() throws Exception {
        createCollection("Road trip", Collections.emptyList());

        Intent next = openCollection("Road trip");

        assertEquals(MusicModifyListUI.class.getName(), next.getComponent().getClassName());
        assertEquals("Road trip", next.getStringExtra(MusicModifyListUI.EXTRA_COLLECT_NAME));
    }

    @Test
    public void movieExitGivesBackThePathsPassedIn() throws Exception {
        // A device with its shared storage mounted (the picker closes at once without it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviePickerUI.class);
        intent.putStringArrayListExtra("MoviePickerUI_Path_List", new ArrayList<>(Collections.singletonList("/sdcard/clip.mp4")));
        Activity ui = AppTest.open(intent);

        ui.findViewById(R.id.photo_picker_exit_btn).performClick();

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals(Collections.singletonList("/sdcard/clip.mp4"),
                shadowOf(ui).getResultIntent().getStringArrayListExtra("MoviePickerUI_Path_List"));
    }

    /** What the room's music panel does as it opens the player: the room's play list is fetched. */
    private static void loadRoomPlayList() {
        PlaylistManager.ensureLoaded();
        PlaylistManager.resetPlayState(ChatRoomManager.getCurrentRoom().getRoomId(), false);
        assertTrue(AppTest.waitUntil(() -> PlaylistManager.getMaxOwnerSize() > 0, 10000));
    }

    /** Makes a local collection through the app and waits until its table holds it. */
    private static void createCollection(String title, List<NamedItem> songs) {
        PlaylistManager.addPlayListAsync(title, 1, songs);
        assertTrue(AppTest.waitUntil(() -> DatabaseManager.getDataTable(MainDatabase.class, MusicListCollectTable.class)
                .loadAll().stream().anyMatch(c -> title.equals(c.getTitle())), 10000));
    }

    /** Opens the user's collections and taps the row with the given title; returns what it starts. */
    private static Intent openCollection(String title) throws Exception {
        Activity ui = AppTest.open(h -> MusicUserCollectUI.startActivity(h, 0));
        ListView list = ui.findViewById(R.id.music_collect_listview);
        int[] row = {-1};
        assertTrue(AppTest.waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof ScoredEntry && title.equals(((ScoredEntry) item).getTitle())) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000));
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], 0);
        return AppTest.nextStarted(ui, 3000);
    }

    private static boolean hasSong(List<RecordInfo> songs, String name) {
        return songs.stream().anyMatch(r -> r.getName().startsWith(name));
    }
}
