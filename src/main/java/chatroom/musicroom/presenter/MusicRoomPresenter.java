/*
 * Drives the music room screen by showing the current track's sharer avatar, title and comment
 * count, and by playing a queue of track comments as an animation over the comment button.
 * Playback events arrive as message ids that buildBindings routes to the on* handlers, which reset
 * or refresh the avatar, title, spinning animation and comment queue. refreshMusicName feeds
 * loadComments, whose network result goes to onCommentInfoLoaded and then to applyShareState,
 * which uses the shared ChatRoomManager.roomKey to show a comment once per track. Comments are
 * drawn only after commentAnchorPoint has been measured; until then a non-animated comment waits
 * in pendingMusic.
 */
package chatroom.musicroom.presenter;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;

import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.api.HttpResult;
import app.api.MusicApi;
import app.comment.MusicMatchInfoResult;
import app.util.DensityUtil;
import app.display2.DisplayUtils;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder.WebImageLoader;
import app.name.MediaNameCache;
import app.player.AlnoMexManager;
import app.music.comment.GameInfo;
import app.music.comment.RecordInfo;
import app.room.playlist.MusicRoomPlayback;
import app.room.playlist.PlaylistManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import app.common.UserCardManager;
import app.context.AppContext;
import app.context.FileUtils;

import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.widget.RoomAlnoMexAnimLayer;
import chatroom.music.AlnoMexUI;
import chatroom.music.MusicPlayListUI;
import chatroom.music.MusicSearchUI;
import chatroom.music.MusicSharedUI;
import chatroom.music.MusicUserCollectUI;
import chatroom.music.MusicSorter;
import chatroom.musicroom.MusicRoomUI;
import chatroom.musicroom.widget.AlnoMexView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import image.view.WebImageProxyView;

import java.util.List;

public class MusicRoomPresenter extends BasePresenter<MusicRoomUI> {
    private WebImageProxyView shareAvatarView;
    private LinearLayout shareUserLayout;
    private TextView musicNameView;
    private TextView shareUserNameView;
    private View eventView;
    private ObjectAnimator rotateAnimator;
    private ImageView emptyImageView;
    private AlnoMexView commentView;
    private ConstraintLayout controllerLayout;
    /**
     * Placeholder, failure image and centre-crop scaling for the sharer avatar; built once in the
     * constructor and used by showShareAvatar.
     */
    public DisplayOptions shareDisplayOptions;
    /**
     * Name sent to the match request and passed to the comment screen; set by loadComments from
     * the stored record or from the given title.
     */
    private String currentMusicKey;
    /**
     * Music id from the last successful match, reset to 0 before each new request; tryShowComment
     * uses it to decide which queued comments belong to the playing track.
     */
    private int selectedCommentId;
    /**
     * Screen position of the comment button where comment animations start; null until first
     * measured, and showComment does nothing while it is null.
     */
    private PointF commentAnchorPoint;
    /**
     * A non-animated comment that arrived before the anchor was measured; shown by the delayed
     * measurement in the constructor.
     */
    private MusicMatchInfoResult pendingMusic;
    /**
     * Set by onMusicUpdateRequired and consumed by the next onStart, so the title refresh waits
     * until the screen starts.
     */
    private boolean pendingRefresh;
    private RoomAlnoMexAnimLayer commentAnimLayer;
    private View shareLayout, addMusicBgView, addMusicView, musicInfoContainer;

