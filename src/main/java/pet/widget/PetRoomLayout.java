/*
 * Pet shown inside a room, combining the animated PetView with a gift image, a remaining-time
 * countdown, floating replies and an icon shown when the profile's count is 1. Touch gestures from
 * PetView are passed on to an optional PetRoomListener. setPetInfo has to be called first, because
 * PetView ignores playback requests while it has no profile. A subclass can change the inflated
 * layout through getRootLayoutId, as long as the layout keeps the same view ids.
 */
package pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chatroom.DollConfigManager;
import app.image2.ImageLoader2;
import app.log.Log2;
import app.message.data.GiftNotifyData;
import app.pet.PetManager;
import app.model2.PetActionInfo;
import app.model2.PetProfile;

import cn.velmeria.pengpeng.R;

import gift2.GroupCache;

import image.view.WebImageProxyView;

/**
 * 房间内宠物
 */
public class PetRoomLayout extends RelativeLayout {
    private PetView petView;
    // 礼物展示
    private WebImageProxyView giftView;
    // 宠物相伴时间
    private PetInRoomTimeLayout timeLayout;
    // 宠物回复
    private PetReplyLayout replyLayout;
    // CP的图标
    private ImageView cpIcon;
    private PetRoomListener petListener;

    public PetRoomLayout(Context context) {
        this(context, null);
    }

    public PetRoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // getRootLayoutId is called from the constructor, so an override runs before the
        // subclass's fields are initialized and must not rely on them.
        LayoutInflater.from(context).inflate(getRootLayoutId(), this);
        // Clipping is off so that children, such as the rising reply bubbles, can draw outside
        // this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        petView = findViewById(R.id.pet_view);
        giftView = findViewById(R.id.pet_gift);
        timeLayout = findViewById(R.id.pet_in_room_time);
        replyLayout = findViewById(R.id.pet_reply_layout);
        cpIcon = findViewById(R.id.iv_type_cp);
        // Each callback reads petListener when it fires, so the listener can be set or replaced
        // after construction; with none set, gestures are dropped.
        petView.setOnPetClickListener(new PetView.PetClickListener() {
            @Override
            public void onLongPress2() {
                if (petListener != null) {
                    petListener.onLongPress();
                }
            }

            @Override
            public void onSingleClick() {
                if (petListener != null) {
                    petListener.onSingleClick();
                }
            }

            @Override
            public void onDoubleClick() {
                if (petListener != null) {
                    petListener.onDoubleClick();
                }
            }
        });
    }

    protected int getRootLayoutId() {
        return R.layout.layout_pet_in_room;
    }

    public void playIdle() {
        // The numbers are action types for PetView; there type 0 loops, while 1 and 2 play once.
        petView.playAnimation(0);
    }

    public void playAnimation1() {
        petView.playAnimation(1);
    }

    public void playAnimation2() {
        petView.playAnimation(2);
    }

    /**
     * 展示回复
     *
     * @param text       显示的文本
     * @param actionType 动作类型 (1=礼物, 0=打宠物)
     */
    public void showReply(String text, int actionType) {
        // Forces the reply layout visible before adding, so the new bubble can be seen.
        replyLayout.setVisibility(VISIBLE);
        replyLayout.addReply(text, actionType);
    }

    /**
     * 根据礼物价值播放宠物动画
     *
     * @param giftData info
     */
    public void updatePetLevel(GiftNotifyData giftData) {
        if (giftData == null) {
            return;
        }
        int coins = giftData.getProductCoin();
        // The coin value picks the animation: below 10 plays type 3, 10 to 99 plays type 4, and
        // 100 or more plays type 5. For example, 250 coins plays 5.
        if (coins < 10) {
            petView.playAnimation(3);
        } else if (coins < 100) {
            petView.playAnimation(4);
        } else {
            petView.playAnimation(5);
        }
    }

    /**
     * 隐藏宠物
     */
    public void hidePet() {
        // Plays type 6, which PetView plays once, then cancels the countdown before hiding the
        // timer and the CP icon.
        petView.playAnimation(6);
        timeLayout.cancelCountdown();
        timeLayout.setVisibility(GONE);
        cpIcon.setVisibility(GONE);
    }

    /**
     * 更新宠物剩余陪伴时间
     *
     * @param changeTime 时间变更
     */
    public void updateRemainingTime(int changeTime) {
        // changeTime is only passed on to the time layout; whether the timer shows depends only on
        // PetManager's remaining time.
        int petRemainingTime = PetManager.getRemainingTime();
        Log2.info("alu-pet", "getPetRemainingTime: " + petRemainingTime);
        // Zero or negative remaining time cancels the countdown and hides the timer.
        if (petRemainingTime > 0) {
            timeLayout.setVisibility(VISIBLE);
            timeLayout.setRemainingTime(petRemainingTime, changeTime);
        } else {
            timeLayout.cancelCountdown();
            timeLayout.setVisibility(GONE);
        }

    }

    public void showGift(PetActionInfo actionInfo) {
        if (actionInfo != null) {
            // A product id of 0 or less hides the gift image; a null actionInfo leaves it
            // unchanged.
            if (actionInfo.getProductId() > 0) {
                // Type 3 loads a group gift by item id along with its GroupCache entry, type 1
                // shows a doll image by item sub-id, and any other type loads the gift by product
                // id.
                if (actionInfo.getProductType() == 3) {
                    ImageLoader2.getGiftLoader().displayGroupGift(actionInfo.getItemId(),
                            "s", GroupCache.getById(actionInfo.getItemId()),
                            giftView);
                } else if (actionInfo.getProductType() == 1) {
                    DollConfigManager.showDollImage(actionInfo.getItemSubId(), giftView, true);
                } else {
                    ImageLoader2.getGiftLoader().displayGift(actionInfo.getProductId(), "s", giftView);
                }
                giftView.setVisibility(VISIBLE);
            } else {
                giftView.setVisibility(GONE);
            }
        }
    }

    public void setOnPetListener(PetRoomListener listener) {
        this.petListener = listener;
    }

    public void setPetInfo(PetProfile petInfo) {
        if (petView != null) {
            petView.setPetInfo(petInfo);
        }
        // A count of exactly 1 shows cpIcon; any other count hides it.
        if (petInfo.getCount() == 1) {
            cpIcon.setVisibility(VISIBLE);
        } else {
            cpIcon.setVisibility(GONE);
        }

    }

    /**
     * Receives the gestures that PetView detects, relayed through the listener set up in
     * initViews.
     */
    public interface PetRoomListener {
        void onLongPress();

        void onSingleClick();

        void onDoubleClick();
    }
}
