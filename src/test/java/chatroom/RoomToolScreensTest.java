package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chatroom.ChatRoomManager;
import app.music.comment.RecordInfo;
import app.room.playlist.PlaylistManager;

import app.sticker.StickerManager;
import app.stream.StreamInfo;
import chatroom.expression.ExpressionUI;
import chatroom.music.widget.AlnoMexRecycleView;
import chatroom.magic.MagicInfoUI;
import chatroom.stickers.StickersUI;
import chatroom.stickers.adapter.StickersGridAdapter;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** Room panels: music, stickers, rank, magic, expressions. */
@RunWith(RobolectricTestRunner.class)
public class RoomToolScreensTest {

    @Before
    public void signIn() {
        AppTest.login("u2-more@example.com", "secret123");
    }

    private static <T extends Activity> T open(Class<T> cls, java.util.function.Consumer<Activity> starter) {
        Activity host = Robolectric.buildActivity(HostUI.class).setup().get();
        starter.accept(host);
        Intent started = AppTest.nextStarted(host, 5000);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    @Test
    public void stickersReopenOnLastPageAndCloseOnMessage() {
        StickerManager.setCurrentIndex(1);
        StickersUI ui = open(StickersUI.class, h -> StickersUI.startActivity(h, StickersUI.EXTRA_FROM_ROOM));
        assertEquals(1, ((ViewPager) ui.findViewById(R.id.stickers_view_pager)).getCurrentItem());
        MessageProxy.sendEmptyMessage(40120307);
        assertTrue(AppTest.waitUntil(ui::isFinishing, 15000));
    }

    @Test
    public void stickerTheServerLacksIsNotTakenAsDownloaded() {
        // The resource server has no zip for this sticker and answers 404 with an error body.
        StickerManager.downloadZip(90417);
        assertFalse(AppTest.waitUntil(() -> StickerManager.isStickerDownloaded(90417), 3000));
    }

    @Test
    public void stickerCellReboundToAnotherStickerDropsTheDownloadItShowed() {
        StickerManager.setCurrentIndex(0);
        StickersUI ui = open(StickersUI.class, h -> StickersUI.startActivity(h, StickersUI.EXTRA_FROM_ROOM));
        RecyclerView grid = ui.findViewById(R.id.stickers_grid);
        assertTrue(AppTest.waitUntil(() -> grid.getAdapter().getItemCount() == 3
                && grid.findViewHolderForAdapterPosition(1) != null, 10000));
        // The first sticker is tapped; the resource server has no zip for it, so its download
        // stays running.
        StickersGridAdapter.StickersViewHolder tapped =
                (StickersGridAdapter.StickersViewHolder) grid.findViewHolderForAdapterPosition(1);
        tapped.root.performClick();
        assertTrue(tapped.stickerView.isDownloading());
        // The list comes again without that sticker, so its cell now shows the next one.
        List<StreamInfo> list = StickerManager.getStickerList();
        list.remove(1);
        MessageProxy.sendMessage(40120301, list);
        assertTrue(AppTest.waitUntil(() -> grid.getAdapter().getItemCount() == 2
                && grid.findViewHolderForAdapterPosition(1) != null, 10000));
        assertFalse(((StickersGridAdapter.StickersViewHolder) grid.findViewHolderForAdapterPosition(1))
                .stickerView.isDownloading());
    }

    @Test
    public void expressionsCloseOnBackdropTap() {
        ExpressionUI ui = open(ExpressionUI.class, ExpressionUI::startActivity);
        ui.findViewById(R.id.root_layout).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void magicShowsCoinsAndCloses() {
        MagicInfoUI ui = open(MagicInfoUI.class, h -> MagicInfoUI.startActivity(h, 42));
        android.widget.TextView coin = ui.findViewById(R.id.magic_my_coin);
        assertEquals(String.format(ui.getString(R.string.vst_string_shop_my_coin),
                String.valueOf(cn.velmeria.common.torvedor.base.manager.MasterManager.getMaster().getTotalCoinCount())),
                coin.getText().toString());
        ui.findViewById(R.id.magic_info_ui_close).performClick();
        assertTrue(ui.isFinishing());
    }

    private static String title(common.ui.BaseActivity ui) {
        return ui.getHeader().getTitleView().getText().toString();
    }

    @Test
    public void otherRoomMusicListsThatRoomsSongs() {
        // A song goes into my room's list the app's way, then I leave the room as its exit does.
        int myRoom = cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId();
        assertNotNull(RoomTest.joinOwnRoom("u2-more@example.com", 0));
        assertTrue(AppTest.waitUntil(() -> ChatRoomManager.getCurrentRoom().getRoomId() == myRoom, 10000));
        PlaylistManager.ensureLoaded();
        PlaylistManager.resetPlayState(myRoom, false);
        assertTrue(AppTest.waitUntil(() -> PlaylistManager.getMaxOwnerSize() > 0, 10000));
        PlaylistManager.addMusicFiles(Collections.singletonList("/sdcard/Music/Ballad.mp3"), true);
        PlaylistManager.resetPlayState(myRoom, false);
        assertTrue(AppTest.waitUntil(() -> PlaylistManager.getPlayList().stream()
                .anyMatch(r -> r.getName().startsWith("Ballad")), 10000));
        request.ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
        // The exit clears the room's data on its own thread, its play list among them: wait for
        // that, so that the clear does not drop the list fetched below.
        assertTrue(AppTest.waitUntil(() -> ChatRoomManager.getCurrentRoom().getRoomId() != myRoom
                && PlaylistManager.getPlayList().isEmpty(), 10000));

        // From outside, that room's list is fetched and shown read-only.
        chatroom.music.OtherRoomMusicListUI ui = open(chatroom.music.OtherRoomMusicListUI.class,
                h -> chatroom.music.OtherRoomMusicListUI.startActivity(h, myRoom));
        ListView list = ui.findViewById(R.id.music_main_container_list);
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getCount() == 1, 10000));
        assertTrue(((RecordInfo) list.getAdapter().getItem(0)).getName().startsWith("Ballad"));
    }

