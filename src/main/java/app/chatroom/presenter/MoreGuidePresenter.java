/*
 * Adds a full-screen guide overlay to the chat room root when ChatRoomManager.canPlayMusic() is
 * true at construction. Touching the overlay enables the voice room and removes it.
 */
package app.chatroom.presenter;

import app.chatroom.ChatRoomManager;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import chatroom.core.RoomUI;

import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;

public class MoreGuidePresenter extends BasePresenter<RoomUI> {

    private RelativeLayout rootLayout;

    private View guideView;

    private RelativeLayout.LayoutParams guideLayoutParams;

    public MoreGuidePresenter(RoomUI view) {
        super(view);
        rootLayout = findViewById(R.id.chat_room_root_layout);
        if (ChatRoomManager.canPlayMusic()){
            showGuide();
        }
    }

    // 引导点击事件
    private boolean onGuideTouch(View view, MotionEvent event) {
        ChatRoomManager.enableVoiceRoom();
        rootLayout.removeView(guideView);

        // Returning true consumes every touch, so nothing below the overlay receives it.
        return true;
    }

    public void showGuide(){
        // guideView stays set after removal, so the guide appears at most once per presenter.
        if (guideView != null){
            return;
        }

        guideLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        guideView = LayoutInflater.from(getContainer().getContext()).inflate(R.layout.char_room_more_guide, null);
        guideView.setOnTouchListener(this::onGuideTouch);

        rootLayout.removeView(guideView);
        ViewGroup root = rootLayout;
        // Inserting at childCount - 1 places the overlay just below the last child.
        root.addView(guideView, root.getChildCount() - 1, guideLayoutParams);
    }
}
