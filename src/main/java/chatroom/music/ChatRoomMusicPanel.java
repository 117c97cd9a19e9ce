/*
 * Drives the chat room music panel: a background cover, a view pager of music pages, and a header
 * button that clears the playlist after a confirmation dialog. The cover is picked from the room's
 * background settings and is loaded again whenever its bound message arrives. The pager's
 * page-change listener stores the selected index in currentPage. updateHeaderVisibility reads
 * currentPage together with the playlist state to show or hide the clear button. The constructor
 * looks up both views before calling init, because init uses them straight away.
 */
package chatroom.music;

import android.net.Uri;
import android.os.Message;
import android.view.View;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.database.MainDatabase;
import app.db2.HiddenMusicTable;
import app.room.playlist.PlaylistManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragmentPageAdapter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.widget.dialog.YWAlertDialog;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import com.facebook.drawee.backends.pipeline.Fresco;

import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMusicPanel extends PresenterPage<MusicUI> {

    private final ViewPager pager;
    private final WebImageProxyView backgroundImage;
    /**
     * Index of the selected pager page, copied from the pager so updateHeaderVisibility can hide
     * the clear button on every page except the first.
     */
    private int currentPage;

    public ChatRoomMusicPanel(MusicUI hostUi) {
        super(hostUi);
        pager = findView(R.id.music_main_container_viewpager);
        backgroundImage = findView(R.id.chat_room_bgm_player_bg);
        init();
    }

    private void onCurrentMusicChanged(Message msg) {
        loadCurrentCover();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each message id routes to a handler that does one of three things: reloads the cover,
        // recomputes the header button's visibility, or moves the pager to its second page.
        return builder.bind(40120265, this::onCurrentMusicChanged)
                .bind(40121039, this::onHeaderRefresh)
                .bind(40121057, this::onPlayListUpdated)
                .bind(40121059, this::onShowMusicTab)
                .getBindings();
    }

    public void init() {
        loadCurrentCover();
        setupPager();
        updateHeaderVisibility();
        // Only owners and managers get a click listener on the right header button, so only they
        // can open the clear dialog.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            getHeader2().getRightTextButton().setOnClickListener(this::showClearDialog);
        }
    }

    private void loadBackground(boolean requestEffect) {
        // The last room notice string is treated as a local file path and turned into a file URI.
        Uri uri = Uri.parse("file://" + RoomUIManager.getLastRoomNotice());
        if (requestEffect) {
           // Only when requestEffect is set is the cached image of the URI evicted, so the
           // rewritten file is read again.
           Fresco.getImagePipeline().evictFromCache(uri);
        }
        backgroundImage.setImageURI(uri);
    }

    private void setupPager() {
        // One title is added per page, and the adapter takes its page count from this list: owners
        // and managers get two pages, everyone else gets one.
        List<String> pageTitles = new ArrayList<>();
        pageTitles.add("");
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            pageTitles.add("");
        }

        BaseFragmentPageAdapter pagerAdapter = new BaseFragmentPageAdapter(getFragmentManager(), new MusicPagerAdapter(pageTitles));
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage must be stored before updateHeaderVisibility runs, because that
                // method reads it.
                currentPage = position;
                getHeader2().selectTab(position);
                updateHeaderVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // ViewPager does not call onPageSelected for the initial page, so currentPage is seeded
        // from the current item here.
        currentPage = pager.getCurrentItem();
    }

    private static void clearPlayListTable() {
        // The first delete passes a value derived from the room mode: mode 1 gives 2, and any
        // other mode gives 1. The second call then deletes without an argument.
        DatabaseManager.getDataTable(MainDatabase.class,
                HiddenMusicTable.class).deleteAll(
                ChatRoomManager.getCurrentRoom().getRoomMode() == 1 ? 2 : 1);
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).deleteAll();
    }

    /**
     * The signature matches the dialog's positive-button callback, and the boolean is not used.
     * Playback is paused and the queue is emptied only when the playing info holds a non-zero room
     * id.
     */
    private static void clearPlayList(View view, boolean yes) {
        if (PlaylistManager.getPlayingInfo().getRoomId() != 0) {
            ChatRoomRequest.pauseMusic();
            PlaylistManager.getQueuedList().clear();
            PlaylistManager.setPlayingInfo(null);
        }

        PlaylistManager.markMusic(2, 0L);
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            // The table deletion runs asynchronously on the common thread, so the message below
            // can go out before the rows are gone.
            Dispatcher.runOnCommonThread(() -> clearPlayListTable());
        }

        MessageProxy.sendMessage(40121001);
    }

    private void showClearDialog(View view) {
        YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
        builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessageRes(R.string.vst_string_confirm_to_clear_play_list);

        builder.setNegativeButton(R.string.common_cancel, null);
        // The positive button calls clearPlayList directly; the cancel button has no listener of
        // its own.
        builder.setPositiveButton(R.string.vst_string_common_ok, ChatRoomMusicPanel::clearPlayList);
        builder.create(true).show(getPresenterContainer(), "");
    }

    private void loadCurrentCover() {
        // Three cases apply. Background id 0 loads a cover by the room's sort index. Id 999 with a
        // non-empty notice loads either the local file or a URL. Any other id goes to loadRoomBg.
        // Example: id 999 with an empty notice falls through to loadRoomBg(999).
        int roomSortIndex = ChatRoomManager.getCurrentRoom().getRoomSortIndex();
        if (ChatRoomManager.getRoomBgId() == 0) {
            ImageLoader2.getInstance().loadCover(roomSortIndex, backgroundImage);
        } else if (ChatRoomManager.getRoomBgId() == 999 && !"".equals(RoomUIManager.getLastRoomNotice())) {
            // When this flag is on, the notice is read as a local file without evicting the cache;
            // otherwise it is loaded as a URL.
            if (RoomUIManager.isLikeEnabled()) {
                loadBackground(false);
            } else {
                ImageLoader2.getLoader().loadUrl(RoomUIManager.getLastRoomNotice(), true, backgroundImage);
            }
        } else {
            ImageLoader2.getLoader().loadRoomBg(ChatRoomManager.getRoomBgId(), true, backgroundImage);
        }
    }

    private void updateHeaderVisibility() {
        // The button is hidden when there is no playlist and nothing is playing, or when the first
        // page is not selected. Example: page 0, an empty list and a playing room id of 5 shows
        // the button; page 1 hides it even if songs are queued.
        if ((PlaylistManager.getPlayList().size() == 0 && PlaylistManager.getPlayingInfo().getRoomId() == 0)
                || currentPage != 0) {
            getPresenterContainer().getHeader().getRightTextButton().setVisibility(View.GONE);
        } else {
            getPresenterContainer().getHeader().getRightTextButton().setVisibility(View.VISIBLE);
        }
    }

    private void onHeaderRefresh(Message msg) {
        updateHeaderVisibility();
    }

    private void onPlayListUpdated(Message msg) {
        updateHeaderVisibility();
    }

    private void onShowMusicTab(Message msg) {
        // ViewPager clamps the index to its last page, so with one page this stays on page 0.
        pager.setCurrentItem(1);
    }

    public void setCurrentPage(int index) {
        // A changed index fires onPageSelected, which updates currentPage, the header tab and the
        // button's visibility.
        pager.setCurrentItem(index);
    }
}