    @Test
    public void myCommentRecordListsMyComments() {
        sendMusicComment(11, "my record");
        chatroom.music.MyAlnoMexRecordUI ui = open(chatroom.music.MyAlnoMexRecordUI.class,
                h -> chatroom.music.MyAlnoMexRecordUI.Launcher.start(h));
        androidx.recyclerview.widget.RecyclerView list =
                ((AlnoMexRecycleView) ui.findViewById(R.id.rcv_music_comment_record_list)).getRecycleView();
        // The server's count of my comments heads the list of them.
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        assertEquals(String.format(ui.getString(R.string.vst_string_music_comment_my_record_title),
                list.getAdapter().getItemCount()), title(ui));
    }

    @Test
    public void musicCommentsListWhatWasSent() {
        sendMusicComment(9, "nice tune");
        // Opened again, the music's comments come from the server: the header row and the comment.
        chatroom.music.AlnoMexUI ui = openMusicComments(9);
        androidx.recyclerview.widget.RecyclerView list =
                ((AlnoMexRecycleView) ui.findViewById(R.id.rcv_music_comment_list)).getRecycleView();
        assertTrue(AppTest.waitUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        assertEquals(String.format(ui.getString(R.string.vst_string_music_comment_title), 1), title(ui));
    }

    private static chatroom.music.AlnoMexUI openMusicComments(int musicId) {
        return open(chatroom.music.AlnoMexUI.class,
                h -> chatroom.music.AlnoMexUI.Companion.start(h, musicId, 2, "Song", chatroom.music.AlnoMexUI.LogType.LOG_TYPE_ROOM));
    }

    /** Writes a comment on a music from its comment screen; the count in the title goes up once it is sent. */
    private static void sendMusicComment(int musicId, String text) {
        chatroom.music.AlnoMexUI ui = openMusicComments(musicId);
        AppTest.idle(1000);
        ((android.widget.EditText) ui.findViewById(R.id.music_comment_edit_text)).setText(text);
        ui.findViewById(R.id.music_send_btn).performClick();
        assertTrue(AppTest.waitUntil(() -> title(ui).equals(
                String.format(ui.getString(R.string.vst_string_music_comment_title), 1)), 10000));
    }

    @Test
    public void musicSearchShowsKeyword() {
        chatroom.music.MusicSearchUI ui = open(chatroom.music.MusicSearchUI.class,
                h -> chatroom.music.MusicSearchUI.startActivity(h, "hello"));
        assertEquals("hello", ((search.widget.SearchHeaderView) ui.findViewById(R.id.search_header)).getEditText().getText().toString());
    }

    @Test
    public void contributionShowsTwoTabsAndOwnerEdit() {
        chatroom.talrilix.RoomContributionUI ui = open(chatroom.talrilix.RoomContributionUI.class,
                h -> chatroom.talrilix.RoomContributionUI.startActivity(h,
                        (long) cn.velmeria.common.torvedor.base.manager.MasterManager.getMasterId()));
        assertEquals(2, ((ViewPager) ui.findViewById(R.id.room_contribution_viewpager)).getAdapter().getCount());
        // The owner gets the edit ("more") button.
        assertEquals(android.view.View.VISIBLE, ui.findViewById(R.id.more_btn).getVisibility());
    }

}
