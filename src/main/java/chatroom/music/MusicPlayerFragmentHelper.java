/*
 * Drives the chat-room music player screen on top of MusicPlayerView. The constructor sets up the
 * views and then syncs the player display. buildBindings routes numbered messages to private
 * handlers, which refresh the song list, song info, progress and rotation, and the click handlers
 * turn taps into ChatRoomRequest calls. Most list handlers pull a fresh list from PlaylistManager
 * into musicAdapter and then notify it. onResumeRequested only sets needsRefresh, which onPause
 * consumes once to refresh the song info. A long press on a record whose getLevel equals the
 * master id, and which is not queued, opens a one-item dialog whose choice marks the song, may
 * clear the saved last-played path and deletes a HiddenMusicTable row on a background thread.
 */
package chatroom.music;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import app.player.AlnoMexManager;
import common.audio.AudioComponents;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.database.MainDatabase;
import app.name.MediaNameCache;
import app.room.playlist.MusicRoomPlayback;
import app.room.playlist.PlaylistManager;
import app.music.comment.RecordInfo;
import request.ChatRoomRequest;
import app.chatroom.ChatRoomManager;
import app.settings.SettingsStore;
import app.db2.HiddenMusicTable;
import app.toast.ToastUtil;

import java.util.List;

public class MusicPlayerFragmentHelper extends MusicPlayerView implements View.OnClickListener {

    /**
     * Set by onResumeRequested and cleared in onPause after a single refreshMusicInfo(true), so
     * several requests between two pauses still give only one refresh.
     */
    private boolean needsRefresh;

    /**
     * initViews runs before initPlayer, so listeners and visibility are in place before the first
     * refresh of info, source, scroll position, rotation and progress.
     */
    public MusicPlayerFragmentHelper(MusicPlayFragment fragment) {
        super(fragment);
        initViews();
        initPlayer();
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Each message code maps to one handler, and some handlers behave alike, such as the close
        // and finish pair and the playlist changed and refreshed pair.
        return builder
                .bind(40121057, this::onPlayListUpdated)
                .bind(40120033, this::onPlayerClosed)
                .bind(40121003, this::onPlayStateChanged)
                .bind(40121025, this::onLocalMusicStarted)
                .bind(40121001, this::onPlayerShown)
                .bind(40121038, this::onPlayListSet)
                .bind(40121039, this::onPlaybackStopped)
                .bind(40121040, this::onPlaybackStarted)
                .bind(40120016, this::onPlayerFinished)
                .bind(40121043, this::onAdapterChanged)
                .bind(40121041, this::onPlaylistChanged)
                .bind(40121042, this::onPlaylistRefreshed)
                .bind(40121046, this::onPlayListReset)
                .bind(40121047, this::onPlayListCleared)
                .bind(40121049, this::onPlayerReloaded)
                .bind(40121050, this::onSeekFailed)
                .bind(40121061, this::onResumeRequested)
                .getBindings();
    }

    private void onPlaylistChanged(Message message) {
        updateRotation();
        musicAdapter.notifyDataSetChanged();
    }

    private void onPlaylistRefreshed(Message message) {
        updateRotation();
        musicAdapter.notifyDataSetChanged();
    }

    private void onSeekFailed(Message message) {
        // When arg1 is 1020052 nothing happens, so the spinner stays and no toast shows; any other
        // value hides the spinner and shows the low-seek tip.
        if (message.arg1 != 1020052) {
            waitingProgressBar.setVisibility(View.GONE);
            getPresenterContainer().showToast(R.string.chat_room_music_seek_low_tip);
        }
    }

    private void onPlayStateChanged(Message message) {
        // Progress updates on every state change, but the list is only redrawn when no recent
        // action is recorded and music is enabled.
        updateProgress();
        if (!PlaylistManager.isRecentAction() && PlaylistManager.isMusicEnabled()) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    private void onLocalMusicStarted(Message message) {
        // An arg1 of 0 refreshes info with false and shows the seek bar; any other value only
        // shows the result toast.
        if (message.arg1 == 0) {
            refreshMusicInfo(false);
            timelineSeekBar.setVisibility(View.VISIBLE);
        } else {
            getPresenterContainer().showToast(R.string.music_room_start_Local_music_result);
        }
    }

    private void onPlayListSet(Message message) {
        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();

        refreshMusicInfo(true);
    }

    private void onPlaybackStopped(Message message) {
        // A nonzero arg1 also resets the display: both time labels to 00:00, the position to 0, 0,
        // the saved last-played path to empty and seekProgress to 0. With arg1 0, only the list,
        // info and source below are refreshed.
        if (message.arg1 != 0) {
            refreshMusicInfo(true);
            refreshSourceInfo();
            currentTimeText.setText("00:00");
            totalTimeText.setText("00:00");

            MusicRoomPlayback.setPlayPosition(0, 0);
            updateRotation();
            // With this path empty, the play button in onClick skips the path lookup and starts
            // the first song instead.
            SettingsStore.setChatRoomMusicLastPlayMusicPath("");
            seekProgress = 0;
        }

        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();

        refreshMusicInfo(true);
        refreshSourceInfo();
    }

    private void onPlaybackStarted(Message message) {
        refreshMusicInfo(true);
        refreshSourceInfo();
        updateRotation();
        updateProgress();

        // Only an owner or manager turns music on here; for other users the enabled flag stays as
        // it was.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            PlaylistManager.setMusicEnabled(true);
        }
        seekProgress = 0;

        // The last action time is stamped with the current time only when MediaNameCache has no
        // entry for the playing room id.
        if (!MediaNameCache.hasId(PlaylistManager.getOwnerPlayingInfo().getRoomId())) {
            PlaylistManager.setLastActionTime(System.currentTimeMillis());
        }

        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();
    }

