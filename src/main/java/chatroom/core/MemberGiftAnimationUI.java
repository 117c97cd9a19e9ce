/*
 * Plays a gift animation for the ItemDetail passed in the intent and shows a line naming the
 * giver, with the giver's avatar. onPreInitView reads the gift and product id, onInitView binds
 * three animation views and lets a tap on the root close the screen, and onInitData calls play.
 * play resets those views, starts loading the giver info, and then takes the ProductDetail from
 * GiftCache, requesting it on a miss, so that innnerPlay can pick the view to animate. The giver
 * name comes from a pet-info callback or from onGetUserCard, and both paths end in setGiftInfo.
 * The static startActivity helpers show a MemberGiftAnimationDialog over a FragmentActivity and do
 * not start this activity.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.animation.AnimationEndListener;
import app.gift.ProductDetail;
import app.model.ItemDetail;
import app.pet.PetActions;
import app.pet.PetInfoCache;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import analytics.LogHelper2;

import chatroom.core.widget.MemberGiftAnimationDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class MemberGiftAnimationUI extends BaseActivity implements View.OnClickListener, AnimationEndListener, UserCardListener {
    /**
     * Intent keys read in onPreInitView: EXTRA_MEMBER_GIFT carries a serialized ItemDetail and
     * EXTRA_GIFT_ID an int product id.
     */
    public static final String EXTRA_MEMBER_GIFT = "extra_member_gift";
    public static final String EXTRA_GIFT_ID = "extra_gift_id";

    private StarAnimView mStarAnimView;
    private ShakeAnimView mShakeAnimView;
    private ScaleAnimView mScaleAnimView;
    /**
     * Product id used for every GiftCache lookup. When the intent holds 0 or no id, it falls back
     * to the gift's own product id.
     */
    private int mGiftId;
    /**
     * Gift handed to each animation view. Its getLevel value serves as the giver's user or pet id,
     * and its getCost value is compared with the master id.
     */
    private ItemDetail mMemberGift;
    private TextView mGiftInfo;
    private WebImageProxyView mGiverAvatar;
    private View mRootView;
    private View mUserInfoView;

    /**
     * Puts a single pink foreground span over the whole string, so that after concatenation in
     * setGiftInfo only the giver's name is tinted.
     */
    private CharSequence colour(String str){
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFB8CA"));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(span,0,builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    /**
     * Animates exactly one view, chosen by detail.getOriginPrice(): 2 uses the shake view, 3 the
     * star view with false, 4 the star view with true, and any other value or a null detail uses
     * the scale view. For example, 4 calls starAnimView.playAnim(mMemberGift, true). A null view
     * argument, which can come from a cleared weak reference, is skipped.
     */
    private void innnerPlay(@Nullable StarAnimView starAnimView, @Nullable ShakeAnimView shakeAnimView, @Nullable ScaleAnimView scaleAnimView, int giftId, @Nullable ProductDetail detail) {
        if (detail != null){
            int type = detail.getOriginPrice();
            switch (type){
                case 2:
                    if (shakeAnimView != null){
                        shakeAnimView.playAnim(mMemberGift);
                    }
                    break;
                case 3:
                    if (starAnimView != null){
                        starAnimView.playAnim(mMemberGift,false);
                    }
                    break;
                case 4:
                    if (starAnimView != null){
                        starAnimView.playAnim(mMemberGift,true);
                    }
                    break;
                default:
                    if (scaleAnimView != null){
                        scaleAnimView.showGift(mMemberGift);
                    }
            }
        }else {
            if (scaleAnimView != null){
                scaleAnimView.showGift(mMemberGift);
            }
        }
    }

    private void play(){
        // All three views are reset before one of them is chosen again, so a replay starts from a
        // blank state.
        mStarAnimView.clearAll();
        mShakeAnimView.clearAnim();
        mScaleAnimView.replay();
        if (Objects.nonNull(mMemberGift)){
            showGiftInfo();
        }
        // On a hit the animation starts at once on the live views. On a miss it waits for the
        // cache request.
        ProductDetail detail = GiftCache.getGift(mGiftId);
        if (detail == null){
            // The pending request gets the views only through weak references, so the callback may
            // receive nulls. The success flag is not checked, and a null detail1 takes the
            // scale-view branch in innnerPlay.
            WeakReference<StarAnimView> starAnimViewWeakReference = new WeakReference<>(mStarAnimView);
            WeakReference<ShakeAnimView> shakeAnimViewWeakReference = new WeakReference<>(mShakeAnimView);
            WeakReference<ScaleAnimView> scaleAnimViewWeakReference = new WeakReference<>(mScaleAnimView);

            GiftCache.requestGift(mGiftId, (success, detail1) -> {
                innnerPlay(starAnimViewWeakReference.get(),shakeAnimViewWeakReference.get(),scaleAnimViewWeakReference.get(),mGiftId,detail1);
            });
        }else {
            innnerPlay(mStarAnimView,mShakeAnimView,mScaleAnimView,mGiftId,detail);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_room_click_animation);
    }

    @Override
    protected void onPreInitView() {
        mMemberGift = (ItemDetail) getIntent().getSerializableExtra(EXTRA_MEMBER_GIFT);
        mGiftId = getIntent().getIntExtra(EXTRA_GIFT_ID, 0);
        // A zero id, which is also the default when the extra is absent, is replaced by the passed
        // gift's product id.
        if (mGiftId == 0){
            mGiftId = mMemberGift.getProductId();
        }
    }

    @Override
    protected void onInitView() {
        mGiftInfo = findViewById(R.id.gift_anim_info);
        mGiverAvatar = findViewById(R.id.gift_anim_giver_avatar);
        mStarAnimView = findViewById(R.id.gift_anim_star_view);
        mShakeAnimView = findViewById(R.id.gift_anim_shake_view);
        mScaleAnimView = findViewById(R.id.gift_anim_scale_view);
        mUserInfoView = findViewById(R.id.gift_anim_user_info);
        mRootView = findViewById(R.id.gift_anim_root);
        mStarAnimView.setOnGiftAnimationListener(this);
        mShakeAnimView.setOnGiftAnimationListener(this);
        mScaleAnimView.setOnGiftAnimationListener(this);
        // A tap anywhere on the root closes the screen. finish is overridden to drop the exit
        // transition.
        mRootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        // play needs the views bound in onInitView and the gift and id read in onPreInitView.
        play();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onAnimationEnd() {

    }

    /**
     * Builds an ItemDetail from the id alone and shows it in the dialog. A non-positive id does
     * nothing, and a context that is not a FragmentActivity gets no dialog.
     */
    public static void startActivity(Context context, int giftId) {
        if (giftId <= 0) {
            return;
        }
        MemberGiftAnimationDialog fragment = new MemberGiftAnimationDialog();
        ItemDetail memberGift = new ItemDetail(giftId);
        fragment.setData(memberGift);
        if (context instanceof FragmentActivity){
            fragment.show(((FragmentActivity) context),"MemberGiftAnimationDialog");
        }
    }

    /**
     * Same as the id-based helper, but for a full gift object. The trace log call runs for every
     * non-null gift, even when no dialog could be shown.
     */
    public static void startActivity(Activity activity, ItemDetail gift) {
        if (gift == null) {
            return;
        }
        MemberGiftAnimationDialog fragment = new MemberGiftAnimationDialog();
        fragment.setData(gift);
        if (activity instanceof FragmentActivity){
            fragment.show(((FragmentActivity) activity),"MemberGiftAnimationDialog");
        }
        LogHelper2.logTraceTempDefault(3);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after super.finish() removes the close animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the text as the tinted name, then a connector string, then the gift name. The
     * connector is gift_anim_info_give when getCost equals the master id and
     * gift_anim_info_give_other otherwise. The gift name falls back to a default string when the
     * cache has no entry.
     */
    private void setGiftInfo(String name){
        ProductDetail detail = GiftCache.getGift(mGiftId);
        String giftName;
        if (detail != null){
            giftName = detail.getDisplayName();
        }else {
            giftName = getString(R.string.vst_string_gift_default_gift_name);
        }
        if (mMemberGift.getCost() == MasterManager.getMasterId()){
            CharSequence sequence = TextUtils.concat(colour(name), getText(R.string.gift_anim_info_give), giftName);
            mGiftInfo.setText(sequence);
        }else{
            CharSequence sequence = TextUtils.concat(colour(name), getText(R.string.gift_anim_info_give_other), giftName);
            mGiftInfo.setText(sequence);
        }
    }

    private void showGiftInfo(){
        // A valid pet id is resolved asynchronously, and the avatar and alias are set only for a
        // non-null result. Otherwise the user avatar loads at once and the user query is given
        // this activity, itself a UserCardListener, so the name arrives through onGetUserCard.
        if (PetInfoCache.isPetIdValid(mMemberGift.getLevel())) {
            PetInfoCache.fetchPetInfo(mMemberGift.getLevel(), petInfo -> {
                if (Objects.nonNull(petInfo)){
                    ImageLoader2.getPetLoader().loadPetAvatar(mMemberGift.getLevel(),mGiverAvatar);
                    setGiftInfo(petInfo.getAlias());
                }
            });
        } else {
            ImageLoader2.getUserLoader().loadUserAvatar(mMemberGift.getLevel(),mGiverAvatar,"xxs");
            UserDisplayHelper.queryUserInfo(mMemberGift.getLevel(), new UserInfoDispatcher(this),2);
        }
        mUserInfoView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Pet validity is checked again on each click, giving the pet action dialog for
                // pets and the friend home screen for users.
                if (PetInfoCache.isPetIdValid(mMemberGift.getLevel())){
                    PetActions.showPetActionDialog(MemberGiftAnimationUI.this, mMemberGift.getLevel(), -1, 1003);
                }else {
                    FriendHomeUI.startActivity(MemberGiftAnimationUI.this,mMemberGift.getLevel(), 0, 4, MemberGiftAnimationUI.class.getSimpleName());
                }
            }
        });
    }


    @Override
    public void onGetUserCard(UserCard userCard) {
        // The user card can arrive after the screen has started closing, so views are not updated
        // then.
        if (isFinishing() || isDestroyed()){
            return;
        }
        setGiftInfo(userCard.getUserName());
    }

    @Override
    public int getUserID() {
        // Id the user-info query resolves. It is 0 when no gift was read.
        return mMemberGift != null ? mMemberGift.getLevel() : 0;
    }
}
