/*
 * Abstract page presenter for the chat-room music and accompaniment player. The constructor binds
 * every view and wires the comment entry, the timeline seek bar, the playlist list and the avatar
 * click; subclasses then call the protected refresh methods, which redraw from PlaylistManager and
 * MusicRoomPlayback state. A playing state whose getRoomId is 0 means music, and any other value
 * is the id of the accompaniment being played. refreshMusicInfo picks the shown name and can pass
 * it to refreshCommentTarget, whose matchMusic response sets commentTargetId and the comment count
 * that the comment click opens. The avatar's rotation angle is kept between animators so a
 * restarted spin picks up where the last one stopped.
 */
package chatroom.music;

import app.api.HttpResult;
import app.api.MusicApi;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;
import app.comment.MusicMatchInfoResult;
import app.common.UserCardManager;
import app.context.FileUtils;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.player.AlnoMexManager;
import app.room.TimeFormatter;
import app.room.playlist.MusicRoomPlayback;
import app.room.playlist.PlaylistManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import app.music.comment.GameInfo;
import app.music.comment.RecordInfo;
import app.name.MediaNameCache;
import request.ChatRoomRequest;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.music.adapter.NewChoosePlayMusicAdapter;
import chatroom.musicroom.widget.AlnoMexView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.PresenterPage;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

/**
 * 聊天室音乐和伴奏播放界面视图
 */
public abstract class MusicPlayerView extends PresenterPage<MusicPlayFragment> implements ValueAnimator.AnimatorUpdateListener, NewChoosePlayMusicAdapter.OnMusicItemListener {
    /**
     * Null whenever no spin has been started or after stopRotation; updateRotation builds a new
     * one when this is null or not running.
     */
    protected ObjectAnimator rotateAnimator;
    /**
     * Last angle in degrees, written by onAnimationUpdate. A new animator runs from rotation - 360
     * to rotation, so it starts at the same visual angle: stopped at 120 means the next run goes
     * from -240 to 120.
     */
    protected float rotation = 0;
    /**
     * Percent (0 to 100) of the last seek actually sent to the server; it is only written when a
     * drag passes the 5-point threshold.
     */
    protected int seekProgress;
    protected DisplayOptions avatarDisplayOptions;

    protected ViewGroup playFuncLayout;
    protected TextView currentTimeText, totalTimeText;
    protected WebImageProxyView avatarView;
    protected SeekBar timelineSeekBar;
    protected ProgressBar waitingProgressBar;
    protected TextView musicNameText, userNameText, playlistText;
    protected RecyclerView musicChooseList;
    protected TextView accompanyPercentText;
    protected ImageView shareIcon, playOrderIcon, accompanyClickIcon;
    protected TextView emptyTipText;
    protected SeekBar accompanySeekBar;
    protected Button playButton, nextButton;
    protected AlnoMexView commentView;
    protected RelativeLayout accompanyLayout;
    protected View chatRoomLayer;

    protected NewChoosePlayMusicAdapter musicAdapter;
    protected LinearLayoutManager layoutManager;

    /**
     * User id whose home page the avatar opens, set by refreshSourceInfo; 0 means no user and the
     * click is ignored.
     */
    private int sourceUserId;

