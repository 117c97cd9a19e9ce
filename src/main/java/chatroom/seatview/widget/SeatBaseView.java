/*
 * Abstract base for chat-room seat views: each constructor builds the layout through the
 * subclass's inflateLayout before the subclass constructor body runs, so an override must not
 * depend on subclass fields set in that constructor. applySkin stores the skin and hands it to
 * applySkinLayer, and refreshSkin replays the stored skin after a rebind. The shared helpers drive
 * per-seat widgets from room state: noble and plain ripples (shown one at a time), the avatar gift
 * image, the vote badge and the seat background animation. baseVideoShow is checked inside the
 * gift and vote click handlers, so those taps do nothing while video is showing.
 */
package chatroom.seatview.widget;

import skin.Skinnable;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.DollConfigManager;
import app.chatroom.RoomHelper;
import app.magic.anim.MagicAnimationLoader;
import app.model.ItemDetail;
import app.model.MagicInfo;
import app.model.MemberInfo;
import app.model.RoomKind;
import app.room.session.RoomGiftCache;
import app.room.session.RoomVoteManager;
import app.room.vote.RoomVoteInfo;
import app.toast.ToastUtil;

import backpack.lock.SkinConfig;

import chatroom.core.MemberGiftAnimationUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.configtable.model.NobleLevel;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import gift2.GroupCache;

import image.view.WebImageProxyView;

import java.util.Set;

/**
 * Subclasses register this view on their stubs through setStubListener and receive each inflation
 * in onInflate.
 */
public abstract class SeatBaseView extends RelativeLayout implements ViewStub.OnInflateListener, Skinnable {

    /**
     * Cached from the view's context at construction and exposed through getLayoutInflater.
     */
    private LayoutInflater inflater;

    /**
     * Last skin passed to applySkin; it stays null until then, and refreshSkin does nothing while
     * it is null.
     */
    protected @Nullable SkinConfig skin;

    /**
     * 当展示视频时，这个值为true，其余功能都不能使用
     */
    public boolean baseVideoShow = false;

    public SeatBaseView(Context context) {
        super(context);
        initInflater();
    }

