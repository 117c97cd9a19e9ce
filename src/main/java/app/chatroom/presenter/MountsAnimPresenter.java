/*
 * Plays arrival animations for room members one at a time from the pending queue kept by
 * RoomUIManager. playMountsAnim peeks at the head, drops members without an ornament, marks
 * playing and starts the layer. When either the player or the SVGA callback reports the end,
 * onMountsAnimFinished removes the head, clears playing and calls playMountsAnim again, so the
 * queue drains in order.
 */
package app.chatroom.presenter;

import android.os.Message;

import androidx.core.util.Pair;

import anim.mounts.MountsAnimViewLayer;

import animation.AnimCallbackAdapter;

import chatroom.core.BaseRoomUI;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.model.RoomMemberEntry;

import mounts.MountsAnimInfo;

import app.ornament2.ServerOrnament;

import app.chatroom.RoomUIManager;

import svga.info.SvgaCallbackAdapter;

import java.util.List;

public class MountsAnimPresenter extends BasePresenter<BaseRoomUI> {
    private final MountsAnimViewLayer mountsAnimLayer;

    /**
     * While this is true, new messages do not start another animation; the finish handler resets
     * it.
     */
    public boolean playing = false;

    public MountsAnimPresenter(BaseRoomUI container) {
        super(container);
        mountsAnimLayer = (MountsAnimViewLayer) findViewById(R.id.roomMountsAnimViewLayer);
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40120339, this::onMountsAnimMessage)
                .getBindings();
    }

    private void onMountsAnimMessage(Message msg) {
        playMountsAnim();
    }

    public void playMountsAnim() {
        if (playing) {
            return;
        }
        // The member is only peeked, so it stays at the head of the queue until its animation
        // ends.
        RoomMemberEntry member = RoomUIManager.peekPendingEvent();
        if (member == null) {
            return;
        }
        ServerOrnament svga = member.getUserProfile();
        if (svga == null) {
            // A member without an ornament is removed and the next one is tried at once; this
            // repeats until a member has an ornament or the queue is empty.
            RoomUIManager.pollPendingEvent();
            playMountsAnim();
            return;
        }
        playing = true;

        if (mountsAnimLayer != null) {

            MountsAnimInfo mountsAnimInfo = new MountsAnimInfo(
                    svga.getSlotIndex(),
                    member.getToken(),
                    member.getSeatInfo().getWealth(),
                    svga.getOrnamentId()
            );

            mountsAnimLayer.setPlayerAction(new AnimCallbackAdapter() {
                @Override
                public void onEnd() {
                    onMountsAnimFinished();
                }
            });
            mountsAnimLayer.setSVGACallback(new SvgaCallbackAdapter() {
                @Override
                public void onFinished() {
                    onMountsAnimFinished();
                }
            });
            mountsAnimLayer.playOrnament(mountsAnimInfo, 0);
        }
    }

    private void onMountsAnimFinished() {
        RoomUIManager.pollPendingEvent();
        playing = false;
        // 播放下一个座驾动画
        playMountsAnim();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
    }
}
