/*
 * Large seat view for the match game that shows an occupant's role image, name, seat number,
 * dislike icon, voice ripple and bubble, a floating text bubble, a tools panel and a dice overlay.
 * setMember fills the seat from a CallUser and picks self or other styling, reset turns it back
 * into an empty-seat placeholder, and setState reloads the role image for a state. Images come
 * through ImageFileManager callbacks keyed by RoomDataCache names for the current scene type. The
 * dice overlay is a ViewStub inflated on first use; setDecoration plays its animation and
 * schedules the result on the activity handler, and hideRoleImage cancels and hides it.
 */
package call.matchgame.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.avatar.SeatView;

import app.call2.MatchGameManager;
import app.call2.RoomDataCache;

import app.context.AppContext;

import app.matchgame.CallUser;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.ui.BaseActivity;
import common.widget.RippleView;

import java.util.Locale;

public class BigRoleView extends RelativeLayout implements SeatView {
    private ImageView roleImage;
    private TextView roleName; // 角色名
    private ImageView seatNumber;
    private ImageView dislikeIcon;
    private ImageView seatHolder; // 麦位样式
    private RippleView voiceAnimView;
    private ImageView voiceAnimBubble; //麦活跃泡泡
    private MatchGameToolsView toolsView;
    private AnimationDrawable voiceAnimation;
    private TextView seatBubbleText;
    /**
     * Current float animation of seatBubbleText, kept so a restart or stop can cancel it.
     */
    ObjectAnimator bubbleAnimator;
    @NonNull
    private Runnable pendingDiceRunnable = BigRoleView::noOpRunnable;
    private CallUser member;

