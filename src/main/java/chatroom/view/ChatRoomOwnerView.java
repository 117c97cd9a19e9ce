/*
 * Manages the room owner's avatar area inside a chat room layout, switching it between two states.
 * show() returns the avatar to full size, shows the name row and removes the click handlers.
 * hideOwnerInfo() shrinks and lowers the avatar, hides the name and installs handlers that open
 * the owner's user menu or send a dice request. Each state's animator set is built once on first
 * use, cached and replayed with zero duration, so the views jump straight to their end values.
 */
package chatroom.view;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.MemberInfo;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.AnimUtils;
import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;

import messaging.MessageReceiver;

public class ChatRoomOwnerView implements MessageReceiver {


    private ViewGroup avatarParent;
    private LinearLayout nameLayout;
    private ImageButton forbidButton;
    private final ImageButton soloButton;
    private ImageView diceResultView;
    private RelativeLayout videoContainer;
    private ConstraintLayout rootView;

    private int[] messageIds = {40122031};
    /**
     * Holds the set from createHideAnimator, which the first hideOwnerInfo call builds and later
     * calls reuse.
     */
    private AnimatorSet showAnimator;
    /**
     * Holds the set from createShowAnimator, which the first showOwnerInfo call builds and later
     * calls reuse.
     */
    private AnimatorSet hideAnimator;
    public boolean expanded=false;

    private final View headView;

    public ChatRoomOwnerView(ConstraintLayout rootView) {
        this.rootView = rootView;
        videoContainer = (RelativeLayout) rootView.findViewById(R.id.video_container);
        avatarParent = (ViewGroup) rootView.findViewById(R.id.clMasterParent1);
        nameLayout = (LinearLayout) rootView.findViewById(R.id.chat_room_owner_name_layout);
        forbidButton = (ImageButton) rootView.findViewById(R.id.chat_room_owner_forbid);
        soloButton = (ImageButton) rootView.findViewById(R.id.chat_room_owner_solo);
        diceResultView = (ImageView) rootView.findViewById(R.id.chat_room_owner_dice_result);
        // The head view is looked up in the whole Activity, not under rootView, so the root view's
        // context must be an Activity or this cast throws ClassCastException.
        headView = ((Activity)rootView.getContext()).findViewById(R.id.view_head_owner);
        // Hides the forbid button when the current user owns the room; INVISIBLE keeps the
        // button's space, so neighbouring views do not shift.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            forbidButton.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Scales from 0.5 to 1 on both axes and moves Y from 77dp to 0 while X stays at 0, so the
     * avatar returns to its laid-out size and position.
     */
    private AnimatorSet createShowAnimator() {
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(avatarParent, 0.5f, 1.0f);
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(avatarParent, 0.5f, 1.0f);
        ObjectAnimator translationY = AnimUtils.getTranslationYAnim(avatarParent, new float[]{ViewHelper.dp2px(77), 0});
        ObjectAnimator translationX = AnimUtils.getTranslationXAnim(avatarParent, 0,0);
        AnimatorSet set = new AnimatorSet();
        // A zero duration makes the set apply its end values as soon as it starts instead of
        // animating.
        set.setDuration(0);
        set.playTogether(scaleXAnim, scaleYAnim,translationY,translationX);
        return set;
    }

    /**
     * Only hideOwnerInfo installs this handler. It sends the dice request only in dice mode, with
     * the image visible, a master seat present and the root view's tag equal to the Integer 1. The
     * cast unboxes that tag, so the tag must hold an Integer. Any failed check returns silently.
     */
    private void onDiceResultClick(View view) {
        MemberInfo seat = ChatRoomManager.getMasterSeat();
        if (!ChatRoomManager.isDiceMode() || diceResultView.getVisibility() != View.VISIBLE || (int) rootView.getTag() != 1 ||
                seat == null)
            return;

        ChatRoomRequest.playDiceGame(1);
    }

    private void showOwnerInfo() {
        if (hideAnimator == null) {
            hideAnimator = createShowAnimator();
        }
        hideAnimator.start();
        nameLayout.setVisibility(View.VISIBLE);
        avatarParent.setOnClickListener(null);
        headView.setOnClickListener(null);
        headView.setVisibility(View.GONE);

    }

    public AnimatorSet createHideAnimator() {
        ObjectAnimator scaleXAnim = AnimUtils.getScaleXAnim(avatarParent, 1f, 0.5f);
        ObjectAnimator scaleYAnim = AnimUtils.getScaleYAnim(avatarParent, 1f, 0.5f);
        ObjectAnimator translationY = AnimUtils.getTranslationYAnim(avatarParent, new float[]{0,ViewHelper.dp2px(77)});
        ObjectAnimator translationX = AnimUtils.getTranslationXAnim(avatarParent, 0,0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(0);
        set.playTogether(scaleXAnim, scaleYAnim,translationY,translationX);
        return set;
    }
    public void hideOwnerInfo() {
        if (showAnimator == null) {
            showAnimator = createHideAnimator();
        }
        showAnimator.start();
        nameLayout.setVisibility(View.GONE);
        avatarParent.setOnClickListener(ChatRoomOwnerView::onAvatarClick);
        headView.setOnClickListener(ChatRoomOwnerView::onHeadClick);
        if(diceResultView!=null) {
            diceResultView.setOnClickListener(this::onDiceResultClick);
        }

    }

    /**
     * Reads the current room's owner id when the click happens, not when the listener is attached.
     */
    private static void onAvatarClick(View view) {
        RoomHelper.showUserMenu(AppContext.getTopActivity(), ChatRoomManager.getCurrentRoom().getOwnerId());
    }


    private static void onHeadClick(View view) {
        RoomHelper.showUserMenu(AppContext.getTopActivity(), ChatRoomManager.getCurrentRoom().getOwnerId());
    }



    public void show() {
        showOwnerInfo();
    }


    @Override
    public void handleMessage(Message message) {
        int what = message.what;
    }


    public void setHeadVisible(boolean setVisible) {
        headView.setVisibility(setVisible?View.VISIBLE:View.GONE);
    }
}
