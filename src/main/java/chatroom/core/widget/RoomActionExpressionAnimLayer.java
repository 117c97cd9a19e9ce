/*
 * Overlays expression animations that fly from one seat's cached rectangle to another and then
 * play a frame sequence at the target. A nested pool reuses frame views: idle views are taken
 * first, new ones are created while fewer than the limit are active, and further requests wait in
 * a FIFO queue that each finished animation drains by one. Seat rectangles come from the shared
 * session cache, keyed by seat index; the detail's sort order selects the source and its unlock
 * level the target. SeatManager.sharedSeatIndex is a shared vertical offset subtracted from every
 * rectangle's y.
 */
package chatroom.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.chatroom.AppServices;
import app.context.AppContext;
import app.display2.DisplayUtils;
import expression.model.ExpressionDetail;
import app.log.Log2;

import chatroom.core.RoomFrameworkUI;
import chatroom.core.widget.frameAnim.YWFrameAnimView;
import chatroom.entrance.SeatManager;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiRoomActionEpressionAnimLayerBinding;

import layout.SeatRect;
import query.builder.FrameLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 房间表情动画
 */

public class RoomActionExpressionAnimLayer extends FrameLayout {

    private AnimPool animPool;

    public RoomActionExpressionAnimLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Seeds the shared vertical offset with the status bar height; startAnim replaces it with
        // the layer's window position only if it is still 0.
        SeatManager.sharedSeatIndex = ViewHelper.getStatusBarHeight(getContext());
        animPool = new AnimPool();
        // Up to 20 animations run at once, overriding the pool's own default of 10.
        animPool.setMaxActiveCount(20);
        // Inflated without a parent and then added, so the root's XML layout params are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_room_action_epression_anim_layer,null);
        UiRoomActionEpressionAnimLayerBinding  binding  = UiRoomActionEpressionAnimLayerBinding.bind(view);
        addView(binding.getRoot());
    }


    private void removeExpressionAnim(int key) {
        if(animPool != null){
            animPool.removeByTag(key);
        }
    }

    /**
     * Uses this layer's top in window coordinates as the offset; on any exception the trace is
     * printed and the old value is kept.
     */
    private void updateStatusBarHeight() {
        try {
            int[] location = new int[2];
            this.getLocationInWindow(location);
            SeatManager.sharedSeatIndex = location[1];

            Log2.error("statusBarHeight  ",""+SeatManager.sharedSeatIndex);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 消息处理
     * @param msg
     */
    public void handleExpressionMessage(Message msg) {
        // A non-zero arg2 marks a broadcast; obj must be an Integer seat index, or the cast
        // throws.
        int isBroadcast = msg.arg2;
        int index = (Integer)msg.obj;

        // The animation targeting this seat is stopped when the seat is gone, or when the seat
        // remains but the message is a broadcast.
        if(!AppServices.getRoomService().hasSeat(index)){
            removeExpressionAnim(index);
        }else{
            if(isBroadcast!=0){
                removeExpressionAnim(index);
            }
        }
        // The seat's cached rectangle is dropped in every case, so later animations from or to
        // this seat are skipped until it is cached again.
        AppServices.getSessionCache().seatViewRects.remove(Integer.valueOf(index));
    }

    public void playExpression(ExpressionDetail operation){

        // A sort order of 0 is never played, and nothing starts while the layer has no parent.
        if(operation.getSortOrder() == 0) return;

        if (animPool != null && this.getParent() != null) {
            animPool.play(operation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The lists are emptied on detach, and any queued animations are lost.
        animPool.clear();
    }

    class AnimPool {
        /**
         * Set to 20 by init.
         */
        private int maxActiveCount = 10;
        /**
         * Views available for reuse.
         */
        private final List<YWFrameAnimView> idleViews = new ArrayList<>();
        /**
         * Views currently on screen, each tagged with its target seat index for removeByTag.
         */
        private final List<YWFrameAnimView> activeViews = new ArrayList<>();
        /**
         * Requests waiting for a free slot, oldest first.
         */
        private final List<ExpressionDetail> pendingAnims = new ArrayList<>();

        /**
         * Called after each finished animation to start the oldest waiting request.
         */
        private void playNextPending() {
            if (pendingAnims.size() > 0) {
                ExpressionDetail operationAnim = pendingAnims.remove(0);
                play(operationAnim);
            }
        }

        public void clear(){
            idleViews.clear();
            pendingAnims.clear();
            activeViews.clear();
        }

        /**
         * Moves the view along the line from the source rectangle by the animated fraction;
         * fraction 0.5 with extraX 200 places it 100 px right of from.getX(). The frame animation
         * starts only when the fraction reaches exactly 1.
         */
        private static void updateAnimFrame(SeatRect from, float extraX, float extraY, YWFrameAnimView targetView, ValueAnimator animator) {
            float fractional = (float) animator.getAnimatedValue();
            float x = from.getX() + extraX * fractional;
            float y = from.getY() - SeatManager.sharedSeatIndex + extraY * fractional;
            targetView.setX(x);
            targetView.setY(y);
            if (fractional == 1) {
                targetView.startAnimation();
            }
        }

        /**
         * A view whose source or target rectangle is missing goes back to idle, and the request is
         * dropped, not queued.
         */
        private void startAnim(final YWFrameAnimView targetView, ExpressionDetail anim) {

            if(targetView == null){
                return;
            }

            SeatRect from = AppServices.getSessionCache().seatViewRects.get(anim.getSortOrder());
            SeatRect to = AppServices.getSessionCache().seatViewRects.get(anim.getUnlockLevel());
            if (from == null || to == null) {
                idleViews.add(targetView);
                return;
            }

            // The tag holds the target seat index that removeByTag matches.
            targetView.setTag(anim.getUnlockLevel());
            activeViews.add(targetView);
            if(SeatManager.sharedSeatIndex == 0){
                updateStatusBarHeight();
            }


            // The icon is 86dp, or 56dp when the context is a music room screen and not a regular
            // room screen.
            int iconSize = R.dimen.dp_86;

            if (!(getContext() instanceof RoomFrameworkUI) && getContext() instanceof MusicRoomFrameworkUI) {
                iconSize = R.dimen.dp_56;
            }

            LayoutParams params = new LayoutParams(
                    getContext().getResources()
                            .getDimensionPixelOffset(iconSize),
                    getContext().getResources()
                            .getDimensionPixelOffset(iconSize)
            );
            targetView.setLayoutParams(params);
            addView(targetView);

            // The start position is the source rectangle, shifted up by the shared offset.
            targetView.setX(from.getX());
            targetView.setY(from.getY() - SeatManager.sharedSeatIndex);
            int count = anim.getPlayCount();
            // The play count sets the frame rate by integer division: 50 gives 20 fps, and 0 is
            // treated as 100, giving 10 fps.
            int fps = 1000 / (count == 0 ? 100 : count);
            targetView.playFrames(false,
                    new FrameLoader.FrameLoaderBuilder(anim.getTags())
                            .setFps(fps)
                            .setOffset(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_100))
                            .setLimit(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_100))
                            .build()
                    , new FrameLoader.LoadCallback() {

                        // On completion the view leaves the layer and returns to idle, and the
                        // next queued request starts.
                        @Override
                        public void onFinish() {
                            removeView(targetView);
                            activeViews.remove(targetView);
                            idleViews.add(targetView);
                            playNextPending();
                        }

                        @Override
                        public void onFrame(@Nullable BitmapDrawable con) {

                        }

                    });

            float extraX = to.getX() - from.getX();
            float extraY = to.getY() - from.getY();

            // Duration in ms is distance divided by a speed of screenWidth * speed / 375 px per
            // second, so 540 px on a 1080 px screen with speed 375 takes 500 ms. A non-positive
            // result falls back to 1000 ms.
            ValueAnimator xValueAnimator = ValueAnimator.ofFloat(0, 1);
            xValueAnimator.addUpdateListener(animation -> updateAnimFrame(from, extraX, extraY, targetView, animation));
            // 时长按距离和屏幕宽度换算的速度计算
            float distance = distance(from.getX(), from.getY(), to.getX(), to.getY()) / (DisplayUtils.getScreenWidth(AppContext.getAppContext()) * anim.getSourceModel().getSpeed() / 375) * 1000;
            xValueAnimator.setDuration((long) (distance <= 0 ? 1000 : distance));
            xValueAnimator.start();
        }

        /**
         * Uses an idle view if one exists; at the limit the request is queued. Otherwise a new
         * view is created and play recurses, which then takes the idle branch. With 20 active and
         * none idle, a request waits.
         */
        public void play(ExpressionDetail anim) {
            if (idleViews.size() > 0) {
                startAnim(idleViews.remove(0), anim);
            } else if (activeViews.size() >= maxActiveCount) {
                pendingAnims.add(anim);
            } else {
                idleViews.add(new YWFrameAnimView(getContext()));
                play(anim);
            }
        }

        /**
         * Stops and returns only the first active view tagged with the seat index; any others with
         * the same tag keep playing.
         */
        public void removeByTag(int tagId) {
            if(activeViews != null){
                for (int i = 0; i < activeViews.size(); i++) {
                    YWFrameAnimView operationAnimView = activeViews.get(i);
                    Object tag = operationAnimView.getTag();
                    if (tag != null && tagId == (Integer)tag) {
                        operationAnimView.stopAnimation();
                        removeView(operationAnimView);
                        idleViews.add(activeViews.remove(i));
                        return;
                    }
                }
            }
        }

        public void setMaxActiveCount(int maxActiveCount) {
            this.maxActiveCount = maxActiveCount;
        }
    }

    /**
     * Straight-line pixel distance between the two points.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }
}
