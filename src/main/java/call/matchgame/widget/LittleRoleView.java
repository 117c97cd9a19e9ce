/*
 * Small seat view for the match game showing a role image, a voice ripple and bubble, a dislike
 * icon and a selection countdown. setMember loads the role image and picks the self or other voice
 * animation, setState reloads it for a state with a state-based placeholder on failure, and reset
 * empties the seat and hides the whole view. setVolume is used to show the countdown number. It is
 * gated by countdownEnabled, which clearSeat and hideRoleTag turn off and reset and setMember turn
 * back on.
 */
package call.matchgame.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.avatar.SeatView;

import app.call2.MatchGameManager;
import app.call2.RoomDataCache;

import app.matchgame.CallUser;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;
import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import app.common.UserCardManager;

public class LittleRoleView extends RelativeLayout implements SeatView, View.OnClickListener {

    private ImageView roleImage;
    private ImageView dislikeIcon;
    private RippleView voiceAnimView;
    private ImageView voiceAnimBubble; //麦活跃泡泡
    private AnimationDrawable voiceAnimation;
    private CallUser member;
    private TextView selectTimer;
    /**
     * Whether setVolume may show the countdown; starts true.
     */
    private boolean countdownEnabled = true;

    public LittleRoleView(Context context) {
        super(context);
        initViews();
    }

    public LittleRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void onRoleClick() {
        // Only taps on another user's role send message 40250032 with that CallUser.
        if (this.member != null && member.getUserId() != MasterManager.getMasterId()) {
            MessageProxy.sendMessage(40250032, member);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_game_little_role, this, true);
        roleImage = findViewById(R.id.role_image);
        voiceAnimView = findViewById(R.id.voice_anim_view);
        voiceAnimBubble = findViewById(R.id.voice_anim_bubble);
        dislikeIcon = findViewById(R.id.dislike);
        selectTimer = findViewById(R.id.select_timer);
        roleImage.setOnClickListener(this);
        // Children may draw beyond this layout's edges.
        setClipChildren(false);
    }

    //按状态显示默认角色图
    private void setLoadingIcon(ImageView roleImage, int state) {
        // States 2 and 3 have their own placeholders; every other state, 0 and negatives included,
        // uses the default loading image.
        switch (state) {
            case 2:
                roleImage.setImageResource(R.drawable.match_game_like_loading);
                break;
            case 3:
                roleImage.setImageResource(R.drawable.match_game_cry_loading);
                break;
            default:
                roleImage.setImageResource(R.drawable.match_game_loading);
                break;
        }
    }

    @Override
    public void clearSeat() {
        voiceAnimView.setVisibility(View.GONE);
        voiceAnimBubble.setVisibility(View.GONE);
        dislikeIcon.setVisibility(View.GONE);
        selectTimer.setVisibility(View.GONE);
        // The countdown stays hidden until reset or setMember enables it again.
        countdownEnabled = false;
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public View getRoleImageView() {
        return roleImage;
    }

    @Override
    public void setLocked(boolean locked) {
        // true starts the ripple and frame animation and shows the bubble on every call, with no
        // member or visibility check; false stops and hides them.
        if (locked) {
            voiceAnimView.start();
            if (voiceAnimation != null) {
                voiceAnimation.start();
            }
            voiceAnimBubble.setVisibility(View.VISIBLE);

        } else {
            voiceAnimView.stop();
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            voiceAnimBubble.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEnterAnimation() {
        if (this.member != null) {
            // The dislike icon is updated only while the member's state is negative; otherwise its
            // visibility is left as it was.
            if (member.getState() < 0) {
                this.dislikeIcon.setVisibility(this.member.isDislikeEnabled() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void hideRoleTag() {
        selectTimer.setVisibility(GONE);
        countdownEnabled = false;
    }

    @Override
    public boolean isOccupied() {
        return false;
    }

    @Override
    public void setSpeaking(boolean speaking) {

    }

    @Override
    public void hideSpeaking() {

    }

    @Override
    public void setVolume(int interval) {
        if (member == null) {
            return;
        }
        // A non-negative interval shows that number and hides the dislike icon; for example 5
        // shows "5". A negative value or a disabled countdown hides the timer.
        if (interval >= 0 && countdownEnabled) {
            selectTimer.setVisibility(VISIBLE);
            dislikeIcon.setVisibility(View.GONE);
            selectTimer.setText(String.valueOf(interval));
        } else {
            selectTimer.setVisibility(GONE);
        }
    }

    @Override
    public void setDecoration(int index) {

    }

    @Override
    public void hideRoleImage() {

    }

    @Override
    public void setHighlighted(boolean highlighted) {

    }


    @Override
    public CallUser getMember() {
        return this.member;
    }

    @Override
    public void reset() {
        member = null;
        // An empty seat hides this whole view rather than showing a placeholder.
        setVisibility(GONE);
        voiceAnimView.stop();
        voiceAnimView.setVisibility(GONE);
        voiceAnimBubble.setVisibility(GONE);
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        dislikeIcon.setVisibility(View.GONE);
        selectTimer.setVisibility(GONE);
        // Re-enables the countdown for the next occupant.
        countdownEnabled = true;
    }


    @Override
    public void setMember(CallUser cm) {
        // cm must be non-null: its role id keys the image and its user id picks the voice
        // animation.
        this.member = cm;
        ImageFileManager.getImageBitmap(RoomDataCache.getRankText(MatchGameManager.getSceneType(), member.getRoleId(), 0), new Callback<Bitmap>() {
            @Override
            public void onCallback(int type, int id, Bitmap object) {
                if (object != null) {
                    roleImage.setImageBitmap(object);
                } else {
                    roleImage.setImageResource(R.drawable.match_game_loading);
                }
            }

            @Override
            public void onTimeout(int p1) {

            }
        });
        if (this.member.getUserId() == MasterManager.getMasterId()) {
            voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_match_game_voice_me);
        } else {
            voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_match_game_voice_other);
        }
        voiceAnimBubble.setImageDrawable(voiceAnimation);
        voiceAnimView.setVisibility(VISIBLE);
        // A new member re-enables the countdown even if clearSeat or hideRoleTag turned it off for
        // the previous one.
        countdownEnabled = true;
        showEnterAnimation();
    }

    //按状态加载角色图片
    @Override
    public void setState(int state) {
        if (this.member != null) {
            // Captured at request time, so the callback's user lookup refers to the member this
            // request was for even if the seat changes before the callback runs.
            final CallUser stateMember = this.member;
            ImageFileManager.getImageBitmap(RoomDataCache.getRankText(MatchGameManager.getSceneType(), member.getRoleId(), state), new Callback<Bitmap>() {
                @Override
                public void onCallback(int type, int id, Bitmap object) {
                    if (object != null) {
                        roleImage.setImageBitmap(object);
                    } else {
                        if (UserCardManager.getOrCreateCard(stateMember.getUserId()).getGenderType() == 1) {
                            setLoadingIcon(roleImage, state);
                        } else {
                            setLoadingIcon(roleImage, state);
                        }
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
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the role image registers this listener; other ids are ignored.
        if (viewId == R.id.role_image) {
            onRoleClick();

        }
    }
}
