/*
 * Shows one chat-room seat's expression overlay: a loaded frame animation, a dice or
 * rock-paper-scissors roll followed by a result image, a lazily inflated octopus-machine spinner,
 * or a static seat image. showExpression reads the seat's MemberExpressionModel from the room
 * service and routes on the type of its common expression, falling back to the often-shown one.
 * Each timed path stores its delayed Runnable in resetRunnable, stopRunnable or hideRunnable, and
 * cancelPendingCallbacks removes all three so a newer expression, a reset or a detach stops older
 * timers. When a timed path ends it clears the member's common expression, writes the seat back
 * and sends a message carrying the seat index.
 */
package chatroom.expression.widget;

import app.ui.anim.Displayable;
import expression.model.ExpressionGameMode;
import expression.model.ExpressionModel;
import expression.model.ExpressionSeatModel;
import expression.model.MemberExpressionModel;
import app.log.Log2;
import app.chatroom.ChatRoomManager;
import app.chatroom.AppServices;
import app.chatroom.RoomUIManager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class ExpressionAnimView extends RelativeLayout implements ViewStub.OnInflateListener {

    private ImageView animImage;
    private RoomOwnerOctopusMachineView roomOwnerOctopusView;
    private SeatOctopusMachineView seatOctopusView;
    /**
     * Read through isShowing; set true for a static seat image and false when an animated path
     * starts or on reset.
     */
    private boolean showing;
    /**
     * Result display time in ms: dice and finger results stay this long after the roll, and the
     * octopus paths add it to the spin time.
     */
    private final int hideDelayMs = 9000;

    /**
     * Only the most recently posted Runnable of each kind is held, so cancelPendingCallbacks can
     * remove only those.
     */
    private Runnable resetRunnable;
    private Runnable stopRunnable;
    private Runnable hideRunnable;

    public ExpressionAnimView(Context context) {
        this(context, null);
    }

    /**
     * Called on the UI thread from the loadAnimation callback; a null drawable changes nothing, so
     * whatever was shown before stays. getTime is in seconds: a value of 3 schedules the finish at
     * 3000 ms.
     */
    private void playAnimation(AnimationDrawable animationDrawable, MemberExpressionModel member, int index, ExpressionModel expressionModel) {
        if (animationDrawable != null) {
            hideOctopusViews();
            setShowing(false);
            // Enlarged to 1.3; resetImage later restores 1.0, and the other paths set their own
            // scale.
            animImage.setScaleX(1.3f);
            animImage.setScaleY(1.3f);
            animImage.setImageDrawable(animationDrawable);
            animationDrawable.start();
            // Cancelling before scheduling keeps an earlier dice, octopus or animation timer from
            // clearing this new animation midway.
            cancelPendingCallbacks();
            animImage.setVisibility(VISIBLE);
            resetRunnable = () -> resetAndFinish(member, index);
            postDelayed(resetRunnable, expressionModel.getTime() * 1000);
        }
    }

    private void cancelPendingCallbacks() {
        if (hideRunnable != null) {
            removeCallbacks(hideRunnable);
        }
        if (stopRunnable != null) {
            removeCallbacks(stopRunnable);
        }
        if (resetRunnable != null) {
            removeCallbacks(resetRunnable);
        }
    }

    /**
     * Runs from postDelayed on this view's message queue; resetImage also undoes the 1.3 scale set
     * by playAnimation.
     */
    private void resetAndFinish(MemberExpressionModel member, int index) {
        Dispatcher.runOnUiThread(this::resetImage);
        member.setCommonExpression(null);
        AppServices.getRoomService().putSeat(index, member);
        // Every finish path sends this same message id with the seat index after writing the
        // cleared member back.
        MessageProxy.sendMessage(40120269, index);
    }

    /**
     * The game type doubles as maxNum for scaling and result choice (1 dice at 0.6, 2 finger game
     * at 0.75, anything else 1.0); resultNum is the outcome shown after the roll.
     */
    private void showDiceOrFingerAnim(int diceResId, int index, ExpressionGameMode gameMode, MemberExpressionModel member, boolean isOwner) {
        hideOctopusViews();
        cancelPendingCallbacks();
        int maxNum = gameMode.getGameType();
        int minNum = gameMode.getResultNum();
        if (maxNum == 1) {
            animImage.setScaleX(0.6f);
            animImage.setScaleY(0.6f);
        } else if (maxNum == 2) {
            animImage.setScaleX(0.75f);
            animImage.setScaleY(0.75f);
        } else {
            animImage.setScaleY(1.0f);
            animImage.setScaleX(1.0f);
        }
        animImage.setVisibility(VISIBLE);
        setShowing(false);
        animImage.setImageResource(diceResId);
        // The cast holds only while diceResId names an animation-list drawable; any other drawable
        // type throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getDrawable();
        animationDrawable.start();
        Log2.info("ExpressionManagerAnim : ", "ExpressionGameMode =getMaxNum  " + gameMode.toString());
        stopRunnable = () -> showResultThenClear(animationDrawable, maxNum, minNum, member, index);
        // With animTime 2 the roll stops at 2000 ms, the result shows for hideDelayMs, and the
        // seat is cleared about 11000 ms after the start.
        postDelayed(stopRunnable, gameMode.getAnimTime() * 1000);
    }

    /**
     * Runs as stopRunnable; the result image is drawn first and hideRunnable is then scheduled to
     * clear it 9000 ms later.
     */
    private void showResultThenClear(AnimationDrawable animationDrawable, int maxNum, int minNum, MemberExpressionModel member, int index) {
        Dispatcher.runOnUiThread(() -> showResultImage(animationDrawable, maxNum, minNum));
        hideRunnable = () -> clearAfterFinish(member, index);
        postDelayed(hideRunnable, hideDelayMs);
    }

    /**
     * The roll is stopped and the drawable dropped before the static result is set; a maxNum other
     * than 1 or 2 leaves the image visible but empty.
     */
    private void showResultImage(AnimationDrawable animationDrawable, int maxNum, int minNum) {
        if (animImage != null) {
            animationDrawable.stop();
            animImage.setImageDrawable(null);
            animImage.setVisibility(VISIBLE);
            if (maxNum == 2) {
                showFingerResult(minNum);
            } else if (maxNum == 1) {
                showDiceResult(minNum);
            }
        }
    }

    /**
     * Results outside 1 to 6 leave the image empty until clearAfterFinish hides it.
     */
    private void showDiceResult(int result) {
        switch (result) {
            case 1:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_1);
                break;
            case 2:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_2);
                break;
            case 3:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_3);
                break;
            case 4:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_4);
                break;
            case 5:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_5);
                break;
            case 6:
                animImage.setImageResource(R.drawable.chat_room_dice_game_result_6);
                break;
            default:
                break;
        }

    }

    /**
     * 1 maps to scissors, 2 to rock and 3 to paper; any other value leaves the image empty.
     */
    private void showFingerResult(int minNum) {
        switch (minNum) {
            case 1:
                animImage.setImageResource(R.drawable.chat_room_challenge_scissors_icon);
                break;
            case 2:
                animImage.setImageResource(R.drawable.chat_room_challenge_rock_icon);
                break;
            case 3:
                animImage.setImageResource(R.drawable.chat_room_challenge_paper_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike resetAndFinish this keeps the current scale; each show path sets its own scale before
     * drawing.
     */
    private void clearAfterFinish(MemberExpressionModel member, int index) {
        Dispatcher.runOnUiThread(this::clearImage);
        member.setCommonExpression(null);
        AppServices.getRoomService().putSeat(index, member);
        MessageProxy.sendMessage(40120269, index);
    }

    /**
     * Cancels timers first, so a running animation's finish step never clears the seat once a
     * static image replaces it.
     */
    private void showStaticImage(ExpressionSeatModel expressionSeatModel, boolean isOwner) {
        hideOctopusViews();
        cancelPendingCallbacks();
        animImage.setVisibility(VISIBLE);
        animImage.setScaleY(0.8f);
        animImage.setScaleX(0.8f);
        setShowing(true);
        animImage.setImageResource(expressionSeatModel.getResId());
    }

    /**
     * inflateStub must come first: the first inflation fires onInflate, which assigns
     * roomOwnerOctopusView; without it the field is still null here.
     */
    private void showRoomOwnerOctopus(ExpressionGameMode gameMode, int index, MemberExpressionModel member) {
        inflateStub(R.id.stub_expression_room_owner_octopus_machine);
        animImage.setVisibility(GONE);
        setShowing(false);
        animImage.setImageDrawable(null);
        roomOwnerOctopusView.setVisibility(VISIBLE);
        roomOwnerOctopusView.showResult(gameMode.getAnimTime() * 1000, String.valueOf(gameMode.getResultNum()));
        cancelPendingCallbacks();
        hideRunnable = () -> finishRoomOwnerOctopus(member, index);
        // The hide waits for the spin plus the display time: animTime 3 gives 3000 + 9000 = 12000
        // ms.
        postDelayed(hideRunnable, (gameMode.getAnimTime() * 1000) + hideDelayMs);
    }

    /**
     * Same flow as showRoomOwnerOctopus but on the seat-sized machine, with the same
     * spin-plus-9000 ms timing.
     */
    private void showSeatOctopus(ExpressionGameMode gameMode, int index, MemberExpressionModel member) {
        inflateStub(R.id.stub_expression_seat_octopus_machine);
        animImage.setVisibility(GONE);
        setShowing(false);
        animImage.setImageDrawable(null);
        seatOctopusView.setVisibility(VISIBLE);
        seatOctopusView.showResult(gameMode.getAnimTime() * 1000, String.valueOf(gameMode.getResultNum()));
        cancelPendingCallbacks();
        hideRunnable = () -> finishSeatOctopus(member, index);
        postDelayed(hideRunnable, (gameMode.getAnimTime() * 1000) + hideDelayMs);
    }

    private void finishSeatOctopus(MemberExpressionModel member, int index) {
        Dispatcher.runOnUiThread(this::hideSeatOctopus);
        member.setCommonExpression(null);
        AppServices.getRoomService().putSeat(index, member);
        MessageProxy.sendMessage(40120269, index);
    }

    private void finishRoomOwnerOctopus(MemberExpressionModel member, int index) {
        Dispatcher.runOnUiThread(this::hideRoomOwnerOctopus);
        member.setCommonExpression(null);
        AppServices.getRoomService().putSeat(index, member);
        MessageProxy.sendMessage(40120269, index);
    }

    /**
     * The octopus fields are filled by the OnInflateListener registered in setupStub, not here.
     */
    private void inflateStub(@IdRes int stubId) {
        ViewStub stub = findViewById(stubId);
        ViewHelper.inflateViewStubIfNeed(stub);
    }

    private void hideSeatOctopus() {
        seatOctopusView.setVisibility(INVISIBLE);
        seatOctopusView.stopSpinning();
    }

    private void hideRoomOwnerOctopus() {
        roomOwnerOctopusView.setVisibility(INVISIBLE);
        roomOwnerOctopusView.stopSpinning();
    }


    /**
     * 清除动画
     */
    public void reset() {
        // Timers are removed first so no posted finish step redraws or clears the seat after the
        // reset; the seat model itself is left untouched.
        cancelPendingCallbacks();
        hideOctopusViews();
        animImage.setImageDrawable(null);
        animImage.setVisibility(GONE);
        setShowing(false);
    }

    /**
     * Null check because this runs later through Dispatcher, after the delay.
     */
    private void clearImage() {
        if (animImage != null) {
            animImage.setImageDrawable(null);
            animImage.setVisibility(GONE);
        }
    }

    private void resetImage() {
        if (animImage != null) {
            animImage.setScaleY(1.0f);
            animImage.setScaleX(1.0f);
            animImage.setImageDrawable(null);
            animImage.setVisibility(GONE);
        }
    }

    /**
     * 播放表情动画
     */
    public void showExpression(int index, boolean isOwner) {
        if (RoomUIManager.isWarningShown()) {
            animImage.setImageDrawable(null);
            animImage.setVisibility(GONE);
            setShowing(false);
            hideOctopusViews();
            cancelPendingCallbacks();
            return;
        }
        setVisibility(VISIBLE);
        MemberExpressionModel member = AppServices.getRoomService().getSeat(index);
        if (member != null) {
            Displayable common = member.getCommonExpression();
            Displayable often = member.getOftenShowExpression();
            if (common != null) {
                // Set true first; each handled branch below sets it false, so a game type outside
                // 1 to 3 leaves it true with nothing new drawn.
                setShowing(true);
                if (common instanceof ExpressionModel) {
                    setShowing(false);
                    loadAnimation((ExpressionModel) common, index, member);
                } else if (common instanceof ExpressionGameMode) {
                    ExpressionGameMode gameMode = (ExpressionGameMode) common;
                    if (gameMode.getGameType() == 1) {
                        showDiceOrFingerAnim(R.drawable.anim_list_chat_room_dice, index, gameMode, member, isOwner);
                    } else if (gameMode.getGameType() == 2) {
                        showDiceOrFingerAnim(R.drawable.anim_expression_finger_game, index, gameMode, member, isOwner);
                    } else if (gameMode.getGameType() == 3) {
                        // Solo rooms always use the room-owner machine, whatever isOwner says.
                        if (ChatRoomManager.isSoloRoom()) {
                            showRoomOwnerOctopus(gameMode, index, member);
                        } else {
                            if (isOwner) {
                                showRoomOwnerOctopus(gameMode, index, member);
                            } else {
                                showSeatOctopus(gameMode, index, member);
                            }
                        }
                    }
                }
            } else if (often != null) {
                // The cast assumes the often-shown expression is an ExpressionSeatModel; an
                // expression id of 0 only hides the image, leaving timers and showing as they
                // were.
                ExpressionSeatModel seatModel = (ExpressionSeatModel) often;
                if (seatModel.getExpressionId() == 0) {
                    animImage.setImageDrawable(null);
                    animImage.setVisibility(GONE);
                } else {
                    showStaticImage(seatModel, isOwner);
                }
            }
        } else {
            reset();
            AppServices.getRoomService().removeSeatSilently(index);
        }

    }

    /**
     * Pending finish steps are dropped on detach, so their seat clearing and message are skipped
     * too.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPendingCallbacks();
    }

    /**
     * Receives inflations from both stubs through setupStub; each machine starts INVISIBLE so the
     * show methods decide when it appears.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        int stubId = stub.getId();
        if (stubId == R.id.stub_expression_room_owner_octopus_machine) {
            roomOwnerOctopusView = findViewById(R.id.anim_room_owner_octopus_machine);
            roomOwnerOctopusView.setVisibility(INVISIBLE);
        } else if (stubId == R.id.stub_expression_seat_octopus_machine) {
            seatOctopusView = findViewById(R.id.anim_seat_octopus_machine);
            seatOctopusView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Must run before any inflation, or onInflate never fires and the octopus fields stay null.
     */
    private void setupStub(@IdRes int stubId) {
        ViewStub stub = findViewById(stubId);
        stub.setOnInflateListener(this);
    }

    /**
     * Null checks are needed because either stub may never have been inflated.
     */
    private void hideOctopusViews() {
        if (roomOwnerOctopusView != null) {
            roomOwnerOctopusView.stopSpinning();
            roomOwnerOctopusView.setVisibility(INVISIBLE);
        }
        if (seatOctopusView != null) {
            seatOctopusView.stopSpinning();
            seatOctopusView.setVisibility(INVISIBLE);
        }
    }

    public ExpressionAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Clipping is turned off so the image scaled to 1.3 can draw beyond this layout's bounds.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_expression_anim_view, this);
        animImage = findViewById(R.id.anim_imageview);
        setShowing(false);
        animImage.setVisibility(GONE);
        setupStub(R.id.stub_expression_room_owner_octopus_machine);
        setupStub(R.id.stub_expression_seat_octopus_machine);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * The voice service delivers the drawable through a callback, so playback is moved to the UI
     * thread before it touches views.
     */
    private void loadAnimation(ExpressionModel common, int index, MemberExpressionModel member) {
        AppServices.getVoiceService().loadAnimation(common, animationDrawable -> Dispatcher.runOnUiThread(() -> playAnimation(animationDrawable, member, index, common)
        ));

    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
