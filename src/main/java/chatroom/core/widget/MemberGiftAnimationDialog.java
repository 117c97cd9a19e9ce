/*
 * Shows a full-screen, borderless dialog that plays a chat room gift animation for one ItemDetail
 * passed through setData. onCreate reads the gift id, giver id and receiver id from that argument.
 * onCreateView registers a handler for message 40750001, inflates and binds the views, sets the
 * bubble text and starts playback. play resets the three animation views, fills in the giver's
 * avatar and caption, then gets the gift's details from GiftCache, fetching them if absent, and
 * picks one animation by the gift's getOriginPrice value. The caption name comes from a pet
 * profile or from a user card delivered to onGetUserCard.
 */
package chatroom.core.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.animation.AnimationEndListener;
import app.context.AppContext;
import app.gift.ProductDetail;
import app.model.ItemDetail;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.pet.PetActions;
import app.pet.PetInfoCache;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;
import common.widget.dialog.YWDialogFragment;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

/**
 * 聊天室成员礼物动画弹窗
 */
public class MemberGiftAnimationDialog extends YWDialogFragment implements View.OnClickListener, AnimationEndListener, UserCardListener {
    /**
     * Bundle key under which setData stores the gift and onCreate reads it back.
     */
    private static final String EXTRA_GIFT = "extra_gift";

    private WebImageProxyView mGiverAvatar;
    private TextView mGiftInfo;
    private TextView huaYuText;
    private ScaleAnimView mScaleAnimView;
    private StarAnimView mStarAnimView;
    private ShakeAnimView mShakeAnimView;
    private View mUserInfoView;
    private View mRootView;

    /**
     * Stays 0 when no gift argument was given; play then skips showGiftInfo.
     */
    private int mGiftId = 0;
    private int mGiverId = 0;
    private int mReceiverId = 0;

