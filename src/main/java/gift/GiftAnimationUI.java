/*
 * Plays a queue of gift animations one at a time, using the shared EventListeners list as the
 * queue whose first entry is the gift now playing. playNext clears the animation views and plays
 * the head entry, or closes the screen when the list is empty. When an animation ends or "next" is
 * tapped, the head entry is removed before playNext runs again, so every exit path must shrink the
 * list or the same gift would replay. Gift details come from GroupCache or GiftCache, with an
 * async request on a cache miss. A registered message refreshes the flower-language text from
 * currentProduct.
 */
package gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import app.database.MainDatabase;

import gift2.GiftCache;
import gift2.GroupCache;

import app.ui.EventListeners;

import image.view.CircleWebImageProxyView;

import app.gift.GiftItemDetail;
import app.gift.GiftSource;
import app.gift.ProductDetail;

import app.pet.PetInfoCache;

import app.context.AppContext;

import app.db2.GiftNoticeTable;

import app.animation.AnimationEndListener;

import app.common.UserCardManager;

import app.image2.ImageLoader2;

import java.util.ArrayList;

/**
 * Registered as the end listener of all three animation views in onInitView, so each finished
 * animation advances the queue through onAnimationEnd.
 */
public class GiftAnimationUI extends BaseActivity implements View.OnClickListener, AnimationEndListener {
    /**
     * Key under which startActivity puts the gift list into the launching Intent.
     */
    public static final String EXTRA_GIFT_LIST = "extra_gift_list";
    @Nullable
    private ProductDetail currentProduct;// 当前正在播放的礼物详情
    private TextView huaYu;// 花语
    private TextView mGiftInfo;//送给谁xx
    private CircleWebImageProxyView mPetAvatar;//宠物头像

    private View mPetLayout;

    //定义各个种类的礼物动画
    private ScaleAnimView mScaleAnimView;//放大礼物
    private ShakeAnimView mShakeAnimView;//摇晃礼物
    private StarAnimView mStarAnimView;//在屏幕飘落星星



    //文字变色
    private CharSequence colour(String content) {
        // The span covers the whole text from 0 to its length, so the target name and the gift
        // name are each tinted completely.
        int color = Color.parseColor("#FFB8CA");
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    
    private void dismissHuaYu(@Nullable TextView view) {//隐藏花语的view
        if (view == null) return;
        view.setVisibility(View.GONE);
    }

    /**
     * A null gift or product means the detail lookup failed, so that gift is dropped from the
     * queue and the next one is tried.
     */
    private void innerPlayGift(@Nullable GiftItemDetail gift, @Nullable ProductDetail product) {
        currentProduct = product; //记录当前礼物详情
        if (product == null || gift == null) {
            EventListeners.removeListener(gift);//移除监听
            dismissHuaYu(huaYu);
            playNext();
            return;
        }

        // The value selects the animation: 1 scale, 2 shake, 3 falling stars, 4 falling stars with
        // the flag set to true. Any other value drops the gift and returns before showHuaYu, so
        // the flower text is left as it was.
        switch (product.getOriginPrice()) {
            case 1://礼物 普通
                mScaleAnimView.showGift(gift);
                startPetIconAnim(gift);
                showGiftInfo(gift);
                break;
            case 2://礼物 摇晃
                mShakeAnimView.playAnim(gift);
                startPetIconAnim(gift);
                showGiftInfo(gift);
                break;
            case 3:    //普通飘星星
                mStarAnimView.playAnim(gift, false);
                startPetIconAnim(gift);
                showGiftInfo(gift);
                break;
            case 4://豪华飘星星
                mStarAnimView.playAnim(gift, true);
                startPetIconAnim(gift);
                showGiftInfo(gift);
                break;
            default:
                EventListeners.removeListener(gift);
                playNext();
                return;
        }
        // Only reached for values 1 to 4.
        showHuaYu(huaYu, product);
    }

    private void innerShowGiftInfo(GiftItemDetail gift, ProductDetail product) {//展示礼物送给谁头上
        String target;//目标
        int typeId = gift.getTypeId();
        // A valid pet id gives the pet name. Otherwise, a random-match source gives a generic
        // player label, and any other source gives the user's display name, falling back to
        // gift.getName().
        if (PetInfoCache.isPetIdValid(typeId)) {
            target = PetInfoCache.getPetNameOrEmpty(typeId);
        } //宠物
        else {
            if(gift.getDuration() == GiftSource.FROM_RANDOM_MATCH_MORE.getValue()){
                target = AppContext.getString3(R.string.vst_string_match_game_player);
            } else {
                target = UserDisplayHelper.getDisplayNameOr(typeId, UserCardManager.getOrCreateCard(typeId), gift.getName());
            }
        }

        String giftName;//标题
        if (product != null) {
            giftName = product.getDisplayName();
        } else {
            // Used when the async request returns no product, so the line still reads as complete.
            giftName = getString(R.string.vst_string_gift_default_gift_name);//默认一个null没信息了
        }

        // Produces "<target><give text><gift name>" with only the two names tinted.
        CharSequence giftInfo = TextUtils.concat(colour(target), getText(R.string.gift_anim_info_give), colour(giftName));//拼接
        mGiftInfo.setText(giftInfo);//赋值
    }

    private void playGiftAnim(GiftItemDetail gift) {//播放礼物动画
        if (gift == null) {
            return;
        }

        ProductDetail product;
        // A coin price of 3 looks the product up in GroupCache by item id; every other value uses
        // GiftCache by product id. A miss in either case requests by product id.
        if (gift.getCoinPrice() == 3) {
            product = GroupCache.getById(gift.getItemId());
        } else {
            product = GiftCache.getGift(gift.getProductId());//根据ProductId 检索
        }
        if (product == null) {
            // The callback may deliver null, which innerPlayGift treats as a skip.
            GiftCache.requestGift(gift.getProductId(), (isSuccess, product1) -> innerPlayGift(gift, product1));
        } else {
            innerPlayGift(gift, product);
        }
    }

    /**
     * Does not remove anything from the queue; callers remove the head first when it has been
     * played.
     */
    private void playNext() {//播放下一个礼物
        mStarAnimView.clearAll();
        mShakeAnimView.clearAnim();
        mScaleAnimView.replay();
        if (EventListeners.getListeners().size() > 0) {//如果还有未播放礼物
            // The head stays in the list while it plays and is removed only by onAnimationEnd, the
            // next button or the skip paths.
            playGiftAnim(EventListeners.getListeners().get(0));
        } else {
            finish();
        }
    }


    /**
     * Repeats the same cache lookup as playGiftAnim, so a miss here sends its own request and the
     * info line may arrive after the animation starts.
     */
    private void showGiftInfo(GiftItemDetail gift) {

        ProductDetail product;
        if (gift.getCoinPrice() == 3) {
            product = GroupCache.getById(gift.getItemId());
        } else {
            product = GiftCache.getGift(gift.getProductId());
        }
        if (product == null) {
            GiftCache.requestGift(gift.getProductId(), (isSuccess, product1) -> innerShowGiftInfo(gift, product1));
        } else {
            innerShowGiftInfo(gift, product);
        }
    }

    private void showHuaYu(@Nullable TextView view, @Nullable ProductDetail product) {
        if (view == null) return;
        // A missing product or an empty notice both hide the view.
        String text = product != null ? product.getNotice() : "";//文本
        if (!TextUtils.isEmpty(text)) {//可用的
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            dismissHuaYu(view);
        }
    }

    public static void startActivity(Activity activity, ArrayList<GiftItemDetail> giftItemDetails) {//展示礼物动画的起点 activity
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GiftAnimationUI.class);
        intent.putExtra(EXTRA_GIFT_LIST, giftItemDetails);
        activity.startActivity(intent);
        // Zero resource ids turn off the open transition; finish does the same when closing.
        activity.overridePendingTransition(0, 0);
    }


