/*
 * Drives the chat-room background music player panel. It wires the panel's views to click and seek
 * listeners, then keeps buttons, icons, progress and the list in step with playback state held by
 * PlaylistManager and MusicRoomPlayback. Most user actions go out as ChatRoomRequest calls rather
 * than changing state here. Their results come back as messages, which buildBindings routes to the
 * on* handlers that redraw the affected views. The constructor runs initViews before initPlayer,
 * so listeners are attached before the first full redraw.
 */
package chatroom.music;

import app.chatroom.ChatRoomManager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.widget.dialog.YWAlertDialog;

import analytics.LogHelper2;

import request.ChatRoomRequest;

import java.util.List;

import app.db2.HiddenMusicTable;

import app.toast.ToastUtil;

import app.room.playlist.PlaylistManager;
import app.room.playlist.MusicRoomPlayback;

import app.name.MediaNameCache;

import app.music.comment.RecordInfo;
import app.music.comment.GameInfo;

import app.context.AppContext;

import app.database.MainDatabase;

import app.settings.SettingsStore;

import common.audio.AudioComponents;

public class MusicPlayPresenter extends MusicPlayerView implements View.OnClickListener {

    /**
     * Set by the pending-refresh message and cleared in onPause, which then calls
     * refreshMusicInfo(true) once. Several such messages before one pause still cause a single
     * refresh.
     */
    private boolean needRefresh;

    public MusicPlayPresenter(MusicPlayFragment ui) {
        super(ui);
        initViews();
        initPlayer();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Stops the avatar spin and clears its animation so the rotation does not outlive the
        // presenter.
        stopRotation();
        avatarView.clearAnimation();
    }