    public SeatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflater();
    }

    /**
     * Runs inside both constructors, which is why the layout exists before any subclass
     * constructor code such as stub registration.
     */
    private void initInflater() {
        inflater = LayoutInflater.from(getContext());
        inflateLayout(inflater);
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    public abstract void inflateLayout(LayoutInflater layoutInflater);

    public abstract void bindSeat(RoomKind user, DisplayOptions displayOptions);

    public abstract OrnamentAvatarView getAvatar();

    /**
     * Default does nothing; subclasses override it to clear their seat state.
     */
    public void onReset() {

    }

    @Override
    public void applySkin(@NonNull SkinConfig skin) {
        this.skin = skin;
        applySkinLayer(skin);
    }

    /**
     * 将皮肤应用到座位的各个子视图
     */
    protected abstract void applySkinLayer(@NonNull SkinConfig skin);

    /**
     * 刷新皮肤
     */
    protected void refreshSkin() {
        if (this.skin != null) {
            applySkinLayer(this.skin);
        }
    }

    /**
     * Empty by default; subclasses override it to look up views once their stub has been inflated.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {

    }

    /**
     * Tolerates null because stub-backed views stay null until their stub is inflated.
     */
    protected void setVisibilityIfNeeded(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void inflateStub(@IdRes int stubId) {
        ViewStub stub = findViewById(stubId);
        ViewHelper.inflateViewStubIfNeed(stub);
    }

    /**
     * Must run while the stub is still in the layout, because the result of findViewById is used
     * without a null check.
     */
    protected void setStubListener(@IdRes int stubId) {
        ViewStub stub = findViewById(stubId);
        stub.setOnInflateListener(this);
    }

    /**
     * WebImageProxyView images are reset through the web image presenter, other ImageViews lose
     * their drawable, and any other view is only hidden; INVISIBLE keeps the view's layout space.
     */
    protected void resetImage(View view) {
        if (view != null) {
            if (view instanceof ImageView) {
                if (view instanceof WebImageProxyView) {
                    ImageLoaderHolder.webImageLoader.getPresenter().reset(((WebImageProxyView) view));
                } else {
                    ((ImageView) view).setImageDrawable(null);
                }
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Seat state -1 hides the background, 0 leaves it untouched, and any other value is used as a
     * magic id; for example state 7 loads the animation for MagicInfo id 7 asynchronously.
     */
    protected void updateSeatIcon(int seatType, ImageView backgroundView) {
        int seatState = ChatRoomManager.getSeatState(seatType);
        switch (seatState) {
            case -1:
                if(backgroundView!=null) {
                    backgroundView.setVisibility(View.INVISIBLE);
                }
                break;
            case 0:
                break;
            default:
                backgroundView.setVisibility(View.VISIBLE);
                MagicInfo magicInfo = new MagicInfo();
                magicInfo.setMagicId(seatState);
                // The loader calls back asynchronously, so the drawable is handed to the UI thread
                // before the view is touched.
                MagicAnimationLoader.loadAnimationAsync(magicInfo, anim -> runAnimationOnUi(backgroundView, anim));
                break;
        }
    }

    private static void runAnimationOnUi(ImageView view, AnimationDrawable animationDrawable) {
        Dispatcher.runOnUiThread(() -> showAnimation(view, animationDrawable));
    }

    private static void showAnimation(ImageView backgroundView, AnimationDrawable animationDrawable) {
        // The drawable is attached to the view before start is called.
        backgroundView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }


    /**
     * Returns early without a noble ripple view, and hides it for any occupant that is not a
     * MemberInfo. For a member listed in userDressUpInfos it starts the ripple with the noble
     * level and seat type only when it is not already visible, so repeated binds do not restart
     * it, and it stops the plain ripple so only one effect shows.
     */
    public void updateNobleRipple(Set<Integer> userDressUpInfos, RoomKind roomKind, NobleLevel nobleInfo, NobleRippleView nobleRippleView, int seatType, @Nullable RippleView rippleView) {
        if (nobleRippleView == null) {
            return;
        }

        if (!(roomKind instanceof MemberInfo)) {
            nobleRippleView.resetRipple();
            nobleRippleView.setVisibility(GONE);
            return;
        }

        if (userDressUpInfos.contains(((MemberInfo) roomKind).getUserId())) {
            if (nobleRippleView.getVisibility() != View.VISIBLE) {
                nobleRippleView.setVisibility(View.VISIBLE);
                nobleRippleView.startRipple(nobleInfo.getLevel(), seatType);
            }
            if (rippleView != null && rippleView.getVisibility() == VISIBLE) {
                rippleView.stop();
                rippleView.setVisibility(GONE);
            }
        } else {
            nobleRippleView.resetRipple();
            nobleRippleView.setVisibility(GONE);
        }
    }

    /**
     * Looks up the gift shown on this user's avatar in RoomGiftCache and hides and resets the
     * image when there is no gift. Coin price picks the loader: 3 loads the gift image with its
     * group from GroupCache, 1 shows a doll image keyed by the stock value, and any other price
     * loads by product id.
     */
    public void updateAvatarGift(MemberInfo memberInfo, WebImageProxyView avatarGift) {
        if (memberInfo == null) {
            if (avatarGift != null) {
                avatarGift.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // 获取头像赠送礼物
        ItemDetail giftInfo = RoomGiftCache.getGift(memberInfo.getUserId());
        if (null == giftInfo || null == avatarGift) {
            if (avatarGift != null) {
                avatarGift.setVisibility(View.INVISIBLE);
                ImageLoaderHolder.webImageLoader.getPresenter().reset(avatarGift);
            }
        } else {
            avatarGift.setVisibility(View.VISIBLE);

            if (giftInfo.getCoinPrice() == 3) {
                ImageLoader2.getInstance().loadGiftImage(giftInfo.getItemId(), "s", GroupCache.getById(giftInfo.getItemId()), avatarGift);
            } else if(giftInfo.getCoinPrice() == 1){
                DollConfigManager.showDollImage(giftInfo.getStock(), avatarGift, false);
            } else {
                ImageLoader2.getInstance().loadImage(giftInfo.getProductId(), "s", avatarGift);
            }
            // The click opens the gift animation screen for this gift; the context is cast to
            // Activity, so the seat must be hosted in an Activity.
            avatarGift.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!baseVideoShow) {
                        MemberGiftAnimationUI.startActivity((Activity) getContext(), giftInfo);
                    }
                }
            });
        }
    }



    /**
     * Same flow as updateNobleRipple for the plain ripple: a listed member starts it once, tinted
     * with the theme color of the seat the session cache finds for that user, and any visible
     * noble ripple is cleared.
     */
    public void updateRippleEffect(Set<Integer> userDressUpInfos, RoomKind roomKind, NobleRippleView nobleRippleView, @Nullable RippleView rippleView) {
        if (rippleView == null) {
            return;
        }

        if (!(roomKind instanceof MemberInfo)) {
            rippleView.stop();
            rippleView.setVisibility(GONE);
            return;
        }

        MemberInfo memberInfo = (MemberInfo) roomKind;

        if (userDressUpInfos.contains(memberInfo.getUserId())) {
            if (rippleView.getVisibility() != View.VISIBLE) {
                rippleView.setVisibility(View.VISIBLE);
                String color = RoomHelper.getThemeColorHex(AppServices.getSessionCache().findSeatByUser(memberInfo.getUserId()));
                rippleView.setColor(color);
                rippleView.start();
            }
            if (nobleRippleView != null && nobleRippleView.getVisibility() == VISIBLE) {
                nobleRippleView.resetRipple();
                nobleRippleView.setVisibility(GONE);
            }
        } else {
            rippleView.stop();
            rippleView.setVisibility(GONE);
        }
    }

    /**
     * Hides the badge when the member has no vote info or a count of 0; otherwise it shows the
     * count on one line with end ellipsis, using a different background when isSelfVote is true.
     */
    protected void updateVoteView(MemberInfo memberInfo, TextView voteView) {
        if (memberInfo == null) {
            voteView.setVisibility(INVISIBLE);
            return;
        }
        RoomVoteInfo roomVoteInfo = RoomVoteManager.getVoteInfo(memberInfo.getUserId());
        if (roomVoteInfo == null || roomVoteInfo.getVoteCount() == 0) {
            if (voteView != null) {
                voteView.setVisibility(INVISIBLE);
            }
            return;
        }
        voteView.setVisibility(VISIBLE);
        voteView.setSingleLine(true);
        voteView.setEllipsize(TextUtils.TruncateAt.END);
        voteView.setBackgroundResource(roomVoteInfo.isSelfVote() ? R.drawable.chat_room_vote_bg_self : R.drawable.chat_room_vote_bg);
        voteView.setText(String.valueOf(roomVoteInfo.getVoteCount()));
        voteView.setOnClickListener(roomVoteInfo.getVoteCount() != 0 ? v -> onVoteClick(roomVoteInfo, v) : null);
    }

    /**
     * 为了屏蔽视频时，点击事件
     *
     * @param roomVoteInfo 评分数据
     * @param v            点击事件
     */
    private void onVoteClick(RoomVoteInfo roomVoteInfo, View v) {
        if (baseVideoShow) {
            return;
        }
        // The toast text is chosen by comparing the vote's user id with the logged-in user's id,
        // and the vote count is formatted into it.
        if (roomVoteInfo.getUserId() == MasterManager.getMasterId()) {
            ToastUtil.showToast(String.format(getResources().getString(R.string.vst_string_chat_room_vote_number_self), roomVoteInfo.getVoteCount()));
        } else {
            ToastUtil.showToast(String.format(getResources().getString(R.string.vst_string_chat_room_vote_number_other), roomVoteInfo.getVoteCount()));
        }
    }


    public boolean isBaseVideoShow() {
        return baseVideoShow;
    }

    public void setBaseVideoShow(boolean baseVideoShow) {
        this.baseVideoShow = baseVideoShow;
    }

}
