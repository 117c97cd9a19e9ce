/*
 * Shows a card dialog for one match-game member. setMember stores a CallUser and fills in a
 * blurred background, an avatar and a name, all looked up by the current scene type and the
 * member's role id. The five buttons wired in initPreView lead to MatchGameManager, the gift
 * dialog, the report screen or the friend dialog, and every click then dismisses the dialog. Both
 * the display path and the click path read the member field, so it must be set before any button
 * is used.
 */
package call.matchgame.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.call2.MatchGameManager;
import app.call2.RoomDataCache;

import app.focus.FriendManager;

import app.gift.GiftSource;

import app.matchgame.CallUser;

import app.model7.ParamBuilder;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

import common.ui.ReportUI;

import app.image2.ImageLoaderHolder;

import gift.SendGiftDialog;

import image.view.WebImageProxyView;

import java.io.File;

public class MatchGameMemberDialog extends TorvedorDialogBase implements View.OnClickListener {

    /**
     * Background image settings: center-cropped, blurred with radius 10, and using the
     * failed-avatar drawable as both placeholder and failure image.
     */
    private final DisplayOptions backgroundOptions = new DisplayOptions();
    private final RoundParams roundParams;
    private final DisplayOptions avatarOptions;

    private WebImageProxyView backgroundView;
    private WebImageProxyView avatarView;
    private TextView nameView;

    private CallUser member;

    public MatchGameMemberDialog(@NonNull Context context) {
        super(context);
        backgroundOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        backgroundOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        backgroundOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        backgroundOptions.setBlurRadius(10);
        // Only the two top corners are rounded, 8dp each, converted to pixels once here;
        // updateView applies these params to the background view.
        roundParams = new RoundParams();
        float radius = ViewHelper.dp2px(8.0F);
        roundParams.setTopLeftCornerRadius(radius);
        roundParams.setTopRightCornerRadius(radius);
        avatarOptions = new DisplayOptions();
        avatarOptions.setPlaceholderImageResID(R.drawable.match_game_avatar_loading);
        avatarOptions.setFailureImageResID(R.drawable.match_game_avatar_loading);
    }

    /**
     * Loads the same local rank-icon file into both the avatar and the background, so the
     * background is a blurred, top-rounded copy of the avatar. RoomDataCache gives the path from
     * the current scene type and the member's role id, and it is wrapped as a file Uri. Does
     * nothing while no member is set. It uses the views assigned in initPreView, so it must run
     * after them.
     */
    private void updateView() {
        if (member != null) {
            String rankIconPath = RoomDataCache.getRankName(MatchGameManager.getSceneType(), member.getRoleId());
            Uri rankIconUri = Uri.fromFile(new File(rankIconPath));
            ImageLoaderHolder.WebImageLoader.getPresenter().display(rankIconUri, avatarView, avatarOptions);
            backgroundView.setRoundParams(roundParams);
            ImageLoaderHolder.WebImageLoader.getPresenter().display(rankIconUri, backgroundView, backgroundOptions);
            String name = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), member.getRoleId());
            // A null formatted name is shown as empty text.
            nameView.setText(name == null ? "" : name);
        }
    }

    /**
     * Replaces the member and redraws at once; later clicks act on this member.
     */
    public void setMember(CallUser member) {
        this.member = member;
        updateView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPreView() {
        setContentView(R.layout.match_game_user_card);
        backgroundView = findViewById(R.id.background);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        // All five buttons share this dialog as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.gift).setOnClickListener(this);
        findViewById(R.id.elope).setOnClickListener(this);
        findViewById(R.id.kick_out).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.add_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.gift) {
            // The gift dialog opens only while MatchGameManager still returns a user for this id;
            // otherwise the click only dismisses.
            if (MatchGameManager.getUserById(member.getUserId()) != null) {
                SendGiftDialog.Companion.newInstance(GiftSource.FROM_RANDOM_MATCH_MORE, member.getUserId()).show(getContext());
            }
        } else if (id == R.id.elope) {
            MatchGameManager.selectSeat(member.getUserId());
        } else if (id == R.id.kick_out) {
            long startTime = MatchGameManager.getVoiceStartTime();
            // Elapsed time is truncated to whole seconds and must exceed 10. At 10,999 ms this
            // gives 10, so the toast shows; at 11,000 ms it gives 11 and the member is stopped.
            if ((System.currentTimeMillis() - startTime) / 1000 > 10) {
                MatchGameManager.stopUserSpeaking(member.getUserId());
            } else {
                ToastUtil.showToastRes(R.string.vst_string_random_match_cannot_dislike_tips);
            }
        } else if (id == R.id.report) {
            // The match phase goes through withTimestamp and the member's user id goes through
            // withPageIndex.
            ReportUI.startActivity(getContext(), new ParamBuilder(1)
                    .withTimestamp(MatchGameManager.getMatchPhase())
                    .withPageIndex(member.getUserId()));
        } else if (id == R.id.add_friend) {
            FriendManager.showAddFriendDialogDefault(getContext(), member.getUserId(), 13, false);
        }
        // Runs after every branch, including a failed gift check, the too-early toast and an id
        // that matches no branch.
        dismiss();
    }

}