    @Override
    public boolean onItemLongClick(RecordInfo item, int position, View view) {
        // Null items and queued items get no menu, and returning false leaves the long press
        // unconsumed.
        if (item == null) {
            return false;
        }
        if (PlaylistManager.getQueuedList().contains(item)) {
            return false;
        }
        // The menu has a single delete entry, so onDeleteConfirmed acts only on index 0.
        String[] items = {getContext3().getString(R.string.vst_string_default_delete)};
        Dialog dialog = new AlertDialogEx.Builder(getContext3())
                .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                .setItems(items, (dialog1, which) -> onDeleteConfirmed(item, dialog1, which))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(RecordInfo item, int position, View view) {
        // Queued items are not played from here. Instead a dialog offers to search for the song by
        // name, and it is shown only when the context is a FragmentActivity, because show needs
        // one.
        if (PlaylistManager.getQueuedList().contains(item)) {
            if (getContext3() instanceof FragmentActivity) {
                new YWAlertDialog.Builder()
                        .setShowExitButton(false)
                        .setWidth(304)
                        .setMessage(buildSearchHint(item.getName()))
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.vst_string_friends_search_friend, (view1, isSeq) -> onSearchClicked(item, view1, isSeq))
                        .create(true)
                        .show((FragmentActivity) getContext3(), "CantClickPlay");
            }
        } else if (item.getUserId() == PlaylistManager.getOwnerPlayingInfo().getRoomId()) {
            // already the current music, nothing to do
        } else {
            // Any other item is requested by its user id, and the outcome arrives later as a play
            // message.
            ChatRoomRequest.playMusic(item.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_room_bgm_player_play_order) {
            togglePlayOrder();
        } else if (id == R.id.chat_room_bgm_player_play) {
            // There are three cases. If the playing info reports music playing, the button toggles
            // between pause and playShareMusic from offset 0. If the owner side has room id 0, it
            // starts the remembered path or the first list entry. Otherwise it pauses or resumes
            // the owner's track.
            GameInfo ownerInfo = PlaylistManager.getOwnerPlayingInfo();
            GameInfo playingInfo = PlaylistManager.getPlayingInfo();
            if (PlaylistManager.isPlayingMusic(playingInfo.getMinLevel(), playingInfo.getRoomId())) {
                if (PlaylistManager.isListShown()) {
                    ChatRoomRequest.pauseMusic();
                } else {
                    ChatRoomRequest.playShareMusic(playingInfo.getMinLevel(), 0L);
                }
            } else { // not playing
                if (ownerInfo.getRoomId() == 0) {
                    // With no remembered path, the first list entry is played. With an empty list
                    // nothing happens.
                    if (TextUtils.isEmpty(SettingsStore.getChatRoomMusicLastPlayMusicPath())) {
                        if (PlaylistManager.getPlayingCount() > 0) {
                            ChatRoomRequest.playMusic(PlaylistManager.getMusicAt(0).getUserId());
                        }
                    } else {
                        long musicId = PlaylistManager.getMusicIdByPath(SettingsStore.getChatRoomMusicLastPlayMusicPath());
                        // A result of -1 means the remembered path has no matching id, so playback
                        // falls back to the first entry when the list has one.
                        if (musicId != -1) {
                            ChatRoomRequest.playMusic(musicId);
                        } else if (PlaylistManager.getPlayingCount() > 0) {
                            ChatRoomRequest.playMusic(PlaylistManager.getMusicAt(0).getUserId());
                        }
                    }
                } else {
                    if (PlaylistManager.isListShown()) {
                        ChatRoomRequest.pauseMusic();
                        // The button is redrawn immediately rather than waiting for a state
                        // message. Resuming also reveals the timeline.
                        updatePlayButton();
                    } else {
                        ChatRoomRequest.resumeMusic();
                        updatePlayButton();
                        timelineSeekBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.chat_room_bgm_player_next) {
            ChatRoomRequest.nextMusic();
        } else if (id == R.id.chat_room_bgm_player_music_name) {
            if (!musicAdapter.isEmpty()) {
                // Opens the collection last played from, but only when the list has items.
                MusicUserCollectUI.startActivity(getPresenterContainer().getActivity(), SettingsStore.getChatRoomMusicLastPlayMusicCollectId());
            }
        } else if (id == R.id.chat_room_bgm_player_share_icon) {
            // Toggles the share power: sends 0 when it is held and 1 when it is not.
            if (PlaylistManager.hasPower()) {
                ChatRoomRequest.setMusicPower(0);
            } else {
                ChatRoomRequest.setMusicPower(1);
            }
        } else if (id == R.id.chat_room_bgm_player_accompany_click) {
            // Only the owner or a manager can open the accompaniment panel. The layer opens with
            // it, so tapping either one closes both.
            if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                accompanyLayout.setVisibility(View.VISIBLE);
                chatRoomLayer.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.chat_room_bgm_player_accompany_layout || id == R.id.chat_room_music_layer) {
            accompanyLayout.setVisibility(View.GONE);
            chatRoomLayer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reapplies the headset audio route on every pause, before the deferred refresh is
        // consumed.
        AudioComponents.getHeadsetAudioRouter().applyRoute();
        if (needRefresh) {
            needRefresh = false;
            refreshMusicInfo(true);
        }
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each message id is bound to exactly one handler. Most handlers only redraw views from
        // PlaylistManager and MusicRoomPlayback state; onPendingRefresh sets needRefresh, and two
        // ids finish the host activity.
        return builder
                .bind(40121057, this::onListRefresh)
                .bind(40120033, this::onFinishRequested)
                .bind(40121003, this::onMusicListLoaded)
                .bind(40121025, this::onLocalScanResult)
                .bind(40121001, this::onPlayStarted)
                .bind(40121038, this::onPlaySwitched)
                .bind(40121039, this::onPlayError)
                .bind(40121040, this::onPlayCompleted)
                .bind(40120016, this::onExitRequested)
                .bind(40121043, this::onPlayOrderChanged)
                .bind(40121041, this::onPlayStateChanged)
                .bind(40121042, this::onPlayStopped)
                .bind(40121046, this::onQueueChanged)
                .bind(40121047, this::onPlaylistRefreshed)
                .bind(40121049, this::onTitleRefresh)
                .bind(40121050, this::onSeekTooLow)
                .bind(40121058, this::onDataChanged)
                .bind(40121060, this::onProgressUpdated)
                .bind(40121002, this::onPlayerStateChanged)
                .bind(40121061, this::onPendingRefresh)
                .getBindings();
    }

    /**************************************************event**************************************************/

    private void onQueueChanged(Message msg) {
        updateShareIcon();
    }

    private void onPlaylistRefreshed(Message msg) {
        updateShareIcon();
    }

    private void onTitleRefresh(Message msg) {
        scrollToCurrentMusic();
    }

    private void onDataChanged(Message msg) {
        musicAdapter.notifyDataSetChanged();
    }

    private void onFinishRequested(Message msg) {
        getPresenterContainer().getActivity().finish();
    }

    private void onPendingRefresh(Message msg) {
        needRefresh = true;
    }

    private void onExitRequested(Message msg) {
        getPresenterContainer().getActivity().finish();
    }

    /**************************************************init**************************************************/

    public void initViews() {
        emptyTipText.setText(Html.fromHtml(getContext3().getString(R.string.chat_room_music_no_music_and_goto_share)));
        musicNameText.setOnClickListener(this);
        playOrderIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        accompanyClickIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        accompanyLayout.setOnClickListener(this);
        chatRoomLayer.setOnClickListener(this);
        // The accompaniment icon is hidden for room type 1 and shown for any other type.
        accompanyClickIcon.setVisibility(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? View.GONE : View.VISIBLE);
        accompanySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek changes apply only while the playing state has a non-zero room id. During a
                // drag only the local mode and label change. On release the server is also told,
                // through setVoiceOpt(1, progress).
                if (PlaylistManager.getPlayingState().getRoomId() != 0L) {
                    MusicRoomPlayback.setMode(progress);
                    accompanyPercentText.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PlaylistManager.getPlayingState().getRoomId() != 0L) {
                    ChatRoomRequest.setVoiceOpt(1, seekBar.getProgress());
                    MusicRoomPlayback.setMode(seekBar.getProgress());
                    accompanyPercentText.setText(seekBar.getProgress() + "%");
                }
            }
        });
        // The label starts from the stored mode, the same value initPlayer gives the seek bar.
        accompanyPercentText.setText(MusicRoomPlayback.getMode() + "%");

        playlistText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike tapping the music name, this opens the last played collection without
                // checking whether the list is empty.
                MusicUserCollectUI.startActivity(getPresenterContainer().getActivity(), SettingsStore.getChatRoomMusicLastPlayMusicCollectId());
            }
        });
        emptyTipText.setOnClickListener(MusicPlayPresenter::onHintClicked);
    }

    protected void initPlayer() {
        // Full redraw from the current playback state: the timeline starts at 0 and the
        // accompaniment bar at the stored mode before the music info is refreshed.
        musicAdapter.notifyDataSetChanged();
        timelineSeekBar.setProgress(0);
        accompanySeekBar.setProgress(MusicRoomPlayback.getMode());
        refreshMusicInfo(true);
        updatePlayButton();
        updateOrderButton();
        refreshSourceInfo();
        scrollToCurrentMusic();
        updateShareIcon();
        updateRotation();
        updateShareButton();
        updateProgress();
    }

    private void updateShareButton() {
        // Only the owner or a manager can press the accompaniment icon, and the click handler
        // checks the same rule again.
        accompanyClickIcon.setEnabled(ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId()));
    }

    /**************************************************Method**************************************************/

    private static void onHintClicked(View v) {
        // Tapping the empty-list hint only broadcasts an empty message, leaving the action to
        // whoever handles it.
        MessageProxy.sendEmptyMessage(40121059);
    }

    // cycles the play order 0 -> 1 -> 2 -> 0
    private void togglePlayOrder() {
        // The play order is read and written through getVolume and setVolume. Any value other than
        // 0 or 1 moves to 0, so 5 gives 0. The new order is stored locally before it is sent to
        // the server.
        int order = MusicRoomPlayback.getVolume();
        int nextOrder = 1;
        if (order != 0) {
            if (order == 1) {
                nextOrder = 2;
            } else {
                nextOrder = 0;
            }
        }
        MusicRoomPlayback.setVolume(nextOrder);
        ChatRoomRequest.saveMusicPlayOrder(nextOrder);
    }

    private void updateListVisibility() {
        // Hides play and next whenever the list is empty, even while the owner is playing, unlike
        // updatePlayButton.
        if (musicAdapter.getItems().size() == 0) {
            playButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    private void updatePlayButton() {
        boolean empty = musicAdapter.getItems().isEmpty();
        boolean canControl = false;
        // With an empty list, the buttons still stay visible while the owner is playing now.
        if (empty && !PlaylistManager.isOwnerPlayingNow()) {
            playButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        // canControl holds only when the owner is not playing now but has a non-zero room id. With
        // owner room id 0, for example, the stop drawable is used and next is disabled.
        if (!PlaylistManager.isOwnerPlayingNow() && PlaylistManager.getOwnerPlayingInfo().getRoomId() != 0L) {
            canControl = true;
        }
        if (canControl) {
            playButton.setBackgroundResource(R.drawable.icon_chat_room_bgm_player_play_pause);
        } else {
            playButton.setBackgroundResource(R.drawable.icon_chat_room_bgm_player_play_stop);
        }
        // The selected state mirrors isListShown, the same flag the play click uses to choose
        // between pause and resume.
        playButton.setSelected(PlaylistManager.isListShown());
        nextButton.setEnabled(canControl);
    }

    private void updateOrderButton() {
        int order = MusicRoomPlayback.getVolume();
        // Changing the order is blocked while the owner is playing now. Order 0 and order 1 each
        // get their own icon, and any other value shows the random icon.
        playOrderIcon.setEnabled(!PlaylistManager.isOwnerPlayingNow());
        if (order == 0) {
            playOrderIcon.setImageResource(R.drawable.chat_room_bgm_player_order_playlist);
        } else if (order == 1) {
            playOrderIcon.setImageResource(R.drawable.chat_room_bgm_player_order_track);
        } else {
            playOrderIcon.setImageResource(R.drawable.chat_room_bgm_player_order_randomize);
        }
    }

    // ellipsizes the name so the whole hint fits into 304dp
    private CharSequence buildSearchHint(String name) {
        // Measures the message with an empty name at 14dp, using the text after HTML parsing so
        // markup takes no width. The name is then ellipsized to whatever is left of 304dp, the
        // dialog's width. For example, if 304dp is 912px and the prefix measures 500px, the name
        // is cut to 412px with an ending ellipsis.
        TextPaint paint = new TextPaint();
        paint.setTextSize(ViewHelper.dp2px(14.0F));
        CharSequence prefix = Html.fromHtml(getContext3()
                .getString(R.string.vst_string_share_music_goto_search_music_an, ""));
        CharSequence shortName = TextUtils.ellipsize(name, paint,
                ViewHelper.dp2px(304.0F) - paint.measureText(prefix.toString()), TextUtils.TruncateAt.END);
        return Html.fromHtml(getContext3()
                .getString(R.string.vst_string_share_music_goto_search_music_an, shortName));
    }

    private void onSearchClicked(RecordInfo item, View view1, boolean isSeq) {
        // Logs the click first, then opens search with the song name as the query.
        LogHelper2.logSearchClick(9, item.getName());
        MusicSearchUI.startActivity(getContext3(), item.getName());
    }

    private void onDeleteConfirmed(RecordInfo item, DialogInterface dialog1, int which) {
        // The network is checked first, and without it nothing is marked or deleted.
        if (!NetworkHelper.isAvailable(getContext3())) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        if (which == 0) {
            // The song is marked first. If its cached name equals the remembered last-played path,
            // that path is cleared so the play button will not try to start it again.
            PlaylistManager.markMusic(1, item.getUserId());
            if (MediaNameCache.getName(item.getUserId()) != null && MediaNameCache.getName(item.getUserId()).equals(SettingsStore.getChatRoomMusicLastPlayMusicPath())) {
                SettingsStore.setChatRoomMusicLastPlayMusicPath("");
            }
            // The database delete runs on the common thread, off the UI thread.
            Dispatcher.runOnCommonThread(() -> saveMusicOrder(item));
        }
    }

    private static void saveMusicOrder(RecordInfo item) {
        HiddenMusicTable table = DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class);
        String tempName = MediaNameCache.getTempName(item.getUserId());
        // Skipped when the table or the temp name is missing. The type key is 2 for room type 1
        // and 1 otherwise, the same room-type split used in initViews.
        if (table != null && tempName != null) {
            table.delete(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, tempName);
        }
    }

    private void onListRefresh(Message msg) {
        // Replaces the adapter contents with the full list, not a diff.
        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();
    }

    private void onPlayOrderChanged(Message msg) { // refresh play order
        updateOrderButton();
        musicAdapter.notifyDataSetChanged();
    }

    private void onPlayStateChanged(Message msg) {
        updatePlayButton();
        updateRotation();
        musicAdapter.notifyDataSetChanged();
    }

    private void onPlayStopped(Message msg) {
        updatePlayButton();
        updateRotation();
        musicAdapter.notifyDataSetChanged();
    }

    private void onSeekTooLow(Message msg) {
        // An arg1 of 1020052 suppresses the toast, and any other value shows it.
        if (msg.arg1 == 1020052) {
            return;
        }
        getPresenterContainer().showToast(R.string.chat_room_music_seek_low_tip);
    }

    private void onProgressUpdated(Message msg) {
        accompanySeekBar.setProgress(MusicRoomPlayback.getMode());
        accompanyPercentText.setText(MusicRoomPlayback.getMode() + "%");
    }

    private void onPlayerStateChanged(Message msg) {
        updatePlayButton(); // refresh play button
        updateRotation();
        musicAdapter.notifyDataSetChanged();
    }

    private void onMusicListLoaded(Message msg) {
        updateProgress();
        // Progress is always updated, but the list is redrawn only when the owner is not playing
        // now and music is enabled.
        if (!PlaylistManager.isOwnerPlayingNow() && PlaylistManager.isMusicEnabled()) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    private void onLocalScanResult(Message msg) {
        // With arg1 0 the timeline is shown and the play button's selected state is cleared. Any
        // other value only shows a toast.
        if ((msg.arg1 == 0)) {
            refreshMusicInfo(false);
            timelineSeekBar.setVisibility(View.VISIBLE);
            playButton.setSelected(false);
        } else {
            getPresenterContainer().showToast(R.string.music_room_start_Local_music_result);
        }
    }

    private void onPlayStarted(Message msg) {
        updatePlayButton();
        updateOrderButton();
        refreshMusicInfo(true);
    }

    private void onPlaySwitched(Message msg) {
        // Ignored while OtherRoomMusicListUI is the top activity, so this panel's list and buttons
        // are not reloaded underneath it.
        if (AppContext.getTopActivity() instanceof OtherRoomMusicListUI) {
            return;
        }
        updateOrderButton();
        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();
        updateListVisibility();
    }

    private void onPlayError(Message msg) {
        // A non-zero arg1 resets the display to an empty track: both times read 00:00, the
        // position goes to 0, the remembered path is cleared and seeking is disabled. The list
        // reload after the block runs for every error message.
        if (msg.arg1 != 0) {
            updatePlayButton();
            refreshSourceInfo();
            updateShareButton();
            currentTimeText.setText("00:00");
            totalTimeText.setText("00:00");
            MusicRoomPlayback.setPlayPosition(0, 0);
            updateRotation();
            SettingsStore.setChatRoomMusicLastPlayMusicPath("");
            seekProgress = 0;
            timelineSeekBar.setEnabled(false);
        }
        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();
        refreshMusicInfo(true);
        updateListVisibility();
        refreshSourceInfo();
    }

    private void onPlayCompleted(Message msg) {
        updatePlayButton();
        updateOrderButton();
        refreshMusicInfo(true);
        refreshSourceInfo();
        updateShareButton();
        updateRotation();
        // After a track completes, an owner or manager turns music back on.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            PlaylistManager.setMusicEnabled(true);
        }
        seekProgress = 0;
        // The last action time is recorded only when the owner's current id has no cached name.
        if (!MediaNameCache.hasId(PlaylistManager.getOwnerPlayingInfo().getRoomId())) {
            PlaylistManager.setLastActionTime(System.currentTimeMillis());
        }
        musicAdapter.notifyDataSetChanged();
    }
}