    /**
     * Music id from the last successful matchMusic response, passed to the comment screen; reset
     * to 0 before each new match.
     */
    private int commentTargetId;
    /**
     * Name sent to matchMusic; empty means nothing to comment on and the comment click only shows
     * a toast.
     */
    private String currentMusicKey;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Every later method uses the views assigned here, so no refresh method may run before this
     * constructor finishes.
     */
    public MusicPlayerView(MusicPlayFragment fragment) {
        super(fragment);
        avatarDisplayOptions = new DisplayOptions();
        avatarDisplayOptions.setPlaceholderImageResID(R.drawable.chat_room_music_default_avatar_failed);
        avatarDisplayOptions.setFailureImageResID(R.drawable.chat_room_music_default_avatar_failed);

        playFuncLayout = (ViewGroup) findView(R.id.music_play_func);
        currentTimeText = (TextView) findView(R.id.current_play_time);
        totalTimeText = (TextView) findView(R.id.total_play_time);
        avatarView = (WebImageProxyView) findView(R.id.chat_room_bgm_player_user_avatar);
        timelineSeekBar = (SeekBar) findView(R.id.chat_room_bgm_player_timeline);
        waitingProgressBar = (ProgressBar) findView(R.id.chat_room_play_music_waiting_dialog_progressbar);
        musicNameText = (TextView) findView(R.id.chat_room_bgm_player_music_name);
        userNameText = (TextView) findView(R.id.chat_room_bgm_player_user_name);
        playlistText = (TextView) findView(R.id.chat_room_btm_player_playlist);
        musicChooseList = (RecyclerView) findView(R.id.chat_room_music_choose_list);
        accompanyPercentText = (TextView) findView(R.id.chat_room_bgm_player_accompany_percent);
        shareIcon = (ImageView) findView(R.id.chat_room_bgm_player_share_icon);
        emptyTipText = (TextView) findView(R.id.chat_room_music_list_empty_tip);
        accompanySeekBar = (SeekBar) findView(R.id.chat_room_bgm_player_accompany_seekbar);
        playOrderIcon = (ImageView) findView(R.id.chat_room_bgm_player_play_order);
        playButton = (Button) findView(R.id.chat_room_bgm_player_play);
        nextButton = (Button) findView(R.id.chat_room_bgm_player_next);
        accompanyClickIcon = (ImageView) findView(R.id.chat_room_bgm_player_accompany_click);
        commentView = (AlnoMexView) findView(R.id.mcv_music_comment_view);

        // Outside the overseas region the comment view stays visible; room owners and managers see
        // it without its comment text.
        if (!AlnoMexManager.INSTANCE.isOverseasRegion()) {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager.isRoomManager(MasterManager.getMasterId()))
                commentView.hideCommentText();
            commentView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (TextUtils.isEmpty(currentMusicKey)) {
                        ToastUtil.showToastRes(R.string.vst_string_music_comment_room_current_noplay);
                    } else {
                        // A fragment that is no longer attached has no activity, and then the
                        // click does nothing.
                        if (fragment.getActivity() != null) {
                            AlnoMexUI.LogType type;
                            // The log type follows the room kind: a free room logs as room, a
                            // managed room as room music, any other room as room accompaniment.
                            if (ChatRoomManager.isFreeRoom()) {
                                type = AlnoMexUI.LogType.LOG_TYPE_ROOM;
                            } else if (ChatRoomManager.isManagedRoom()) {
                                type = AlnoMexUI.LogType.LOG_TYPE_ROOM_MUSIC;
                            } else {
                                type = AlnoMexUI.LogType.LOG_TYPE_ROOM_ACCOMPANY;
                            }
                            AlnoMexUI.Companion.start(fragment.getActivity(), commentTargetId, 2, currentMusicKey, type);
                        }
                    }
                }
            });
        } else {
            commentView.setVisibility(View.GONE);
        }

        accompanyLayout = (RelativeLayout) findView(R.id.chat_room_bgm_player_accompany_layout);
        chatRoomLayer = findView(R.id.chat_room_music_layer);
        // Initial enable state only: seeking is allowed when the owner playing info's getMinLevel
        // equals the current user id. updateProgress later recomputes it from the owner or manager
        // role.
        if (PlaylistManager.getOwnerPlayingInfo().getMinLevel() == MasterManager.getMasterId()) {
            timelineSeekBar.setEnabled(true);
        } else {
            timelineSeekBar.setEnabled(false);
        }
        timelineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only owners and managers can seek. A zero or negative duration returns early, so
                // the percent below never divides by zero.
                if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                    int duration = MusicRoomPlayback.getDuration();
                    if (duration <= 0) return;
                    // Integer percent of the current position; for example, a position of 50000 in
                    // a duration of 200000 gives 25.
                    int lastProgress = MusicRoomPlayback.getPosition() * 100 / duration;
                    // Small drags are dropped: with lastProgress 25, releasing at 28 sends
                    // nothing, while releasing at 31 (6 points away) records 31 and requests a
                    // seek to 31 percent.
                    if (seekBar.getProgress() - lastProgress > 5 || seekBar.getProgress() - lastProgress < -5) {
                        seekProgress = seekBar.getProgress();
                        ChatRoomRequest.seekMusic(seekBar.getProgress());
                    }
                }
            }
        });


        // The adapter shows PlaylistManager.getAllMusicList and receives the empty-tip view as
        // well.
        musicAdapter = new NewChoosePlayMusicAdapter(PlaylistManager.getAllMusicList(), getPresenterContainer().getContext(), emptyTipText);
        musicAdapter.setItemClickListener(this);

        layoutManager = new LinearLayoutManager(getContext3());
        musicChooseList.setLayoutManager(layoutManager);
        musicChooseList.setAdapter(musicAdapter);
        ViewHelper.disableOverScrollMode(musicChooseList);

        // onScrolled unregisters this listener on its first call, so each registration handles at
        // most one scroll event.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                musicChooseList.removeOnScrollListener(scrollListener);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };

        // Opens the home page of the user shown as the source of the track.
        avatarView.setOnClickListener(this::openFriendHome);
    }

    private void openFriendHome(View v) {
        if (sourceUserId == 0) {
            return;
        }
        FriendHomeUI.startActivity(getContext3(), sourceUserId, 0, 4);
    }

    /**
     * Callback for MusicApi.matchMusic. If nothing is playing or queued when the response arrives,
     * the comment state is cleared whatever the response says, so a late reply cannot show a count
     * for a track that has already ended.
     */
    private void onCommentEvent(HttpResult httpResult) {
        if (PlaylistManager.getPlayingCount() == 0 && PlaylistManager.getQueuedCount() == 0) {
            commentTargetId = 0;
            currentMusicKey = "";
            commentView.setCommentCount(0);
            return;
        }
        // A success with a MusicMatchInfoResult supplies both the id and the count. Any failure or
        // missing object shows 0 and leaves commentTargetId as it was, which is 0 after
        // refreshCommentTarget reset it.
        if (httpResult.isSuccess() && commentView != null && httpResult.getObject() != null) {
            commentTargetId = ((MusicMatchInfoResult) httpResult.getObject()).getMusicId();
            commentView.setCommentCount(((MusicMatchInfoResult) httpResult.getObject()).getCommentNum());
        } else {
            if (commentView != null) {
                commentView.setCommentCount(0);
            }
        }
    }

    /**
     * An offset of half the list height puts the top edge of the target item at the vertical
     * middle of the list; with an 800-pixel list, that edge lands 400 pixels down. Before layout
     * the height is 0, and the item is aligned to the top.
     */
    private void scrollToPosition(int targetPosition) {
        if (layoutManager != null) {
            int height = musicChooseList.getHeight();
            layoutManager.scrollToPositionWithOffset(targetPosition, height / 2);
        }
    }

    /**
     * Picks the name to match and starts the request. The name of a playlist record with this id
     * wins over the passed musicName; an empty result shows a count of 0 without a request.
     */
    private void refreshCommentTarget(long musicId, String musicName) {
        if (AlnoMexManager.INSTANCE.isOverseasRegion()) {
            return;
        }
        // This branch clears only the key and the count; commentTargetId keeps its value, but the
        // comment click will not open while the key is empty.
        if (musicId == 0) {
            currentMusicKey = "";
            commentView.setCommentCount(0);
        } else {
            RecordInfo info = PlaylistManager.findMusicById(musicId);
            if (info == null) {
                currentMusicKey = musicName;
            } else {
                currentMusicKey = info.getName();
            }
            if (!TextUtils.isEmpty(currentMusicKey)) {
                // Cleared before the asynchronous request so that the old id is not used while the
                // new match is pending.
                commentTargetId = 0;
                MusicApi.matchMusic(currentMusicKey, httpResult -> {
                    onCommentEvent(httpResult);
                });
            } else {
                commentView.setCommentCount(0);
            }
        }
    }

    /**
     * Only a running animator is cancelled. Dropping the reference lets updateRotation build a
     * fresh one, while the field rotation keeps the last angle.
     */
    protected void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            avatarView.clearAnimation();
            rotateAnimator = null;
        }
    }

    /**
     * Sets the shown track name and, when comment is true, refreshes the comment target for it.
     * The time texts are always reset to 00:00 here; updateProgress fills them in later.
     */
    protected void refreshMusicInfo(boolean comment) {
        GameInfo currentPlayInfo = PlaylistManager.getPlayingState();
        long currentMusicId = 0;
        String currentMusicName = "";
        boolean isMusic = currentPlayInfo.getRoomId() == 0;
        // Music mode with nothing playing shows a prompt instead of a name: members holding a seat
        // are asked to add music, others get the member tip.
        if (PlaylistManager.getPlayingCount() == 0 && isMusic) {
            if (ChatRoomManager.hasSeat(MasterManager.getMasterId())) {
                musicNameText.setText(getPresenterContainer().getText(R.string.vst_string_chat_room_music_add));
            } else {
                musicNameText.setText(getPresenterContainer().getText(R.string.vst_string_chat_room_music_member_add_ui_tip));
            }
            ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.room_music_null_avatar, avatarView);
            timelineSeekBar.setProgress(0);
            currentTimeText.setText("00:00");
            totalTimeText.setText("00:00");
            commentView.setCommentCount(0);
        } else {
            currentTimeText.setText("00:00");
            totalTimeText.setText("00:00");
            if (!isMusic) {
                // 伴奏名称
                String musicName = MediaNameCache.getName(currentPlayInfo.getRoomId());
                // An accompaniment uses its cached name, formatted, or the playing state's title
                // when no name is cached.
                currentMusicName = TextUtils.isEmpty(musicName) ? currentPlayInfo.getTitle() : FileUtils.formatName(musicName);
                musicNameText.setText(currentMusicName);
            } else {
                // With an empty list, the name text keeps whatever it showed before.
                if (!musicAdapter.isEmpty()) {
                    // 音乐名称
                    currentMusicName = MediaNameCache.getName(
                            PlaylistManager.getMusicIdByPath(SettingsStore.getChatRoomMusicLastPlayMusicPath()));
                    // First choice is the cached name of the last played path. Its id stays 0, and
                    // since getRoomId is also 0 in music mode, refreshCommentTarget then receives
                    // 0 and clears the comment target.
                    if (!TextUtils.isEmpty(currentMusicName)) {
                        currentMusicName = FileUtils.formatName(currentMusicName);
                    } else {
                        // Fallback to the first list item: its cached name with the tag stripped,
                        // or the item's own name when none is cached.
                        currentMusicId = musicAdapter.getItem(0).getUserId();//防止历史播放记录不在当前播放列表,记录第一首歌
                        currentMusicName = MediaNameCache.getName(currentMusicId);
                        currentMusicName = !TextUtils.isEmpty(currentMusicName) ? MusicSorter.stripMusicTag(FileUtils.formatName(currentMusicName)) : musicAdapter.getItem(0).getName();
                        // An empty fallback name resets the id to 0, so no comment lookup is made
                        // for an unnamed track.
                        if (TextUtils.isEmpty(currentMusicName)) {
                            currentMusicId = 0;
                        }
                    }
                    musicNameText.setText(TextUtils.isEmpty(currentMusicName) ? "" : currentMusicName);
                }
            }
        }
        // For an accompaniment the id is still 0 at this point, so it becomes the accompaniment id
        // from getRoomId.
        if (currentMusicId == 0) {
            currentMusicId = currentPlayInfo.getRoomId();
        }
        if (comment) {
            refreshCommentTarget(currentMusicId, currentMusicName);
        }
    }


    /**
     * 滚动到当前音乐
     */
    protected void scrollToCurrentMusic() {
        // The loops do not break, so if several items share the id, the list ends up scrolled to
        // the last one; if none matches, the list does not move.
        GameInfo musicInfo = PlaylistManager.getPlayingState();
        long songId;
        if (musicInfo.getRoomId() != 0) {
            // 当前播放的是伴奏
            for (int i = 0; i < musicAdapter.getItems().size(); i++) {
                if (musicAdapter.getItems().get(i).getUserId() == musicInfo.getRoomId()) {
                    // 当前播放的伴奏在列表里
                    scrollToPosition(i);
                }
            }
        } else {
            // 当前播放的是音乐
            for (int i = 0; i < musicAdapter.getItems().size(); i++) {
                songId = musicAdapter.getItems().get(i).getUserId();
                // The last played path is resolved to an id again on each pass, and each item's
                // getUserId is compared with it.
                if (songId == PlaylistManager.getMusicIdByPath(SettingsStore.getChatRoomMusicLastPlayMusicPath())) {
                    // 当前播放的音乐在列表里
                    scrollToPosition(i);
                }
            }
        }
    }

    /**
     * With the power flag, any shake is stopped and the on icon shown. Without it, the off icon
     * shakes and a handler message is queued once the shake ends.
     */
    protected void updateShareIcon() {
        if (PlaylistManager.hasPower()) {
            shareIcon.clearAnimation();
            shareIcon.setImageResource(R.drawable.icon_chat_room_bgm_share_on);
        } else {
            shareIcon.setImageResource(R.drawable.icon_chat_room_bgm_share_off);
            // Each 200 ms run moves the icon up to 5 pixels to the side and back twice
            // (CycleInterpolator of 2). A repeat count of 6 gives 7 runs, about 1400 ms in all.
            TranslateAnimation translate = new TranslateAnimation(0,
                    5.0F, 0, 0);
            translate.setDuration(200);
            translate.setFillAfter(true);
            translate.setInterpolator(new CycleInterpolator(2));
            translate.setRepeatCount(6);
            shareIcon.startAnimation(translate);
            translate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posts this message to the page handler 2000 ms after the shake ends.
                    getHandler().sendEmptyMessageDelayed(40121047, 2000);
                }
            });
        }
    }

    /**
     * Redraws the time texts, the timeline and its enable state from the player's position and
     * duration. A zero duration resets all of them and disables seeking.
     */
    protected void updateProgress() {
        int duration = MusicRoomPlayback.getDuration();
        int pos = MusicRoomPlayback.getPosition();
        if (duration != 0) {
            String sPos = TimeFormatter.formatMinutesSeconds(pos);
            String sL = TimeFormatter.formatMinutesSeconds(duration);
            // Integer percent of the position, used for the timeline; 30 of 120 gives 25.
            int progress = pos * 100 / duration;
            if (progress <= (seekProgress - 5) || progress >= (seekProgress + 5)) {
                waitingProgressBar.setVisibility(View.GONE);
            } else {
                waitingProgressBar.setVisibility(View.GONE);
            }

            boolean isMusic = PlaylistManager.getPlayingState().getRoomId() == 0;
            // Music mode with nothing playing shows zeros even when the player still reports a
            // duration.
            if (PlaylistManager.getPlayingCount() == 0 && isMusic) {
                timelineSeekBar.setProgress(0);
                currentTimeText.setText("00:00");
                totalTimeText.setText("00:00");
            } else {
                currentTimeText.setText("" + sPos);
                totalTimeText.setText("" + sL);
                timelineSeekBar.setProgress(progress);
            }

            // Seeking is enabled only for owners and managers, and only when there is a track to
            // seek in.
            if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
                if (PlaylistManager.getPlayingCount() == 0 && isMusic) {
                    timelineSeekBar.setEnabled(false);
                } else {
                    timelineSeekBar.setEnabled(true);
                }
            } else {
                timelineSeekBar.setEnabled(false);
            }

        } else {
            currentTimeText.setText("00:00");
            totalTimeText.setText("00:00");
            timelineSeekBar.setProgress(0);
            timelineSeekBar.setEnabled(false);
        }
    }

    /**
     * Shows who supplied the current track. When the playing info's getMinLevel is non-zero, the
     * track came from a named user: that info is used and the come-from label is shown; otherwise
     * the owner's playing info is used. getSeatCount serves as the user id for the avatar, the
     * name and the avatar click.
     */
    protected void refreshSourceInfo() {
        GameInfo musicOwner = PlaylistManager.getOwnerPlayingInfo();
        if (PlaylistManager.getPlayingInfo().getMinLevel() != 0) {//是否是指定人发布音乐
            musicOwner = PlaylistManager.getPlayingInfo();
            findView(R.id.music_come_from).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.music_come_from).setVisibility(View.GONE);
        }
        sourceUserId = musicOwner.getSeatCount();

        // 用户头像
        if (UserCardManager.isServiceUserId(musicOwner.getSeatCount())) {
            ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.music_fack_user_avatar_small, avatarView);
        } else {
            // 用户头像
            ImageLoader2.getInstance().display(musicOwner.getSeatCount(), avatarView, "xs", avatarDisplayOptions);
        }
        // 播放列表用户
        if (musicOwner.getSeatCount() == 0) {
            userNameText.setText(getContext3().getString(R.string.vst_string_unknow));
        } else {
            RoomHelper.bindUserNameView(musicOwner.getSeatCount(), userNameText);
        }
    }

    /**
     * Spins the avatar only while an accompaniment plays and the list is shown: one turn per 30
     * seconds, linear, repeating without end. A running animator is left alone, so repeated calls
     * do not restart it; in any other state the spin stops.
     */
    protected void updateRotation() {
        if (PlaylistManager.getPlayingState().getRoomId() != 0 && PlaylistManager.isListShown()) {
            if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                rotateAnimator = ObjectAnimator.ofFloat(avatarView, View.ROTATION, rotation - 360, rotation);
                rotateAnimator.setDuration(30000);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        } else {
            stopRotation();
        }
    }

    /**
     * Does nothing in this class; subclasses can override it to react to item clicks.
     */
    @Override
    public void onItemClick(RecordInfo recordInfo, int position, View itemView) {

    }

    /**
     * Records the current angle on each frame so that a later restart continues from it.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotation = (float) animation.getAnimatedValue();
    }
}
