/*
 * Drives the minimized music panel: an icon that rotates or shows an avatar for the current song,
 * a tip text, an add-member badge and a comment button with a floating comment layer. Room music
 * messages bound in buildBindings mostly call updateMinPanel, which calls refreshMusicIcon; that
 * fetches match info for the playing title, sets the comment count and shows the song's first
 * comment once per title, with ChatRoomManager.roomKey holding the title already handled. Other
 * comments queue in AlnoMexManager, and refreshComment pulls one while the layer is idle; the
 * layer's end callback pulls the next. Comments that come before the anchor is measured wait in
 * pendingComment.
 */
package app.chatroom.presenter;

import app.api.HttpResult;
import app.api.MusicApi;
import app.chatroom.ChatRoomManager;
import app.comment.MusicMatchInfoResult;
import app.model.MemberInfo;
import app.music.comment.GameInfo;
import app.player.AlnoMexManager;
import app.room.playlist.PlaylistManager;
import app.skin.SkinImageLoader;
import app.toast.ToastUtil;
import app.context.AppContext;

import backpack.lock.SkinConfig;

import skin.Skinnable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.BaseRoomUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.widget.RoomAlnoMexAnimLayer;
import chatroom.music.AlnoMexUI;
import chatroom.music.MusicPlayListUI;
import chatroom.music.MusicUI;
import chatroom.musicroom.widget.AlnoMexView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.common.UserCardManager;

public class MusicPlayMinPanel extends BasePresenter<BaseRoomUI> implements ValueAnimator.AnimatorUpdateListener, Skinnable {

    private RelativeLayout minLayout;
    private WebImageProxyView musicIcon;
    private TextView musicNameText;
    private ImageView memberAddIcon;
    private AlnoMexView commentView;
    private RoomAlnoMexAnimLayer commentAnimLayer;

    private ObjectAnimator rotationAnimator;
    /**
     * Latest comment that arrived before anchorPoint was known; shown and cleared once
     * updateCommentAnchor runs.
     */
    private MusicMatchInfoResult pendingComment = null;
    /**
     * Screen position of commentLocationView; null until measured, and while null no comment can
     * be drawn.
     */
    private PointF anchorPoint;
    private View commentLocationView;
    /**
     * Last rotation reported by the animator; a new animator ends its range on this value, so the
     * spin resumes from the same angle.
     */
    public float rotationAngle = 0;

    /**
     * Music id of the last matched song, 0 after a failed match; refreshComment compares queued
     * comments against it.
     */
    private int playingType = 0;

    /**
     * Last skin applied; refreshMusicIcon uses its file configs for the idle icon when set.
     */
    @Nullable
    private SkinConfig skinData;

