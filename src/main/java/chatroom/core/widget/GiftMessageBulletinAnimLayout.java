/*
 * One row of the chat-room gift bulletin. canAccept binds a GiftBulletin to the sender and
 * receiver avatars, the message text, a gradient-shaded count and the gift icon, while canReject
 * only updates the count and plays a scale bounce on it. The last bound bulletin is kept as the
 * sender avatar's tag, and avatars are reloaded only for a different bulletin or for anonymous or
 * random-match gifts. Avatar sources are tried in order: pet avatar for a valid pet id, then a
 * fixed placeholder for anonymous gifts, then a rank image or loading drawable for random-match
 * users, else the normal user avatar.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.PetApi;
import app.call2.MatchGameManager;
import app.call2.RoomDataCache;
import app.context.AppContext;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.message.data.GiftNotifyData;
import app.model.GiftBulletin;
import app.pet.PetInfoCache;

import app.matchgame.CallUser;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.Locale;

/**
 * 聊天室礼物通知栏
 */

@SuppressWarnings("unused")
public class GiftMessageBulletinAnimLayout extends LinearLayout implements ItemFilter {
    private WebImageProxyView senderAvatar;
    private WebImageProxyView receiverAvatar;
    private WebImageProxyView giftIcon;
    private TextView giftNumView;
    private TextView tipsAView;
    private TextView tipsBView;
    /**
     * Only one bounce exists at a time: playBounceAnimation replaces it, and its end listener
     * clears the field.
     */
    private ObjectAnimator bounceAnimator;

    public GiftMessageBulletinAnimLayout(Context context) {
        this(context, null);
    }