    public MusicRoomPresenter(final MusicRoomUI ui) {
        super(ui);
        shareUserLayout = findViewById(R.id.music_room_share_user_name_layout);
        musicNameView = findViewById(R.id.music_room_music_name);
        shareUserNameView = findViewById(R.id.music_room_share_user_name);
        shareAvatarView = findViewById(R.id.music_room_share_avatar);
        eventView = findViewById(R.id.eventView);
        emptyImageView = findViewById(R.id.music_room_empty_img);
        commentView = findViewById(R.id.MCVAlnoMex);
        controllerLayout = findViewById(R.id.layoutController);
        commentAnimLayer = findViewById(R.id.chat_room_music_comment_anim_layer);
        shareLayout = findViewById(R.id.music_room_share_layout);
        addMusicBgView = findViewById(R.id.ivAddMusicBg);
        addMusicView = findViewById(R.id.ivAddMusic);
        musicInfoContainer = findViewById(R.id.llMusicInfoContainer);
        // When one comment animation ends, try the next queued comment, so the queue is shown one
        // at a time.
        commentAnimLayer.setOnAnimEnd(() -> {
            tryShowComment(null);
            return null;
        });

        shareDisplayOptions = new DisplayOptions();
        shareDisplayOptions.setPlaceholderImageResID(R.drawable.music_room_empty_img);
        shareDisplayOptions.setFailureImageResID(R.drawable.music_room_empty_img);
        shareDisplayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        // The anchor is measured 2000 ms after construction instead of at once, so the button's
        // on-screen location is read after layout rather than before it.
        commentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int[] lc = new int[2];
                commentView.getLocationOnScreen(lc);
                commentAnchorPoint = new PointF(lc[0], lc[1]);
                // Comments from applyShareState that arrived before measurement are replayed here
                // without animation.
                if (pendingMusic != null) {
                    showComment(pendingMusic, false);
                }
            }
        }, 2000);
        eventView.setOnClickListener(v -> onPlaylistClick(v));
        initControls();
        // Play state for the current room is reset on entry unless playback is locked.
        if (!PlaylistManager.isPlaybackLocked()) {
            PlaylistManager.resetPlayState(ChatRoomManager.getCurrentRoom().getRoomId(), false);
        }
        adjustLayoutSize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clear the flag first so a refresh requested while stopped runs once, on this start.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshMusicName();
        }
        tryShowComment(null);
    }

    /**
     * Optionally enqueues a comment, then shows at most one queued comment when the screen is
     * visible, the list is shown and no comment animation is running.
     */
    private void tryShowComment(@Nullable MusicMatchInfoResult info) {
        if (info != null) {
            AlnoMexManager.INSTANCE.addComment(info);
        }
        BaseRoomFrameworkActivity act = (BaseRoomFrameworkActivity) getContainer().getActivity();
        // While the activity is missing or hidden, an incoming comment stays queued and nothing is
        // shown.
        if (act == null || !act.isVisible()) {
            return;
        }
        if (PlaylistManager.isListShown() && !commentAnimLayer.isShowing()) {
            MusicMatchInfoResult m = AlnoMexManager.INSTANCE.pollComment();
            // A polled comment is shown only if its music id matches the last match result or its
            // name equals the owner's or the current playing title; otherwise it is not shown.
            if (m != null && (m.getMusicId() == selectedCommentId || PlaylistManager.getOwnerPlayingInfo().getTitle().equals(m.getMusicName()) || PlaylistManager.getPlayingInfo().getTitle().equals(m.getMusicName()))) {
                showComment(m, true);
            }
        }
    }

    /**
     * Shows the matched comment once per track: roomKey holds the name of the track whose comment
     * was last shown. For example, with roomKey "A", a result for "B" sets roomKey to "B" and
     * shows it; a second result for "B" does nothing; a result with empty content clears roomKey.
     */
    private void applyShareState(final MusicMatchInfoResult m) {
        if (TextUtils.isEmpty(m.getCommentContent())) {
            ChatRoomManager.roomKey = "";
        } else if (TextUtils.isEmpty(ChatRoomManager.roomKey) || !ChatRoomManager.roomKey.equals(m.getMusicName())) {
            ChatRoomManager.roomKey = m.getMusicName();
            showComment(m, false);
        } else{
            //正在播放同一首歌，不处理
        }
    }


    /**
     * Re-reads the comment button's screen position after its layout may have moved.
     */
    private void updateAnchorPoint() {
        if (commentView == null) {
            return;
        }
        final int[] lc = new int[2];
        commentView.getLocationOnScreen(lc);
        commentAnchorPoint = new PointF(lc[0], lc[1]);
    }

    /**
     * Owners open the playlist with request code 101, everyone else with 102, followed by a
     * slide-in transition.
     */
    private void onPlaylistClick(View view) {
        PlaylistManager.ensureLoaded();
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            MusicPlayListUI.startActivity(getContainer().getActivity(), 101);
        } else {
            MusicPlayListUI.startActivity(getContainer().getActivity(), 102);
        }
        getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
    }

    /**
     * Leaves the comment session for this room when the player is closed; skipped if the activity
     * is already gone.
     */
    private void onPlayerClosed(Message msg) {
        BaseActivity act = (BaseActivity) getContainer().getActivity();
        if (act != null) {
            AlnoMexManager.INSTANCE.leaveCurrentRoom(act);
        }
    }

    /**
     * Control visibility may change with the user's role, so the buttons are rebuilt and the
     * anchor re-measured 500 ms later, after the new layout.
     */
    private void onRefreshMusic(Message msg) {
        initControls();
        Dispatcher.delayRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateAnchorPoint();
            }
        }, 500);
    }

    private void onMusicUpdateRequired(Message msg) {
        pendingRefresh = true;
    }

    private void onCommentRefresh(Message msg) {
        tryShowComment(null);
    }

    /**
     * A new track starts: the roomKey, the running animation and the queue are cleared so no
     * comment of the previous track is shown, then the avatar and title reload, which requests
     * fresh comments.
     */
    private void onPlayStart(Message msg) {
        ChatRoomManager.roomKey = "";
        if (commentAnimLayer != null) {
            commentAnimLayer.reset();
        }
        AlnoMexManager.INSTANCE.clearComments();
        showShareAvatar(shareAvatarView);
        refreshMusicName();
        // Resume the existing animator if there is one; otherwise create it, and startRotateAnim
        // starts it only if a track is set and the list is shown.
        if (rotateAnimator != null) {
            rotateAnimator.start();
        } else {
            startRotateAnim();
        }
    }

    /**
     * Clears queued and running comments and roomKey without touching the avatar or title.
     */
    private void onPlayStop(Message msg) {
        AlnoMexManager.INSTANCE.clearComments();
        ChatRoomManager.roomKey = "";
        commentAnimLayer.reset();

    }

    private void onShareRefresh(Message msg) {
        showShareAvatar(shareAvatarView);
        refreshMusicName();
    }

    /**
     * A non-zero arg1 stops the track display: the avatar stops spinning at angle 0, the play
     * position is zeroed and the comment state cleared. The avatar and title are refreshed in
     * every case.
     */
    private void onPlayStateChanged(Message msg) {
        if (msg.arg1 != 0) {
            if (rotateAnimator != null) {
                rotateAnimator.pause();
                shareAvatarView.setRotation(0);
                MusicRoomPlayback.setPlayPosition(0, 0);
                MessageProxy.sendMessage(40121003);
            }
            AlnoMexManager.INSTANCE.clearComments();
            commentAnimLayer.reset();
            ChatRoomManager.roomKey = "";
        }
        showShareAvatar(shareAvatarView);
        refreshMusicName();
    }

    private void onPlayPaused(Message msg) {
        // Only rooms whose score is 0 react to this pause; for others the avatar keeps spinning
        // and nothing is refreshed.
        if (ChatRoomManager.getRoomScore() == 0) {
            if (rotateAnimator != null) {
                rotateAnimator.pause();
                shareAvatarView.setRotation(0);
            }
            showShareAvatar(shareAvatarView);
            refreshMusicName();
        }
    }

    /**
     * Pauses the spin and drops any comment on screen; onResumeAnim undoes this and tries the
     * queue again.
     */
    private void onPauseAnim(Message msg) {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
        commentAnimLayer.reset();
    }

    private void onResumeAnim(Message msg) {
        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
        tryShowComment(null);
    }


    /**
     * Callback of the match request in loadComments. On failure or an empty result, roomKey is
     * cleared and the count set to 0; otherwise the matched id and comment count are stored before
     * the share state is applied.
     */
    private void onCommentInfoLoaded(HttpResult result) {
        if (!result.isSuccess() || commentView == null || result.getObject() == null) {
            ChatRoomManager.roomKey = "";
            if (commentView != null) {
                commentView.setCommentCount(0);
            }
            return;
        }
        // Stored before applyShareState so tryShowComment can match queued comments against this
        // id.
        selectedCommentId = ((MusicMatchInfoResult) result.getObject()).getMusicId();
        commentView.setCommentCount(((MusicMatchInfoResult) result.getObject()).getCommentNum());
        /*通知分享*/
        applyShareState((MusicMatchInfoResult) result.getObject());
    }

    /**
     * Users with power get the playlist screen and then their collection screen opened over it,
     * starting from the last used collection id; others only see a toast.
     */
    private void onAddMusicClick(View v) {
        if (PlaylistManager.hasPower()) {
            MusicPlayListUI.startActivity(getContainer().getActivity(), 101);
            MusicUserCollectUI.startActivity(getContainer().getActivity(), SettingsStore.getChatRoomMusicLastPlayMusicMemberCollectId());
        } else {
            ToastUtil.showToastRes(R.string.vst_string_roomer_close_music_power);
        }
    }

    
    /**
     * On screens 720 dp tall or less, the share area shrinks to 160 dp square, the add-music
     * background to 40 dp, its icon to 14 dp and the info container's top margin to 7 dp. The
     * casts require these views' parents to be the matching layout types.
     */
    private void adjustLayoutSize() {
        int screenHeight = DisplayUtils.getScreenHeight(AppContext.getAppContext());
        if (DensityUtil.pxToDp(AppContext.getAppContext(), screenHeight) <= 720) {
            // For example, a 1920 px tall screen at density 3 is 640 dp and is shrunk; at density
            // 2 it is 960 dp and keeps its sizes.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
            params.width = DensityUtil.dpToPx(AppContext.getAppContext(), 160f);
            params.height = DensityUtil.dpToPx(AppContext.getAppContext(), 160f);

            shareLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) addMusicBgView.getLayoutParams();
            bgParams.width = DensityUtil.dpToPx(AppContext.getAppContext(), 40f);
            bgParams.height = DensityUtil.dpToPx(AppContext.getAppContext(), 40f);

            addMusicBgView.setLayoutParams(bgParams);

            RelativeLayout.LayoutParams addMusicParams = (RelativeLayout.LayoutParams) addMusicView.getLayoutParams();
            addMusicParams.width = DensityUtil.dpToPx(AppContext.getAppContext(), 14f);
            addMusicParams.height = DensityUtil.dpToPx(AppContext.getAppContext(), 14f);

            addMusicView.setLayoutParams(addMusicParams);

            RelativeLayout.LayoutParams infoContainerParams = (RelativeLayout.LayoutParams) musicInfoContainer.getLayoutParams();
            infoContainerParams.topMargin = DensityUtil.dpToPx(AppContext.getAppContext(), 7f);

            musicInfoContainer.setLayoutParams(infoContainerParams);
        }
    }

    /**
     * Shows or hides every child of the controller layout, then applies the region rule to the
     * comment button.
     */
    private void setControllerVisible(boolean visible) {
        for (int i = 0; i < controllerLayout.getChildCount(); i++) {
            controllerLayout.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        //国际化屏蔽评论
        if (!AlnoMexManager.INSTANCE.isOverseasRegion()) {
            // Outside the overseas region the comment button stays visible even when the other
            // controls are hidden.
            commentView.setVisibility(View.VISIBLE);
        } else {
            // In the overseas region the whole controller follows the flag, and the comment button
            // and its divider and spacer are always hidden.
            controllerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            commentView.setVisibility(View.GONE);
            controllerLayout.findViewById(R.id.divider3).setVisibility(View.GONE);
            controllerLayout.findViewById(R.id.space).setVisibility(View.GONE);
        }
    }

    /**
     * Draws a comment from the measured anchor. Without an anchor, non-animated comments are kept
     * in pendingMusic for later and animated ones are dropped.
     */
    private void showComment(final MusicMatchInfoResult m, final boolean smooth) {
        final PointF point = commentAnchorPoint;
        if (point == null) {
            if (!smooth) {
                pendingMusic = m;
            }
            return;
        }
        // Clear pendingMusic so the delayed measurement in the constructor cannot show this
        // comment again.
        pendingMusic = null;
        commentAnimLayer.show(m, point, smooth);
    }

    /**
     * Owners and managers get the search, add and shared buttons wired; other users get the
     * controls hidden. The comment button's click handler is set for every user.
     */
    private void initControls() {
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            setControllerVisible(true);
            TextView btnSearchMusic = findViewById(R.id.btnSearchMusic);
            btnSearchMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicSearchUI.startActivity(getContainer().getActivity());
                }
            });

            TextView btnAddMusic = findViewById(R.id.btnAddMusic);
            btnAddMusic.setOnClickListener(v -> onAddMusicClick(v));

            TextView btnSharedMusic = findViewById(R.id.btnSharedMusic);
            btnSharedMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicSharedUI.startActivity(getContainer().getActivity(), 101);
                }
            });
        } else {
            setControllerVisible(false);
        }

        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment screen opens only while a track with a title and a non-zero room id
                // is playing, using the last matched id and currentMusicKey; otherwise a toast is
                // shown.
                GameInfo playInfo = PlaylistManager.getPlayingState();
                boolean isEmptyRoom = playInfo.getRoomId() == 0;
                if (!TextUtils.isEmpty(playInfo.getTitle()) && !isEmptyRoom) {
                    FragmentActivity context = getContainer().getActivity();
                    if (context != null) {
                        AlnoMexUI.Companion.start(context, selectedCommentId, 2, currentMusicKey, AlnoMexUI.LogType.LOG_TYPE_ROOM_MUSIC);
                    }
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_music_comment_room_current_noplay);
                }
            }
        });
    }

    /**
     * Shows the sharer's name and avatar for the playing track. When getSeatCount() returns 0 it
     * returns early and leaves the views as they were.
     */
    public void showShareAvatar(WebImageProxyView avatarImageView) {
        final GameInfo info = PlaylistManager.getPlayingState();
        if (info.getSeatCount() == 0) {
            return;

        }
        RoomHelper.bindUserNameView(info.getSeatCount(), shareUserNameView);

        shareUserLayout.setVisibility(View.VISIBLE);
        emptyImageView.setVisibility(View.GONE);
        avatarImageView.setVisibility(View.VISIBLE);
        // Ids for which isServiceUserId is true get a fixed drawable instead of a loaded image.
        if (UserCardManager.isServiceUserId(info.getSeatCount())) {
            WebImageLoader.INSTANCE.getPresenter().displayResource(R.drawable.music_fack_user_avatar_big, avatarImageView);
        } else {
            ImageLoader2.getInstance().display(info.getSeatCount(), avatarImageView, "l", shareDisplayOptions);
        }
    }

    /**
     * Sets the track title from the name cache, formatted and with its music tag stripped, or else
     * from the playing title, then loads comments for that id and title.
     */
    public void refreshMusicName() {
        GameInfo info = PlaylistManager.getPlayingState();
        String musicTitle = "";
        if (!TextUtils.isEmpty(info.getTitle())) {
            String title = MediaNameCache.getName(info.getRoomId());
            if (!TextUtils.isEmpty(title)) {
                title = FileUtils.formatName(title);
                title = MusicSorter.stripMusicTag(title);
                musicNameView.setText(title);
                musicTitle = title;
            } else {
                musicTitle = info.getTitle();
                musicNameView.setText(musicTitle);
            }
        } else {
            // With no title the share user area becomes invisible, keeping its space, and
            // loadComments receives an empty name.
            musicNameView.setText("");
            shareUserLayout.setVisibility(View.INVISIBLE);
        }
        // For example, if the cache has no name for the id and the title is "Song", "Song" is
        // displayed and passed on as the fallback match key.
        loadComments(info.getRoomId(), musicTitle);
    }


    /**
     * Like showShareAvatar but with the container's blur options; with no sharer, the room owner's
     * avatar is loaded instead and the empty image is shown.
     */
    public void loadBlurAvatar(WebImageProxyView avatarImageView) {
        GameInfo info = PlaylistManager.getPlayingState();
        if (info.getSeatCount() == 0) {
            ImageLoader2.getInstance().display(ChatRoomManager.getCurrentRoom().getOwnerId(), avatarImageView, "l", getContainer().mNoShareBlurAvatarDisplayOpts);

            emptyImageView.setVisibility(View.VISIBLE);
            shareUserLayout.setVisibility(View.INVISIBLE);
        } else {
            RoomHelper.bindUserNameView(info.getSeatCount(), shareUserNameView);
            shareUserLayout.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.VISIBLE);

            ImageLoader2.getInstance().display(info.getSeatCount(), avatarImageView, "l", getContainer().mNoShareBlurAvatarDisplayOpts);
        }
    }


    /**
     * Cancel and drop the animator so the next startRotateAnim builds a new one for this view.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        if(rotateAnimator!=null){
            rotateAnimator.cancel();
            rotateAnimator=null;
        }

    }

    @Override
    protected void onInit() {
        super.onInit();
        // Clear any comment animation left over before the presenter was initialised.
        commentAnimLayer.reset();
    }

    /**
     * One full turn takes 30000 ms at constant speed and repeats without end. The animator is
     * built once and reused; it is started only when a track is set and the list is shown.
     */
    public void startRotateAnim() {
        if (rotateAnimator == null) {
            float from = 0;
            float to = 360;
            rotateAnimator = ObjectAnimator.ofFloat(shareAvatarView, "rotation", from, to);
            rotateAnimator.setDuration(30000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(1);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        if (PlaylistManager.getPlayingState().getRoomId() != 0 && PlaylistManager.isListShown()) {
            rotateAnimator.start();
        }
    }

    /**
     * Maps each message id to its handler; only these ids reach this presenter.
     */
    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder binding) {
        return binding
                .bind(40121040, msg -> onPlayStart(msg))
                .bind(40121014, msg -> onPlayStop(msg))
                .bind(40121029, msg -> onShareRefresh(msg))
                .bind(40121039, msg -> onPlayStateChanged(msg))
                .bind(40121002, msg -> onPlayPaused(msg))
                .bind(40121042, msg -> onPauseAnim(msg))
                .bind(40121041, msg -> onResumeAnim(msg))
                .bind(40121038, msg -> onPlayerClosed(msg))
                .bind(40120297, msg -> onRefreshMusic(msg))
                .bind(40121061, msg -> onMusicUpdateRequired(msg))
                .bind(40121062, msg -> onCommentRefresh(msg))
                .getBindings();
    }


    /**
     * Requests the comment match for a track and updates the comment count. Nothing is loaded in
     * the overseas region, and an id of 0 just sets the count to 0.
     */
    public void loadComments(final long musicId, String musicName) {
        //国际化，不加载评论内容
        if (AlnoMexManager.INSTANCE.isOverseasRegion()) {
            return;
        }
        if (musicId == 0) {
            commentView.setCommentCount(0);
            return;
        }
        // Prefer the stored record's name; fall back to the given name
        RecordInfo info = PlaylistManager.findMusicById(musicId);
        // For example, a stored record named "Song A" sets the key "Song A" even if the title
        // passed in differs.
        if (info == null) {
            currentMusicKey = musicName;
        } else {
            currentMusicKey = info.getName();
        }
        if (!TextUtils.isEmpty(currentMusicKey)) {
            // Reset before the request so comments for the previous match are not shown while the
            // new one is pending.
            selectedCommentId = 0;
            MusicApi.matchMusic(currentMusicKey, this::onCommentInfoLoaded);
        } else {
            // With no usable name, roomKey is cleared and the count set to 0, so a later match
            // result for any track is treated as new.
            ChatRoomManager.roomKey = "";
            commentView.setCommentCount(0);
        }
    }

    /**
     * Returns the spinning avatar view so callers can, for example, pass it to showShareAvatar or
     * loadBlurAvatar.
     */
    public WebImageProxyView getShareAvatarView() {
        return shareAvatarView;
    }

}
