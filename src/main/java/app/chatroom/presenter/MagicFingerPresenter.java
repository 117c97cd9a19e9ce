/*
 * Connects a magic-finger effect view and a bulletin layout to bound room messages. Start, end and
 * show messages drive the view, and a fourth opens a gift popup. The bulletin layout joins
 * GiftMessageManager through registerFinger and leaves it through releaseFinger or on release, so
 * callers pair the first with one of the others.
 */
package app.chatroom.presenter;

import android.os.Message;

import androidx.core.util.Pair;

import chatroom.accompany.GiftMessageManager;
import chatroom.core.BaseRoomUI;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.MagicFingerView;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import chatroom.accompanyroom.widget.MagicFingerPopupWindow;

public class MagicFingerPresenter extends BasePresenter<BaseRoomUI> {
    private final MagicFingerView magicFingerView;
    private GiftMessageBulletinAnimGroupLayout magicFingerLayout;

    public MagicFingerPresenter(BaseRoomUI baseRoomUI) {
        super(baseRoomUI);
        magicFingerView = findViewById(R.id.chat_room_magic_finger_view);
        magicFingerLayout = findViewById(R.id.room_magic_finger_layout);
    }

    public void releaseFinger(){
        // Clears the layout's children before unregistering, which onRelease does not do.
        magicFingerLayout.removeAllViews();
        GiftMessageManager.getInstance().unregisterGroup(magicFingerLayout);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Any running effects stop before the layout is unregistered.
        magicFingerView.stopEffects();
        GiftMessageManager.getInstance().unregisterGroup(magicFingerLayout);
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40120407, this::onFingerStart)
                .bind(40120408, this::onFingerEnd)
                .bind(40120409, this::onFingerShow)
                .bind(40120410,this::onGiftPopup)
                .getBindings();
    }

    private void onFingerStart(Message msg){
        magicFingerView.startMagicFinger();
    }

    private void onFingerEnd(Message msg){
        magicFingerView.refreshScrollable();
    }

    private void onFingerShow(Message msg){
        // arg1 is passed to setTimer unchanged.
        int topic = msg.arg1;
        magicFingerView.setTimer(topic);
    }

    /**
     * 礼物弹框
     */
    private void onGiftPopup(Message msg){
            // The popup is shown against the root view, so it sits at the bottom of the whole
            // window rather than the container's own view.
            MagicFingerPopupWindow dialog = new MagicFingerPopupWindow(getContainer().getContext());
            dialog.show(getContainer().getView().getRootView());
    }

    public MagicFingerView getMagicFingerView(){
        return magicFingerView;
    }

    public void registerFinger(){
        GiftMessageManager.getInstance().registerGroup(magicFingerLayout);
    }

}
