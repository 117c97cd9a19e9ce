package chatroom.core.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.chatroom.ChatRoomManager;

import chatroom.core.adapter.RoomVoiceAdapter;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

/**
 * The room owner's voice effects in a grid. Tapping outside the grid closes the popup.
 */
public class RoomOwnerVoicePopupWindow {
    private Context context;
    private View popupView;
    private WrapHeightGridView voiceGridView;
    private PopupWindow popupWindow;

    public RoomOwnerVoicePopupWindow(Context context) {
        this.context = context;
        initPopupView();
    }

    private void initPopupView() {
        popupView = LayoutInflater.from(context).inflate(R.layout.view_room_owner_voice, null);
        voiceGridView = popupView.findViewById(R.id.voice_gridview);
        popupView.findViewById(R.id.rootLayout).setOnClickListener(this::onRootClick);
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * The grid is rebound on every show, so it lists the room's voice effects as they are now.
     */
    public void show(View view) {
        voiceGridView.setAdapter(new RoomVoiceAdapter(context, ChatRoomManager.getRoomVoices()));
        popupWindow.setTouchable(true);
        // A fully transparent background, so only the popup view's own drawing is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onRootClick(View view) {
        popupWindow.dismiss();
    }
}