    public GiftMessageBulletinAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageBulletinAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * Listeners are removed before end() so that the old animator's end callback cannot set the
     * field to null after the new animator is assigned. The view then scales from 1.5x back to 1x
     * over 200 ms with an overshoot.
     */
    private void playBounceAnimation(final View view) {
        if (bounceAnimator != null) {
            bounceAnimator.removeAllListeners();
            bounceAnimator.end();
            bounceAnimator.cancel();
        }
        bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X,1.5f,1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y,1.5f,1f));
        bounceAnimator.setDuration(200);
        bounceAnimator.setInterpolator(new OvershootInterpolator());
        bounceAnimator.start();
        bounceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets the next call skip the stop step.
                view.clearAnimation();
                bounceAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }



    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_gift_message_anim, this);
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The row is full width and a fixed 50 dp tall. A parent that adds it with explicit layout
        // params replaces these.
        ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(context, 50));
        setLayoutParams(lp);

        senderAvatar = (WebImageProxyView) findViewById(R.id.avatar);
        receiverAvatar = (WebImageProxyView) findViewById(R.id.receiver_avatar);
        giftIcon = (WebImageProxyView) findViewById(R.id.gift);
        giftNumView = (TextView) findViewById(R.id.gift_num);
        tipsAView = (TextView) findViewById(R.id.tips_a);
        tipsBView = (TextView) findViewById(R.id.tips_b);
        // Posted so it runs after layout, when getMeasuredHeight is known. Run immediately, the
        // height would be 0 and the gradient would have no vertical extent.
        giftNumView.post(this::applyGradient);
    }

    /**
     * The gradient runs top to bottom across the count text's measured height, between the two
     * given colors, and repeats beyond that height.
     */
    private void applyGradient(){
        LinearGradient gradient = new LinearGradient(0f, 0f, 0f,
                giftNumView.getMeasuredHeight(),
                Color.parseColor("#fef756"), Color.parseColor("#ff8612"),
                Shader.TileMode.REPEAT);
        giftNumView.getPaint().setShader(gradient);

    }

    @Override
    public boolean canAccept(GiftBulletin bulletin) {
        // Returns true in every case, after binding all views to the bulletin.
        int fromId = bulletin.getSendFromId();
        GiftNotifyData data = bulletin.getGift();

        //与senderAvatar的tag不同，或匿名、随机匹配时才刷新头像
        if (!bulletin.equals(senderAvatar.getTag()) || data != null && data.isAnonymous() || data != null && data.isFromRandomMatch()) {
            if (PetInfoCache.isPetIdValid(fromId)) {
                ImageLoader2.getPetLoader().displayPetAvatar(fromId, senderAvatar);
            } else {
                // The sender placeholder is used only for anonymous non-combo gifts. Anonymous
                // combo gifts fall through to the random-match or normal-avatar branches.
                if (data != null && data.isAnonymous() && !data.isCombo()) {
                    ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.single_match_cosmonaut_head, senderAvatar);
                } else if (data != null && data.isFromRandomMatch()) {
                    // A random-match user shows a rank image loaded from a local file path built
                    // from the scene type and the user's role id. If MatchGameManager has no such
                    // user, the loading drawable is shown instead.
                    CallUser user = MatchGameManager.getUserById(fromId);
                    if (user !=null) {
                        String rankFileName = RoomDataCache.getRankName(MatchGameManager.getSceneType(), user.getRoleId());
                        ImageLoaderHolder.INSTANCE.getPresenter().display(Uri.parse("file://" + rankFileName), senderAvatar);
                    } else {
                        ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.match_game_avatar_loading, senderAvatar);
                    }
                } else {
                    ImageLoader2.getAvatarLoader().displayAvatarWithSize(fromId, senderAvatar, "xxs");
                }
            }

            if (PetInfoCache.isPetIdValid(bulletin.getSendToId())) {
                ImageLoader2.getPetLoader().displayPetAvatar(bulletin.getSendToId(), receiverAvatar);
            } else {
                // The receiver side checks isVisible, not isCombo, before using the anonymous
                // placeholder.
                if (data != null && data.isAnonymous() && !data.isVisible()) {
                    ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.single_match_cosmonaut_head, receiverAvatar);
                } else if (data != null && data.isFromRandomMatch()) {
                    CallUser user = MatchGameManager.getUserById(bulletin.getSendToId());
                    if (user !=null) {
                        String rankFileName = RoomDataCache.getRankName(MatchGameManager.getSceneType(), user.getRoleId());
                        ImageLoaderHolder.INSTANCE.getPresenter().display(Uri.parse("file://" + rankFileName), receiverAvatar);
                    } else {
                        ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.match_game_avatar_loading, receiverAvatar);
                    }
                } else {
                    ImageLoader2.getAvatarLoader().displayAvatarWithSize(bulletin.getSendToId(), receiverAvatar, "xxs");
                }
            }
        }

        // The tag is set whether or not the avatars were reloaded, so binding an equal bulletin
        // next time skips the reload unless it is anonymous or a random-match gift.
        senderAvatar.setTag(bulletin);
        // Priorities 3 and 1 show only the "sent" text and hide the count. Every other priority
        // shows the "sent to" text, the suffix string and the formatted count.
        if (bulletin.getPriority() == 3
                || bulletin.getPriority() == 1) {
            tipsAView.setText(AppContext.getString3(R.string.vst_string_gift_message_sent));
            tipsBView.setText("");
            giftNumView.setVisibility(GONE);
        } else {
            tipsAView.setText(AppContext.getString3(R.string.vst_string_gift_message_sent_to));
            tipsBView.setText(AppContext.getString3(R.string.gift_message_flowers));
            giftNumView.setVisibility(VISIBLE);
            // Locale.ENGLISH makes the count format with the same digits whatever the device
            // locale is.
            giftNumView.setText(String.format(Locale.ENGLISH,
                    AppContext.getString3(R.string.gift_message_send_count), bulletin.getCount()));
        }

        //设置礼物图标
        if (bulletin.getPriority() == 3) {
            // Priority 3 builds the icon URL from the bulletin flags through PetApi; every other
            // priority loads the gift image by product id at size "m".
            ImageLoader2.getInstance().displayUrl(PetApi.buildPetUrlType2(bulletin.getFlags(), 0), giftIcon);
        } else {
            ImageLoader2.getGiftLoader().displayGift(bulletin.getProductId(), "m", giftIcon);
        }
        giftIcon.setTag(bulletin);
        return true;
    }

    @Override
    public boolean canReject(GiftBulletin bulletin) {
        // The count becomes "x " plus the count, for example "x 5" for a count of 5, and then
        // bounces. The method returns true, whereas the group container returns false.
        giftNumView.setText("x " + bulletin.getCount());
        playBounceAnimation(giftNumView);
        return true;
    }

}
