package chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.sticker.StickerManager;
import chatroom.expression.ExpressionUI;
import chatroom.magic.MagicInfoUI;
import chatroom.stickers.StickersUI;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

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
    public void otherRoomMusicShowsTitle() {
        chatroom.music.OtherRoomMusicListUI ui = open(chatroom.music.OtherRoomMusicListUI.class,
                h -> chatroom.music.OtherRoomMusicListUI.startActivity(h, 77));
        assertEquals(ui.getString(R.string.vst_string_chat_room_music_collect_describe), title(ui));
    }

    @Test
    public void myCommentRecordShowsZeroCount() {
        chatroom.music.MyAlnoMexRecordUI ui = open(chatroom.music.MyAlnoMexRecordUI.class,
                h -> chatroom.music.MyAlnoMexRecordUI.Launcher.start(h));
        assertEquals(String.format(ui.getString(R.string.vst_string_music_comment_my_record_title), 0), title(ui));
    }

    @Test
    public void musicCommentsShowTitle() {
        chatroom.music.AlnoMexUI ui = open(chatroom.music.AlnoMexUI.class,
                h -> chatroom.music.AlnoMexUI.Companion.start(h, 9, 2, "Song", chatroom.music.AlnoMexUI.LogType.LOG_TYPE_ROOM));
        assertEquals(String.format(ui.getString(R.string.vst_string_music_comment_title), 0), title(ui));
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