    /**
     * Seat number images indexed by CallUser.getSeatIndex(), so a seat index must be in 0..5 or
     * setMember throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] SEAT_IMAGES = {
            R.drawable.match_game_seat_1,
            R.drawable.match_game_seat_2,
            R.drawable.match_game_seat_3,
            R.drawable.match_game_seat_4,
            R.drawable.match_game_seat_5,
            R.drawable.match_game_seat_6,
    };

    public BigRoleView(Context context) {
        super(context);
        initViews(context);
    }

    public BigRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    //加载布局
    private void initViews(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.match_game_big_role, this, true);
        roleImage = findViewById(R.id.role_image);
        roleName = findViewById(R.id.role_name);
        voiceAnimView = findViewById(R.id.voice_anim_view);
        voiceAnimBubble = findViewById(R.id.voice_anim_bubble);
        dislikeIcon = findViewById(R.id.dislike);
        seatBubbleText = findViewById(R.id.seat_bubble_text);
        toolsView = findViewById(R.id.match_game_tools);
        // In scene type 6 the voice bubble gets a 30 dp top margin; requestLayout applies the
        // changed params.
        if (MatchGameManager.getSceneType() == 6) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) voiceAnimBubble.getLayoutParams();
            layoutParams.topMargin = ViewHelper.dp2px(context, 30);
            voiceAnimBubble.requestLayout();
        }

        seatNumber = findViewById(R.id.seat_number);
        seatHolder = findViewById(R.id.seat_holder);
        roleImage.setOnClickListener(view -> onRoleClick(view));

        // Children are not clipped to this layout's bounds and may draw past its edges.
        setClipChildren(false);

    }

    //点击头像回调
    private void onRoleClick(View view) {
        // Taps on another user's role send message 40250032 with that CallUser; taps on an empty
        // seat or the signed-in user's own seat do nothing.
        if (this.member != null && member.getUserId() != MasterManager.getMasterId()) {
            MessageProxy.sendMessage(40250032, member);
        }
    }

    //获取骰子视图
    @Nullable
    private View getDiceView(boolean inflate) {
        // The stub is found only until it is inflated, because inflation replaces it; after that
        // the overlay is looked up by the dice id. With inflate false a never-inflated stub yields
        // null, so hide paths do not create the overlay.
        ViewStub stub = findViewById(R.id.dice_stub);
        if (stub == null) {
            return findViewById(R.id.dice);
        }
        if (inflate) {
            return stub.inflate();
        } else {
            return null;
        }
    }

    //播放摇骰子动画
    private void playDiceAnim(@NonNull View self) {
        ImageView diceAnim = self.findViewById(R.id.chat_room_seat_dice_anim);
        ImageView diceResult = self.findViewById(R.id.chat_room_seat_dice_result);
        if (diceAnim == null) return;
        if (diceResult != null) {
            diceResult.setVisibility(View.GONE);
        }
        diceAnim.setVisibility(View.VISIBLE);
        Drawable drawable = diceAnim.getDrawable();
        // The result is scheduled only when the drawable is an AnimationDrawable: the posted
        // runnable is whatever setDecoration stored just before, and it fires 3000 ms later to
        // replace the animation with the result face.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
            ((BaseActivity) getContext()).getHandler().postDelayed(pendingDiceRunnable, 3000L);
        }

    }

    //显示骰子结果
    private void showDiceResult(int value) {
        View self = getDiceView(true);
        if (self == null) return;
        ImageView diceAnim = self.findViewById(R.id.chat_room_seat_dice_anim);
        ImageView diceResult = self.findViewById(R.id.chat_room_seat_dice_result);
        if (diceResult == null) return;
        if (diceAnim != null) {
            diceAnim.setVisibility(View.GONE);
        }
        diceResult.setVisibility(VISIBLE);
        // Locale.ENGLISH keeps the digits ASCII so the name matches a drawable; value 4 gives
        // chat_room_dice_game_result_4, which is resolved by name at run time.
        String format = String.format(Locale.ENGLISH, "chat_room_dice_game_result_%d", value);
        diceResult.setImageResource(ViewHelper.getDrawableIdWithName(AppContext.getAppContext(), format));

    }

    //显示气泡文字并上下浮动
    private void startBubbleAnimation() {
        seatBubbleText.setVisibility(VISIBLE);
        // Cancelling the previous animator first means only one animator drives the translation.
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
        }
        // Animates translationY from 0 to 15 px. It runs 1 s each way and
        // reverses forever until stopBubbleAnimation cancels it.
        bubbleAnimator = ObjectAnimator.ofFloat(seatBubbleText, new FloatProperty<View>() {
                    @Override
                    public void setValue(View object, float from) {
                        object.setTranslationY(from);
                    }
                }, 0f,
                15f);
        bubbleAnimator.setInterpolator(new LinearInterpolator());
        bubbleAnimator.setDuration(1000);
        bubbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bubbleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        bubbleAnimator.start();
    }

    //停止气泡动画
    public void stopBubbleAnimation() {
        // The text is hidden even when no animator exists, so repeated calls just keep it hidden.
        seatBubbleText.setVisibility(GONE);
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }
    }

    @Override
    public void setMuted(boolean muted) {

        // Muted shows the floating bubble text; unmuted hides it and stops the float.
        if (muted) {
            startBubbleAnimation();
        } else {
            stopBubbleAnimation();
        }
    }

    @Override
    public void setVolume(int volume) {

    }

    //按状态加载角色图片
    @Override
    public void setState(int state) {
        // With a member, the role image is reloaded for the given state and left unchanged if the
        // bitmap is null; without one the seat falls back to the empty-seat layout through reset.
        if (this.member != null) {
            ImageFileManager.getImageBitmap(RoomDataCache.getRankText(MatchGameManager.getSceneType(), member.getRoleId(), state), new Callback<Bitmap>() {
                @Override
                public void onCallback(int type, int id, Bitmap object) {
                    if (object != null) {
                        roleImage.setImageBitmap(object);
                    }
                }

                @Override
                public void onTimeout(int p1) {

                }
            });
        } else {
            reset();
        }
    }

    @Override
    public void clearSeat() {
        // Unlike reset, this hides the occupant's decorations but keeps member, role image and
        // seat number.
        roleName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        roleName.setVisibility(View.GONE);
        voiceAnimView.setVisibility(View.GONE);
        voiceAnimBubble.setVisibility(View.GONE);
        dislikeIcon.setVisibility(View.GONE);
    }

    @Override
    public CallUser getMember() {
        return this.member;
    }

    @Override
    public void setLocked(boolean locked) {
        // locked false, or an empty seat, stops the ripple and frame animation and hides the
        // bubble. locked true on an occupied seat starts them only when the bubble is not already
        // visible, so repeated true calls do not restart the animation.
        if (!locked || member == null) {
            voiceAnimView.stop();
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            voiceAnimBubble.setVisibility(View.GONE);
        } else {
            if (voiceAnimBubble.getVisibility() != View.VISIBLE) {
                voiceAnimBubble.setVisibility(View.VISIBLE);
                voiceAnimView.start();
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
            }
        }
    }

    @Override
    public void showEnterAnimation() {
        if (this.member != null) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when dislike is
            // disabled.
            this.dislikeIcon.setVisibility(this.member.isDislikeEnabled() ? View.VISIBLE : View.INVISIBLE);

        }
    }

    @Override
    public void hideRoleTag() {

    }

    @Override
    public boolean isOccupied() {
        // Occupied here means the tools panel is showing, which setSpeaking(true) turns on and
        // hideSpeaking turns off.
        return toolsView.getVisibility() == VISIBLE;
    }


    @Override
    public void setSpeaking(boolean speaking) {
        // Mode and like visibility are set before the panel is shown, so it appears already in
        // mode 1.
        toolsView.setMode(1);
        toolsView.updateLikeVisibility();
        toolsView.setVisibility(speaking ? VISIBLE : GONE);
    }

    @Override
    public void hideSpeaking() {
        toolsView.setVisibility(GONE);
        toolsView.setMode(0);

    }

    //麦位装饰(猜骰子)
    @Override
    public void setDecoration(int index) {
        // The floating bubble is cleared, then any result still pending from an earlier roll is
        // cancelled. The new runnable must be stored before playDiceAnim, which posts the field's
        // current value.
        setMuted(false);
        ((BaseActivity) getContext()).getHandler().removeCallbacks(pendingDiceRunnable);
        pendingDiceRunnable = () -> showDiceResultFromTimer(index);
        View self = getDiceView(true);
        if (self != null) {
            playDiceAnim(self);
        }
    }

    @Override
    public void hideRoleImage() {
        ((BaseActivity) getContext()).getHandler().removeCallbacks(pendingDiceRunnable);
        View self = getDiceView(false);
        if (self != null) {
            ImageView diceAnim = self.findViewById(R.id.chat_room_seat_dice_anim);
            ImageView diceResult = self.findViewById(R.id.chat_room_seat_dice_result);
            if (diceAnim != null) {
                diceAnim.setVisibility(View.GONE);
            }
            if (diceResult != null) {
                diceResult.setVisibility(View.GONE);
            }
        }
    }

    //在角色名前显示发言图标
    @Override
    public void setHighlighted(boolean highlighted) {
        // Resource 0 removes the start drawable from the name.
        int resId = highlighted ? R.drawable.icon_match_game_speaker_holder : 0;
        if (roleName != null) {
            roleName.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    //恢复为空麦位
    @Override
    public void reset() {
        // member is cleared first, so a later setState on this seat calls reset again instead of
        // loading a role image.
        member = null;
        hideSpeaking();
        seatHolder.setVisibility(View.VISIBLE);

        // The empty-seat image is keyed by scene type only; a null bitmap keeps whatever
        // seatHolder already shows.
        ImageFileManager.getImageBitmap(RoomDataCache.getUserName(MatchGameManager.getSceneType()), new Callback<Bitmap>() {
            @Override
            public void onCallback(int type, int id, Bitmap object) {
                if (object != null) {
                    seatHolder.setImageBitmap(object);
                }
            }

            @Override
            public void onTimeout(int p1) {

            }
        });

        roleImage.setVisibility(View.GONE);
        roleName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        roleName.setVisibility(View.GONE);
        seatNumber.setVisibility(View.GONE);
        dislikeIcon.setVisibility(View.GONE);

        voiceAnimView.setVisibility(View.GONE);
        voiceAnimView.stop();
        voiceAnimBubble.setVisibility(View.GONE);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // Also cancels and hides any dice overlay left by the previous occupant.
        hideRoleImage();
    }

    @Override
    public void setMember(CallUser cm) {
        // cm must be non-null: it is dereferenced for the tools panel, the seat index and the
        // image key.
        this.member = cm;
        toolsView.setMember(cm);
        seatHolder.setVisibility(View.GONE);
        roleImage.setVisibility(View.VISIBLE);
        roleName.setVisibility(View.VISIBLE);
        seatNumber.setVisibility(View.VISIBLE);
        dislikeIcon.setVisibility(View.VISIBLE);
        voiceAnimView.setVisibility(View.VISIBLE);
        seatNumber.setImageResource(SEAT_IMAGES[cm.getSeatIndex()]);

        // State 0 is loaded as the initial role image; on a null bitmap the callback shows a
        // loading image and a fixed fallback name.
        ImageFileManager.getImageBitmap(RoomDataCache.getRankText(MatchGameManager.getSceneType(), member.getRoleId(), 0), new Callback<Bitmap>() {
            @Override
            public void onCallback(int type, int id, Bitmap object) {
                if (object != null) {
                    roleImage.setImageBitmap(object);
                } else {
                    roleImage.setImageResource(R.drawable.match_game_loading);
                    roleName.setText("Lemo");
                }
            }

            @Override
            public void onTimeout(int p1) {

            }
        });
        // An empty formatted name leaves the name text unchanged.
        String formatText = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), member.getRoleId());
        if (!TextUtils.isEmpty(formatText)) {
            roleName.setText(formatText);
        }

        // The signed-in user's seat gets the self name background, black text and the self voice
        // animation; other users get the other background, white text and the other animation.
        if (this.member.getUserId() == MasterManager.getMasterId()) {
            roleName.setBackgroundResource(R.drawable.match_game_self_name_text_background);
            roleName.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
            voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_match_game_voice_me);
        } else {
            roleName.setBackgroundResource(R.drawable.match_game_text_background);
            roleName.setTextColor(AppContext.getColor(R.color.white));
            voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_match_game_voice_other);
        }
        // The bubble now holds the new AnimationDrawable, which setLocked later starts or stops.
        voiceAnimBubble.setImageDrawable(voiceAnimation);
        showEnterAnimation();
    }

    /**
     * Empty body for the initial pendingDiceRunnable.
     */
    private static void noOpRunnable() {

    }

    private void showDiceResultFromTimer(int index) {
        showDiceResult(index);
    }

    @Override
    public View getRoleImageView() {
        return roleImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