    /**
     * The item handed to the animation views; it is also the source of the three ids above.
     */
    private ItemDetail mMemberGift = null;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 40750001) {
                TextView bubble = huaYuText;
                ProductDetail detail = GiftCache.getGift(mGiftId);
                // huaYuText is null until onInitView has run, so an early message is ignored.
                if (bubble != null) {
                    String bubbleContent = detail != null ? detail.getNotice() : "";
                    if (!TextUtils.isEmpty(bubbleContent)) {
                        bubble.setVisibility(View.VISIBLE);
                        bubble.setText(bubbleContent);
                    } else {
                        bubble.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Spans the whole string in one fixed color; used for the giver name at the start of the
     * caption.
     */
    private CharSequence colour(String str) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFB8CA"));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(colorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Arguments may be null because the asynchronous path passes views through weak references
     * that can be cleared; null views are skipped.
     */
    private void innerPlay(@Nullable StarAnimView star,
                           @Nullable ShakeAnimView shake,
                           @Nullable ScaleAnimView scale,
                           @Nullable ProductDetail giftDetail) {
        if (giftDetail != null && mMemberGift != null) {
            // Value 2 plays the shake view, 3 and 4 play the star view with false and true, and
            // any other value falls back to the scale view.
            switch (giftDetail.getOriginPrice()) {
                case 2:
                    if (shake != null) {
                        shake.playAnim(mMemberGift);
                    }
                    break;
                case 3:
                    if (star != null) {
                        star.playAnim(mMemberGift, false);
                    }
                    break;
                case 4:
                    if (star != null) {
                        star.playAnim(mMemberGift, true);
                    }
                    break;
                default:
                    if (scale != null) {
                        scale.showGift(mMemberGift);
                    }
            }
        } else if (scale != null) {
            scale.showGift(mMemberGift);
        }
    }

    private void play() {
        // Clears earlier animations first so a replay does not stack on one still running.
        mStarAnimView.clearAll();
        mShakeAnimView.clearAnim();
        mScaleAnimView.replay();
        if (mGiftId != 0) {
            showGiftInfo();
        }

        ProductDetail detail = GiftCache.getGift(mGiftId);
        // On a cache miss the details are requested asynchronously, and the callback may run after
        // the views are gone, hence the weak references.
        if (detail == null) {
            WeakReference<StarAnimView> starRef = new WeakReference<>(mStarAnimView);
            WeakReference<ShakeAnimView> shakeRef = new WeakReference<>(mShakeAnimView);
            WeakReference<ScaleAnimView> scaleRef = new WeakReference<>(mScaleAnimView);
            GiftCache.requestGift(mGiftId, (code, giftDetail) -> {
                innerPlay(starRef.get(), shakeRef.get(), scaleRef.get(), giftDetail);
            });
        } else {
            innerPlay(mStarAnimView, mShakeAnimView, mScaleAnimView, detail);
        }
    }

    @Override
    public void onAnimationEnd() {
    }

    /**
     * The caption reads colored name, then a phrase, then the gift name or a default name. When
     * the receiver is the current user (MasterManager.getMasterId) the gift_anim_info_give phrase
     * is used; otherwise gift_anim_info_give_other.
     */
    private void setGiftInfo(String user) {
        ProductDetail g = GiftCache.getGift(mGiftId);
        String title = g != null ? g.getDisplayName() : getTextSafely(R.string.vst_string_gift_default_gift_name);
        if (mReceiverId == MasterManager.getMasterId()) {
            CharSequence cs = TextUtils.concat(colour(user), getTextSafely(R.string.gift_anim_info_give), title);
            mGiftInfo.setText(cs);
        } else {
            CharSequence cs = TextUtils.concat(colour(user), getTextSafely(R.string.gift_anim_info_give_other), title);
            mGiftInfo.setText(cs);
        }
    }

    private void showGiftInfo() {
        // Ids accepted by PetInfoCache are treated as pets: avatar and alias come from the fetched
        // profile, and the caption stays unset if the profile is null. Other ids load an "xxs"
        // avatar and query user info, and the caption is filled when onGetUserCard is called.
        if (PetInfoCache.isPetIdValid(mGiverId)) {
            PetInfoCache.fetchPetInfo(mGiverId, petProfile -> {
                if (petProfile != null) {
                    ImageLoader2.getDefaultLoader().loadAvatar(mGiverId, mGiverAvatar);
                    setGiftInfo(petProfile.getAlias());
                }
            });
        }

        else {
            ImageLoader2.getSizedLoader().loadAvatarWithSize(mGiverId, mGiverAvatar, "xxs");
            UserDisplayHelper.queryUserInfo(mGiverId, new UserInfoDispatcher(this), 2);
        }
        // The pet check is repeated at tap time to choose between the pet action dialog and the
        // friend home screen.
        mUserInfoView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (PetInfoCache.isPetIdValid(mGiverId)) {
                    PetActions.showPetActionDialog(getActivity(), mGiverId, -1, 1003);
                } else {
                    FriendHomeUI.startActivity(getActivity(), mGiverId, 0, 4, MemberGiftAnimationDialog.class.getSimpleName());
                }
            }
        });
    }

    /**
     * Must be called before the dialog is created, because onCreate reads these arguments. Storing
     * the gift in arguments lets it be read again if the fragment is recreated.
     */
    public void setData(ItemDetail gift) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_GIFT, gift);
        this.setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is built, hence onCreate.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
        Bundle args = getArguments();
        if (args != null) {
            mMemberGift = (ItemDetail) args.getSerializable(EXTRA_GIFT);
            if (mMemberGift != null) {
                mGiftId = mMemberGift.getItemId();
                // The giver id is taken from getLevel and the receiver id from getCost.
                mGiverId = mMemberGift.getLevel();
                mReceiverId = mMemberGift.getCost();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with the unregister in onDestroyView so the handler only gets messages while the
        // views exist.
        MessageProxy.register(40750001,handler);

        final View view = inflater.inflate(R.layout.ui_gift_room_click_animation, container);
        // Views must be bound before onInitData, which reads huaYuText and the animation views.
        onInitView(view);
        onInitData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageProxy.unregister(40750001,handler);
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The user card can arrive after the fragment is removed; the update is then dropped.
        if (!isAdded() || isDetached()) {
            return;
        }
        setGiftInfo(userCard.getUserName());
    }

    /**
     * Sets the bubble the same way the handler does, then starts playback.
     */
    protected void onInitData() {
        ProductDetail giftDetail = GiftCache.getGift(mGiftId);
        String bubbleContent = giftDetail != null ? giftDetail.getNotice() : "";
        if (!TextUtils.isEmpty(bubbleContent)) {
            huaYuText.setVisibility(View.VISIBLE);
            huaYuText.setText(bubbleContent);
        } else {
            huaYuText.setVisibility(View.GONE);
        }
        play();
    }

    protected void onInitView(View view) {
        mGiftInfo = view.findViewById(R.id.gift_anim_info);
        mGiverAvatar = view.findViewById(R.id.gift_anim_giver_avatar);
        mStarAnimView = view.findViewById(R.id.gift_anim_star_view);
        mShakeAnimView = view.findViewById(R.id.gift_anim_shake_view);
        mScaleAnimView = view.findViewById(R.id.gift_anim_scale_view);
        mUserInfoView = view.findViewById(R.id.gift_anim_user_info);
        mRootView = view.findViewById(R.id.gift_anim_root);
        // All three animation views report their end to this dialog.
        mStarAnimView.setOnGiftAnimationListener(this);
        mShakeAnimView.setOnGiftAnimationListener(this);
        mScaleAnimView.setOnGiftAnimationListener(this);
        mRootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Allows state loss so a tap still dismisses after the activity has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });
        huaYuText = view.findViewById(R.id.gift_anim_flower_language);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Transparent, full-screen window with no dimming, anchored to the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.CoupleCalenderDialog);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads from the application context, so it does not depend on the fragment still being
     * attached (Fragment.getString throws when detached).
     */
    private String getTextSafely(int resId) {
        return AppContext.getAppContext().getString(resId);
    }

    /**
     * Reports the giver id, the user whose info showGiftInfo queries.
     */
    @Override
    public int getUserID() {
        return mGiverId;
    }
}