    private void switchPlayOrder() {
        int order = MusicRoomPlayback.getVolume();

        // The value read through getVolume is used as a play order that cycles 0 to 1 to 2 and
        // back to 0; any other stored value, such as 5, resets to 0. The new value is stored in
        // MusicRoomPlayback and also passed to ChatRoomRequest.saveMusicPlayOrder.
        switch (order) {
            case 0:
                order = 1;
                break;
            case 1:
                order = 2;
                break;
            default:
                order = 0;
                break;
        }

        MusicRoomPlayback.setVolume(order);
        ChatRoomRequest.saveMusicPlayOrder(order);
    }

    private static void saveMusicRecord(RecordInfo record) {
        // Deletes the HiddenMusicTable entry keyed by the temp name of the record's user id. The
        // first argument is 2 in room type 1 and 1 in any other room type. deleteMusicFromList
        // calls this through Dispatcher, off the UI thread.
        DatabaseManager.getDataTable(MainDatabase.class, HiddenMusicTable.class).delete(ChatRoomManager.getCurrentRoom().getRoomType() == 1 ? 2 : 1, MediaNameCache.getTempName(record.getUserId()));
    }

    /**
     * The dialog has a single Delete item, so only which == 0 acts. Being offline shows a toast
     * and deletes nothing.
     */
    private void deleteMusicFromList(RecordInfo record, DialogInterface dialog, int which) {
        if (!NetworkHelper.isAvailable(getContext3())) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        switch (which) {
            case 0:
                // After marking with 1, the saved last-played path is cleared if it names this
                // song, so the play button then starts the first song rather than looking this one
                // up.
                PlaylistManager.markMusic(1, record.getUserId());
                if (MediaNameCache.getName(record.getUserId()) != null && MediaNameCache.getName(record.getUserId()).equals(SettingsStore.getChatRoomMusicLastPlayMusicPath())) {
                    SettingsStore.setChatRoomMusicLastPlayMusicPath("");
                }
                Dispatcher.runOnCommonThread(() -> saveMusicRecord(record));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(RecordInfo record, int position, View view) {
        super.onItemClick(record, position, view);
    }

    private void onPlayListUpdated(Message message) {
        musicAdapter.setMusicList(PlaylistManager.getAllMusicList());
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(RecordInfo record, int position, View view) {

        // Only a record whose getLevel equals the current master id and that is not in the queued
        // list gets the delete dialog. Returning true consumes the long press; false lets it fall
        // through.
        if (null != record && record.getLevel() == MasterManager.getMasterId()) {

            if (!PlaylistManager.getQueuedList().contains(record)) {
                String items[] = new String[]{getContext3().getString(R.string.vst_string_default_delete)};
                Dialog dialog = new AlertDialogEx.Builder(getContext3())
                        .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                        .setItems(items, (dialog1, which) -> deleteMusicFromList(record, dialog1, which))
                        .create();
                // Tapping outside dismisses the dialog without calling the item listener.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_room_bgm_player_play_order) {
            switchPlayOrder();
        } else if (v.getId() == R.id.chat_room_bgm_player_play) {
            // With room id 0 in the owner playing info, the button starts a song: the saved last
            // path if it resolves to an id, otherwise the first song, or nothing when the list is
            // empty. With any other room id, it pauses or resumes depending on isListShown.
            if (PlaylistManager.getOwnerPlayingInfo().getRoomId() == 0) {
                if (TextUtils.isEmpty(SettingsStore.getChatRoomMusicLastPlayMusicPath())) {
                    if (PlaylistManager.getPlayingCount() > 0) {
                        ChatRoomRequest.playMusic(PlaylistManager.getMusicAt(0).getUserId());
                    }
                } else {
                    long musicId = PlaylistManager.getMusicIdByPath(SettingsStore.getChatRoomMusicLastPlayMusicPath());
                    // -1 means no song matched the saved path, so playback falls back to index 0
                    // when the list has songs.
                    if (musicId != -1) {
                        ChatRoomRequest.playMusic(musicId);
                    } else if (PlaylistManager.getPlayingCount() > 0) {
                        ChatRoomRequest.playMusic(PlaylistManager.getMusicAt(0).getUserId());
                    }
                }
            } else {
                if (PlaylistManager.isListShown()) {
                    ChatRoomRequest.pauseMusic();

                } else {
                    ChatRoomRequest.resumeMusic();
                    // Resuming also shows the seek bar.
                    timelineSeekBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.chat_room_bgm_player_next) {
            ChatRoomRequest.nextMusic();
        } else if (v.getId() == R.id.chat_room_bgm_player_music_name) {
            // The collect screen opens only when the adapter has songs.
            if (!musicAdapter.isEmpty()) {
                MusicUserCollectUI.startActivity(getPresenterContainer().getActivity(), SettingsStore.getChatRoomMusicLastPlayMusicCollectId());
            }
        } else if (v.getId() == R.id.chat_room_bgm_player_share_icon) {
            // Toggles sharing power, sending 0 while power is held and 1 otherwise.
            if (PlaylistManager.hasPower()) {
                ChatRoomRequest.setMusicPower(0);
            } else {
                ChatRoomRequest.setMusicPower(1);
            }
        } else if (v.getId() == R.id.chat_room_bgm_player_accompany_click) {
            // The accompany panel and chatRoomLayer open only for a nonzero room id; tapping
            // either one hides both.
            if (PlaylistManager.getOwnerPlayingInfo().getRoomId() != 0) {
                accompanyLayout.setVisibility(View.VISIBLE);
                chatRoomLayer.setVisibility(View.VISIBLE);
            }
        } else if ((v.getId() == R.id.chat_room_bgm_player_accompany_layout) || (v.getId() == R.id.chat_room_music_layer)) {
            accompanyLayout.setVisibility(View.GONE);
            chatRoomLayer.setVisibility(View.GONE);
        }
    }

    protected void initPlayer() {
        refreshMusicInfo(true);
        refreshSourceInfo();
        scrollToCurrentMusic();

        updateRotation();
        updateProgress();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();

        // Rotation is stopped and the avatar animation cleared after the base recycle.
        stopRotation();
        avatarView.clearAnimation();
    }

    private void onPlayListReset(Message msg) {
        updateShareIcon();
    }

    private void onPlayListCleared(Message msg) {
        updateShareIcon();
    }

    private void onPlayerReloaded(Message msg) {
        scrollToCurrentMusic();
    }

    private void onResumeRequested(Message message) {
        // The refresh is deferred to the next onPause instead of running now.
        needsRefresh = true;
    }

    public void initViews() {
        // Outside the overseas region, every child of playFuncLayout is hidden and commentView is
        // shown, aligned to the parent end. Inside it, the whole music_play_func view is hidden.
        if (!AlnoMexManager.INSTANCE.isOverseasRegion()) {
            for (int i = 0; i < playFuncLayout.getChildCount(); i++) {
                playFuncLayout.getChildAt(i).setVisibility(View.GONE);
            }
            commentView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, playFuncLayout.getId());
            commentView.setLayoutParams(layoutParams);
        } else {
            findView(R.id.music_play_func).setVisibility(View.GONE);
        }

        musicNameText.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        accompanyLayout.setOnClickListener(this);
        chatRoomLayer.setOnClickListener(this);
        // The seek bar starts disabled.
        timelineSeekBar.setEnabled(false);
        playlistText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With sharing power, a user holding a seat, or anyone in room type 1, opens the
                // member collect screen, and other users get a prompt dialog. Without power, only
                // a toast shows.
                if (PlaylistManager.hasPower()) {
                    if (ChatRoomManager.hasSeat(MasterManager.getMasterId()) ||
                            (ChatRoomManager.getCurrentRoom().getRoomType() == 1)) {
                        MusicUserCollectUI.startActivity(getPresenterContainer().getActivity(), SettingsStore.getChatRoomMusicLastPlayMusicMemberCollectId());
                    } else {
                        DialogUtil.showPromptDialog(getContext3(), getContext3().getString(cn.velmeria.lmkit.R.string.common_prompt), getContext3().getString(R.string.vst_string_in_speak_list_share_music_right_now), getContext3().getString(R.string.vst_string_common_got_it));
                    }
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_roomer_close_music_power);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The headset route is reapplied on every pause, before the deferred refresh.
        AudioComponents.getHeadsetAudioRouter().applyRoute();
        if (needsRefresh) {
            needsRefresh = false;
            refreshMusicInfo(true);
        }
    }

    private void onPlayerShown(Message message) {
        refreshMusicInfo(true);
    }

    private void onPlayerClosed(Message message) {
        // Both the close message and the finish message end the hosting activity.
        getPresenterContainer().getActivity().finish();
    }

    private void onPlayerFinished(Message message) {
        getPresenterContainer().getActivity().finish();
    }

    private void onAdapterChanged(Message message) {
        musicAdapter.notifyDataSetChanged();
    }


}