    public MusicPlayMinPanel(BaseRoomUI container) {
        super(container);

        minLayout = findViewById(R.id.chat_room_music_play_min_layout);
        musicIcon = findViewById(R.id.chat_room_music_play_min_icon);
        musicNameText = findViewById(R.id.chat_room_music_name_text);
        memberAddIcon = findViewById(R.id.chat_room_music_member_add_icon);
        commentView = findViewById(R.id.MCVAlnoMex);
        commentAnimLayer = findViewById(R.id.chat_room_music_comment_anim_layer);
        commentAnimLayer.setOnAnimEnd(this::onCommentAnimEnd);
        commentLocationView = findViewById(R.id.music_comment_location_v);
        // Measured 2000 ms later instead of now; until then anchorPoint stays null and comments
        // are held.
        commentLocationView.postDelayed(this::updateCommentAnchor, 2000);

        updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));

        minLayout.setOnClickListener(this::onMusicClick);

        commentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GameInfo playingState = PlaylistManager.getPlayingState();
                // A room id of 0 in the playing state counts as nothing playable, just like an
                // empty title, and both cases show the same toast.
                boolean playingGame = playingState.getRoomId() == 0;
                if (TextUtils.isEmpty(playingState.getTitle()) || playingGame) {
                    ToastUtil.showToastRes(R.string.vst_string_music_comment_room_current_noplay);
                    return;
                }
                FragmentActivity originActivity = getContainer().getActivity();
                if (originActivity == null) {
                    return;
                }
                // Only the log type differs, chosen by whether the host activity is a
                // RoomFrameworkUI.
                if (originActivity instanceof RoomFrameworkUI) {
                    AlnoMexUI.Companion.start(originActivity, 0, 2, playingState.getTitle(), AlnoMexUI.LogType.LOG_TYPE_ROOM);
                } else {
                    AlnoMexUI.Companion.start(originActivity, 0, 2, playingState.getTitle(), AlnoMexUI.LogType.LOG_TYPE_ROOM_ACCOMPANY);
                }
            }

        });
    }

    /**
     * Queues the given comment, if any, then shows one queued comment only while the activity is
     * visible, the list is shown and no comment is animating. A polled comment that matches
     * neither the current music id nor the owner's or current playing title is dropped, not
     * requeued.
     */
    private void refreshComment(@Nullable MusicMatchInfoResult musicMatchInfo) {
        if (musicMatchInfo != null) {
            AlnoMexManager.INSTANCE.addComment(musicMatchInfo);
        }
        BaseRoomFrameworkActivity activity = (BaseRoomFrameworkActivity) getContainer().getActivity();
        if (activity == null || !activity.isVisible() || !PlaylistManager.isListShown() || commentAnimLayer.isShowing()) {
            return;
        }
        MusicMatchInfoResult commentPoll = AlnoMexManager.INSTANCE.pollComment();
        if (commentPoll != null) {
            // Example: playingType 57 and a queued comment with music id 57 is shown even when the
            // titles differ.
            if (commentPoll.getMusicId() == playingType || PlaylistManager.getOwnerPlayingInfo().getTitle().equals(commentPoll.getMusicName())
                    || PlaylistManager.getPlayingInfo().getTitle().equals(commentPoll.getMusicName())) {
                showCommentAt(commentPoll, true);
            }
        }
    }


    /**
     * In the overseas region no match is fetched, so the comment count, roomKey and playingType
     * keep their old values.
     */
    private void loadMusicPlayInfo(String musicName) {
        if (AlnoMexManager.INSTANCE.isOverseasRegion()) {
            return;
        }
        MusicApi.matchMusic(musicName, result -> {
            onMusicInfoLoaded(musicName, result);
        });
    }

    /**
     * 歌曲信息加载回调
     */
    private void onMusicInfoLoaded(String musicName, HttpResult<MusicMatchInfoResult> result) {
        // A failed or empty result zeroes the count, clears roomKey and resets playingType, so the
        // next title is treated as new.
        if (result == null || result.getObject() == null) {
            commentView.setCommentCount(0);
            ChatRoomManager.roomKey = "";
            playingType = 0;
            return;
        }
        MusicMatchInfoResult object = result.getObject();
        // The match comment is shown only when the title differs from roomKey; repeated panel
        // updates for the same song do not show it again.
        if (TextUtils.isEmpty(ChatRoomManager.roomKey) || !ChatRoomManager.roomKey.equals(musicName)) {
            ChatRoomManager.roomKey = musicName;
            showCommentAt(object, false);
        }
        playingType = object.getMusicId();
        updateCommentCount(result);
    }

    /**
     * 用户卡片加载回调
     */
    private void onUserCardLoaded(UserCard card, UserHonor honor) {
        // Callback for the user query in showAddMemberTip; a null card leaves the panel unchanged.
        if (card == null) {
            return;
        }
        musicNameText.setText(buildMemberNameText(card.getUserName()));
        loadAvatar(PlaylistManager.getLastPlayUserId(), musicIcon, "xxs");
        // Hiding then showing replays the scale-in so the new tip is noticed.
        hideWithScale(minLayout);
        showWithScale(minLayout);
        // After 5000 ms the normal panel replaces the tip.
        getHandler().postDelayed(this::refreshMinPanelFromCard, 5000);
    }

    /**
     * 更新评论归属点
     */
    private void updateCommentAnchor() {
        int[] commentLocationInt = new int[2];
        // Fills the array with the view's x and y on screen.
        commentLocationView.getLocationOnScreen(commentLocationInt);
        anchorPoint = new PointF(commentLocationInt[0], commentLocationInt[1]);
        if (pendingComment != null) {
            showCommentAt(pendingComment, false);
        }
    }

    /**
     * 点击音乐区域时触发
     */
    private void onMusicClick(View v) {
        int stage = ChatRoomManager.getChatStage();
        // The music screens open only at chat stage 0; any other stage shows an error toast.
        if (stage != 0) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_status_error_tip);
            return;
        }
        PlaylistManager.ensureLoaded();
        // Owners and managers get the full music screen with request code 101, everyone else the
        // playlist with 102.
        if (ChatRoomManager.isOwnerOrManager(MasterManager.getMasterId())) {
            MusicUI.startActivity(getContainer().getActivity(), 101);
        } else {
            MusicPlayListUI.startActivity(getContainer().getActivity(), 102);
        }
        getContainer().getActivity().overridePendingTransition(R.anim.music_player_slide_right_in, R.anim.music_player_slide_left_out);
        // The play state is reset for the current room only when playback is not locked.
        if (!PlaylistManager.isPlaybackLocked()) {
            PlaylistManager.resetPlayState(ChatRoomManager.getCurrentRoom().getRoomId(), false);
        }
    }

    private void onStashedMessage(Message msg) {
        // The panel is refreshed only when stashMessage returns false.
        if (!getContainer().stashMessage(msg, true)) {
            updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        }
    }

    private void onMusicStopMessage(Message msg) {
        // A nonzero arg1 clears queued comments, the comment layer and roomKey; zero changes
        // nothing.
        if (msg.arg1 != 0) {
            AlnoMexManager.INSTANCE.clearComments();
            commentAnimLayer.reset();
            ChatRoomManager.roomKey = "";
        }
    }

    private void onMusicChangeMessage(Message msg) {
        if (!getContainer().stashMessage(msg, true)) {
            updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        }
    }

    private void onMusicAddMessage(Message msg) {
        if (!getContainer().stashMessage(msg, true)) {
            updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        }
    }

    private void onMusicRoomResetMessage(Message msg) {
        ChatRoomManager.roomKey = "";
        if (commentAnimLayer != null) {
            commentAnimLayer.reset();
        }
        AlnoMexManager.INSTANCE.clearComments();
        // Comments are always cleared, but arg1 3 skips the panel refresh.
        if (msg.arg1 != 3) {
            updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        }
    }

    private void onMusicPlayMessage(Message msg) {
        updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        // Clears any comment on screen; a match result that arrives later from this update can
        // still show a new one.
        commentAnimLayer.reset();
    }

    private void onMusicPauseMessage(Message msg) {
        updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        // Pausing also tries to show a queued comment.
        refreshComment(null);
    }

    private void onMusicEndMessage(Message msg) {
        AlnoMexManager.INSTANCE.clearComments();
        ChatRoomManager.roomKey = "";
        commentAnimLayer.reset();
    }

    private void onMusicCheckMessage(Message msg) {
        // Owners ignore this message; for others arg1 3 also skips the refresh, and isRoomOwner is
        // false here.
        if (msg.arg1 != 3) {
            if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
            }
        }
    }

    /**
     * 更新最小化音乐面板布局
     *
     * @param isOwner 是否是房主
     */
    public void updateMinPanel(boolean isOwner) {

        // For owners nothing happens without a play state. Non-owners get the layout made visible
        // and the badge hidden first. Both then refresh the icon, replay the scale animation and
        // clear the text; the owner badge follows isSwitchPending.
        if (isOwner) {
            if (PlaylistManager.getPlayingState() == null) {
                return;
            }
            refreshMusicIcon();
            hideWithScale(minLayout);
            showWithScale(minLayout);
            musicNameText.setText("");
            memberAddIcon.setVisibility(PlaylistManager.isSwitchPending() ? View.VISIBLE : View.GONE);
        } else { //非音乐房主
            memberAddIcon.setVisibility(View.GONE);
            minLayout.setVisibility(View.VISIBLE);
            refreshMusicIcon();
            hideWithScale(minLayout);
            showWithScale(minLayout);
            if (PlaylistManager.hasPower()) {
                musicNameText.setText("");
            } else {
                musicNameText.setText("");
            }
        }
    }

    /**
     * Same state changes as updateMinPanel without the scale animation; onStart uses this version.
     */
    public void updateMinPanelLite(boolean isOwner) {
        if (isOwner) {
            if (PlaylistManager.getPlayingState() == null) {
                return;
            }
            refreshMusicIcon();
            musicNameText.setText("");
            memberAddIcon.setVisibility(PlaylistManager.isSwitchPending() ? View.VISIBLE : View.GONE);
        } else { //非音乐房主
            memberAddIcon.setVisibility(View.GONE);
            minLayout.setVisibility(View.VISIBLE);
            refreshMusicIcon();
            if (PlaylistManager.hasPower()) {
                musicNameText.setText("");
            } else {
                musicNameText.setText("");
            }
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar(int userId, WebImageProxyView imageView, String size) {
        // Service user ids get a bundled avatar drawable instead of a fetched one.
        if (UserCardManager.isServiceUserId(userId)) {
            ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.music_fack_user_avatar_small, imageView);
        } else {
            ImageLoader2.getInstance().displayAvatar(userId, imageView, size);
        }
    }

    /**
     * 更新评论数量
     */
    private void updateCommentCount(HttpResult<MusicMatchInfoResult> result) {
        // The count comes only from a successful result with a body; every other case shows 0.
        if (result.isSuccess() && commentView != null && result.getObject() != null) {
            commentView.setCommentCount(result.getObject().getCommentNum());
        } else if (commentView != null) {
            commentView.setCommentCount(0);
        }
    }

    /**
     * 刷新音乐图标
     */
    public void refreshMusicIcon() {
        GameInfo playState = PlaylistManager.getPlayingState();
        // This value is used as the user id for the avatar; nonzero means there is someone to
        // show.
        int seatId = playState.getSeatCount();
        // Playing: fetch match info for the title, show the comment button and avatar, and start
        // the spin unless one is already running.
        if (isMusicPlaying(playState)) {
            loadMusicPlayInfo(playState.getTitle());
            setCommentVisible(true);
            loadAvatar(seatId, musicIcon, "xxs");
            if (rotationAnimator == null || !rotationAnimator.isRunning()) {
                // Example: rotationAngle 90 animates from -270 to 90, a full turn every 20 s,
                // linear and repeating forever, so it looks continuous from the saved angle.
                rotationAnimator = ObjectAnimator.ofFloat(musicIcon, View.ROTATION, rotationAngle - 360, rotationAngle);
                rotationAnimator.setDuration(20000);
                rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.addUpdateListener(this);
                rotationAnimator.start();
            }
        } else {
            // Not playing but a user id is present: stop the spin without resetting the angle, and
            // show that user's avatar with comments still visible.
            if (seatId != 0) {
                if (rotationAnimator != null && (rotationAnimator.isRunning() || rotationAnimator.isStarted())) {
                    rotationAnimator.cancel();
                    rotationAnimator.removeAllUpdateListeners();
                    rotationAnimator = null;
                }
                loadAvatar(seatId, musicIcon, "xxs");
                setCommentVisible(true);
                return;
            }
            // Nobody to show: hide comments, show the skin icon or the default resource, reset the
            // rotation to 0 and stop the animator.
            setCommentVisible(false);
            if (skinData != null) {
                showSkinIcon(skinData.getFileConfigs());
            } else {
                musicIcon.setImageURI("res://drawable/2131231472");
            }
            musicIcon.setRotation(0);
            stopRotation();
        }
    }

    public void hideWithScale(final View view) {
        // Shrinks from full size to nothing toward the right edge at mid height over 500 ms, and
        // the view turns INVISIBLE at the end.
        Animation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showWithScale(final View view) {
        // Grows from nothing at the same pivot; VISIBLE is set at the start so the growth can be
        // seen.
        Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示评论
     */
    private void showCommentAt(@NonNull MusicMatchInfoResult result, boolean fromQueue) {
        // Empty content is never shown. Before the anchor exists, comments pulled from the queue
        // are dropped, while others replace pendingComment.
        if (TextUtils.isEmpty(result.getCommentContent())) {
            return;
        }
        if (anchorPoint == null) {
            if (fromQueue) {
                return;
            }
            pendingComment = result;
            return;
        }
        pendingComment = null;
        commentAnimLayer.show(result, anchorPoint, fromQueue);
    }

    private void setCommentVisible(boolean visible) {
        // In the overseas region the button is never shown or hidden here; hiding also zeroes the
        // count.
        if (AlnoMexManager.INSTANCE.isOverseasRegion()) {
            return;
        }
        if (visible) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setCommentCount(0);
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示添加成员提示
     */
    public void showAddMemberTip() {
        // Stops the spin and resets the view to 0, while rotationAngle keeps the last value.
        if (rotationAnimator != null && (rotationAnimator.isRunning() || rotationAnimator.isStarted())) {
            rotationAnimator.cancel();
            rotationAnimator.removeAllUpdateListeners();
            musicIcon.setRotation(0);
            rotationAnimator = null;
        }
        memberAddIcon.setVisibility(View.VISIBLE);
        MemberInfo memberInfo = ChatRoomManager.getSeat(PlaylistManager.getLastPlayUserId());
        setCommentVisible(false);

        // A seat member with a name shows the tip at once and restores the panel after 5000 ms;
        // otherwise the name is fetched and onUserCardLoaded shows it.
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUserName())) {
            musicNameText.setText(buildMemberNameText(memberInfo.getUserName()));
            loadAvatar(PlaylistManager.getLastPlayUserId(), musicIcon, "xxs");
            hideWithScale(minLayout);
            showWithScale(minLayout);
            getHandler().postDelayed(this::refreshMinPanelFromMusic, 5000);
        } else {
            UserDisplayHelper.queryUserInfo(PlaylistManager.getLastPlayUserId(), this::onUserCardLoaded, 2);
        }
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Only the message ids bound here reach this panel, each routed to the matching handler.
        return builder
                .bind(40121029, this::onMusicChangeMessage)
                .bind(40121030, this::onMusicAddMessage)
                .bind(40121040, this::onMusicRoomResetMessage)
                .bind(40121042, this::onMusicPlayMessage)
                .bind(40121041, this::onMusicPauseMessage)
                .bind(40121014, this::onMusicEndMessage)
                .bind(40121046, this::onMusicCheckMessage)
                .bind(40121051, this::onTipMessage)
                .bind(40121002, this::onStashedMessage)
                .bind(40121062, this::onCommentRefreshMessage)
                .bind(40121039, this::onMusicStopMessage)
                .getBindings();
    }


    public void stopRotation() {
        // Acts only on a running or started animator; it is nulled so the next playing state
        // builds a fresh one.
        if (rotationAnimator != null && (rotationAnimator.isRunning() || rotationAnimator.isStarted())) {
            rotationAnimator.cancel();
            rotationAnimator.removeAllUpdateListeners();
            musicIcon.clearAnimation();
            rotationAnimator = null;
        }
    }

    @Override
    public void applySkin(@NonNull SkinConfig skinData) {
        this.skinData = skinData;
        applySkinIcon(skinData);
    }

    private void showSkinIcon(@NonNull Map<String, String> urlMap) {
        SkinImageLoader.applySkin(musicIcon, urlMap, R.drawable.chat_room_main_music_show_icon, "room_skin_icon_music_add");
    }

    private boolean isMusicPlaying(@NonNull GameInfo playState) {
        // Playing means a nonzero min level and either a shown list or a started state.
        return playState.getMinLevel() != 0 && (PlaylistManager.isListShown() || playState.isStarted());
    }

    private void applySkinIcon(@NonNull SkinConfig skinData) {
        Map<String, String> urlMap = skinData.getFileConfigs();
        GameInfo playState = PlaylistManager.getPlayingState();
        // While music plays the rotating avatar stays, and the skin shows later when the panel
        // goes idle.
        if (isMusicPlaying(playState)) {
            return;
        }
        showSkinIcon(urlMap);
    }


    @Override
    protected void onInit() {
        super.onInit();
        // Starts with an empty comment layer.
        commentAnimLayer.reset();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the lite update so starting does not replay the scale animation, then tries a
        // queued comment.
        updateMinPanelLite(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
        refreshComment(null);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Saved on every frame so a later animator can resume from it.
        rotationAngle = (float) animator.getAnimatedValue();
    }


    private CharSequence buildMemberNameText(String userName) {
        // Names longer than three characters are cut, for example "abcdef" becomes "abc...".
        if (userName.length() > 3) {
            userName = userName.substring(0, 3) + "...";
        }
        String tipText = AppContext.getAppContext().getString(R.string.chat_room_music_member_add_tip, userName);
        SpannableString text = new SpannableString(tipText);
        ForegroundColorSpan span = new ForegroundColorSpan(AppContext.getAppContext().getResources().getColor(R.color.chat_room_add_music_member_name));
        // The color covers all but the last six characters of the formatted tip.
        text.setSpan(span, 0, text.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Runs 5000 ms after a tip built from seat info.
     */
    private void refreshMinPanelFromMusic() {
        updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * Runs 5000 ms after a tip built from a fetched user card.
     */
    private void refreshMinPanelFromCard() {
        updateMinPanel(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * Returns Unit for the Kotlin callback; each finished comment animation tries the next queued
     * comment.
     */
    private Unit onCommentAnimEnd() {
        refreshComment(null);
        return null;
    }

    private void onTipMessage(Message message) {
        showAddMemberTip();
    }

    private void onCommentRefreshMessage(Message msg) {
        refreshComment(null);
    }

}