    private void startPetIconAnim(GiftItemDetail gift) {//展示宠物头像动画
        // Runs only for gifts from a pet, using getQuantity as the pet id.
        if (gift.getDuration() != GiftSource.FROM_PET.getValue() || !PetInfoCache.isPetIdValid(gift.getQuantity())) {
            return;
        }
        PetInfoCache.fetchPetInfo(gift.getQuantity(), petItem -> {
            if (petItem != null) {
                ImageLoader2.getInstance().display(petItem.getKind(), mPetAvatar);//宠物头像加载出来
                // Slides the pet layout in from one parent width to the left. With a 500 ms
                // duration and fillAfter, it stays in place at the end.
                Animation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, -1,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0);
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(true);
                animation.setDuration(500);
                mPetLayout.setVisibility(View.VISIBLE);
                mPetLayout.startAnimation(animation);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // This id is the one registered in onCreate; it re-applies the notice of the gift
        // currently on screen.
        if (msg.what == 40750001) {
            showHuaYu(huaYu, currentProduct);
        }
        return false;
    }

    @Override
    public void onAnimationEnd() {
        // The size check guards against an already emptied queue, for example after the skip
        // button cleared it.
        if (EventListeners.getListeners().size() > 0) {
            EventListeners.removeListenerAt(0);
        }
        playNext();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gift_anim_next) {
            if (EventListeners.getListeners().size() > 0) {
                EventListeners.removeListenerAt(0);
            }
            playNext();
        } else if (v.getId() == R.id.gift_anim_skip) {
            mStarAnimView.clearAll();
            mShakeAnimView.clearAnim();
            updateAllAnimationState();
            EventListeners.clearListeners();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_animation);
        // Required for handleMessage to receive the flower-text refresh.
        registerMessages(40750001);
    }

    @Override
    protected void onInitData() {
        // Resets the stored state before the first playNext, which closes the screen at once if
        // the queue is empty.
        updateAllAnimationState();
        playNext();
    }

    @Override
    protected void onInitView() {
        mGiftInfo = findViewById(R.id.gift_anim_info);
        huaYu = findViewById(R.id.gift_anim_flower_language);
        mStarAnimView = findViewById(R.id.gift_anim_star_view);
        mShakeAnimView = findViewById(R.id.gift_anim_shake_view);
        mScaleAnimView = findViewById(R.id.gift_anim_scale_view);
        mPetLayout = findViewById(R.id.layout_pet);
        mPetAvatar = findViewById(R.id.pet_avatar);

        mStarAnimView.setOnGiftAnimationListener(this);
        mShakeAnimView.setOnGiftAnimationListener(this);
        mScaleAnimView.setOnGiftAnimationListener(this);
        findViewById(R.id.gift_anim_skip).setOnClickListener(this);
        findViewById(R.id.gift_anim_next).setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        // Enabled before the views are built and disabled again in onStop.
        EventListeners.setEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventListeners.setEnabled(false);
    }

    private void updateAllAnimationState() {
        // resetPlayAnim runs on the common background thread, so the database write never blocks
        // the UI thread.
        Dispatcher.runOnCommonThread(() ->
                DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class).resetPlayAnim());
    }
}
