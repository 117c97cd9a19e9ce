/*
 * Hosts the chat-room play-list page: it places a MusicPlayFragment in the container, paints the
 * room background behind it, and lets owners or managers clear the list from the header's right
 * button. Bus messages keep the page current. A background change repaints, play-list changes
 * re-decide whether the clear button shows, and one message opens the shared-music page and then
 * closes this one. Clearing tears down any playback in progress, marks music state, has the room
 * owner's worker thread wipe hidden-music records, and then broadcasts a message for other views.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.widget.dialog.YWAlertDialog;

import app.database.MainDatabase;

import request.ChatRoomRequest;

import image.view.WebImageProxyView;

import java.util.List;

import app.db2.HiddenMusicTable;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.image2.ImageLoader2;

import app.room.playlist.PlaylistManager;

public class MusicPlayListPresenter extends PresenterPage<MusicPlayListUI> {

    private final WebImageProxyView backgroundImage;

    public MusicPlayListPresenter(MusicPlayListUI ui) {
        super(ui);
        // The background view must be found before init, because refreshBackground draws into it.
        backgroundImage = (WebImageProxyView) findView(R.id.chat_room_bgm_player_bg);
        init();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120265, this::onBgmChanged)
                .bind(40121039, this::onPlayListChanged)
                .bind(40121057, this::onPlayListUpdated)
                .bind(40121059, this::openSharedAndClose)
                .getBindings();
    }

    public void init() {
        refreshBackground();
        showPlayFragment();
        updateHeaderVisibility();
        // Only owners or managers get a click handler on the right button of getHeader2. Its
        // visibility is still switched for everyone by updateHeaderVisibility.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            getHeader2().getRightTextButton().setOnClickListener(this::showClearDialog);
        }
    }

    private void showPlayFragment() {
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost of that change not being restored.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, MusicPlayFragment.newInstance())
                .commitAllowingStateLoss();
    }


    private void onBgmChanged(Message msg) {
        refreshBackground();
    }

    private void onPlayListChanged(Message msg) {
        updateHeaderVisibility();
    }

    private void onPlayListUpdated(Message msg) {
        updateHeaderVisibility();
    }

    private void openSharedAndClose(Message msg) {
        MusicSharedUI.startActivity(getContext3(), 101);
        // The page closes 200 ms after MusicSharedUI is started rather than in the same step.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenterContainer().finish();
            }
        }, 200L);
    }

    /**
     * 确认后清除当前播放列表。
     */
    private void showClearDialog(View v) {
        YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
        builder.setTitleRes(R.string.vst_string_confirm_to_clear_play_list);
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.setPositiveButton(R.string.vst_string_common_ok, MusicPlayListPresenter::clearPlayList);
        YWAlertDialog dialog = builder.create(true);
        dialog.show(getPresenterContainer(), "");
    }

    private static void clearPlayList(View view, boolean isSeqUrl) {
        // Playback is torn down only when the playing info's min level is non-zero: it pauses,
        // empties the queued list and drops the playing info. With a zero level, only the mark and
        // the broadcast below run.
        if (PlaylistManager.getPlayingInfo().getMinLevel() != 0) {
            ChatRoomRequest.pauseMusic();
            PlaylistManager.getQueuedList().clear();
            PlaylistManager.setPlayingInfo(null);
        }
        // markMusic(2, 0L) runs in both cases.
        PlaylistManager.markMusic(2, 0L);
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            // Managers can open this dialog, but only the room owner triggers the hidden-music
            // table cleanup, which runs on the common thread.
            Dispatcher.runOnCommonThread(MusicPlayListPresenter::updatePlayMode);
        }
        // The broadcast goes out right away, without waiting for the database cleanup.
        MessageProxy.sendMessage(40121001);
    }

    /**
     * 清理 HiddenMusicTable 中的记录
     */
    private static void updatePlayMode() {
        // Room type 1 maps to the argument 2 and every other type to 1. The no-argument deleteAll
        // then runs as well.
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).deleteAll(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1);
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).deleteAll();
    }

    private void updateHeaderVisibility() {
        // The button hides only when both the play list is empty and the playing min level is
        // zero. An empty list with a non-zero level keeps it visible.
        if (PlaylistManager.getPlayList().size() == 0 && PlaylistManager.getPlayingInfo().getMinLevel() == 0) {
            getPresenterContainer().getHeader().getRightTextButton().setVisibility(View.GONE);
        } else {
            getPresenterContainer().getHeader().getRightTextButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用 getLastRoomNotice() 指向的本地文件设置背景图片。
     *
     * @param isSeqUrl 为 true 时先从图片缓存中清除该 uri
     */
    private void setBackgroundImage(boolean isSeqUrl) {
        Uri noticeUri = Uri.parse("file://" + RoomUIManager.getLastRoomNotice());
        if (isSeqUrl) {
            // Evicting first makes a file rewritten at the same path load fresh instead of from
            // cache. Every call here passes false.
            Fresco.getImagePipeline().evictFromCache(noticeUri);
        }
        backgroundImage.setImageURI(noticeUri);
    }

    private void refreshBackground() {
        int sortIndex = ChatRoomManager.getCurrentRoom().getRoomSortIndex();
        // Bg id 0 loads the default background for the room's sort index. Id 999 with a non-empty
        // notice path uses that file. Any other id, including 999 with an empty path, loads by id.
        if (ChatRoomManager.getRoomBgId() == 0) {
            ImageLoader2.getRoomLoader().loadSortBackground(sortIndex, backgroundImage);
        } else if (ChatRoomManager.getRoomBgId() == 999 && !TextUtils.isEmpty(RoomUIManager.getLastRoomNotice())) { // 999: background comes from the path of getLastRoomNotice()
            // isLikeEnabled chooses between setting the file URI directly and handing the path to
            // the background loader.
            if (RoomUIManager.isLikeEnabled()) {
                setBackgroundImage(false);
            } else {
                ImageLoader2.getBackgroundLoader().loadByPath(RoomUIManager.getLastRoomNotice(), true, backgroundImage);
            }
        } else {
            ImageLoader2.getBackgroundLoader().loadById(ChatRoomManager.getRoomBgId(), true, backgroundImage);
        }
    }
}
