/*
 * Shows the drawing toolbar for a chat room's shared canvas. Its buttons clear the whole canvas,
 * undo the user's last line, clear the user's own strokes, open brush settings and collapse the
 * bar. updateVisibility decides which buttons appear, from RoomUIManager state and from whether
 * the user owns the room or holds a seat. Clicks go through one onClick switch that calls
 * YWCanvasManager, except when RoomUIManager reports the chat locked; then a toast is shown
 * instead. Collapsing is passed to the listener set with setOnScrawlFunctionListener.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.model.ConfirmListener;

import app.toast.ToastUtil;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

public class ChatRoomScrawlFunctionBar extends RelativeLayout implements View.OnClickListener{
    private LinearLayout brushView;
    private LinearLayout undoView;
    private LinearLayout clearMyselfView;
    private LinearLayout settingView;
    private LinearLayout contentLayout;
    /**
     * Called on the pack-up click; while it is null, collapsing does nothing.
     */
    private ConfirmListener scrawlListener;
    /**
     * Created on the first settings click and reused for every click after that.
     */
    private ScrawlSettingPopupWindow settingPopup;

    public ChatRoomScrawlFunctionBar(Context context) {
        super(context);
        initViews();
    }

    public ChatRoomScrawlFunctionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    public void setOnScrawlFunctionListener(ConfirmListener listener) {
        this.scrawlListener = listener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_room_view_scrawl_function_bar, this);
        brushView = findViewById(R.id.chat_room_icon_scrawl_brush);
        undoView = findViewById(R.id.chat_room_icon_scrawl_back);
        clearMyselfView = findViewById(R.id.chat_room_icon_scrawl_clear_myself);
        settingView = findViewById(R.id.chat_room_icon_scrawl_setting);
        contentLayout = findViewById(R.id.content_layout);
        findViewById(R.id.chat_room_icon_scrawl_pack_up).setOnClickListener(this);
        brushView.setOnClickListener(this);
        undoView.setOnClickListener(this);
        clearMyselfView.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    /**
     * The whole bar is made visible only while audio is paused. In every other case only
     * contentLayout is hidden, and the bar's own visibility is left as it was.
     */
    public void updateVisibility() {
        if (RoomUIManager.isAudioPaused()) {
            setVisibility(VISIBLE);
            // The owner gets the full toolbar, including the clear-all button, while a switch is
            // pending.
            if (MasterManager.getMasterId() == ChatRoomManager.getCurrentRoom().getOwnerId()) {
                if (RoomUIManager.isPendingSwitch()) {
                    contentLayout.setVisibility(VISIBLE);
                    brushView.setVisibility(VISIBLE);
                } else {
                    contentLayout.setVisibility(GONE);
                }
            } else {
                // Non-owners with a valid seat get the toolbar without the clear-all button. Users
                // without a seat get no toolbar.
                if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                    if (RoomUIManager.isPendingSwitch()) {
                        contentLayout.setVisibility(VISIBLE);
                        brushView.setVisibility(GONE);
                    } else {
                        contentLayout.setVisibility(GONE);
                    }
                } else {
                    contentLayout.setVisibility(GONE);
                }
            }
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // This button asks for confirmation and then clears the whole canvas. The lock is checked
        // when OK is pressed, not when the dialog opens.
        if (viewId == R.id.chat_room_icon_scrawl_brush) {
            AlertDialogEx.Builder builder1 = new AlertDialogEx.Builder(getContext());
            builder1.setTitle(R.string.vst_string_alert_title);
            builder1.setMessage(R.string.vst_string_room_scrawl_clear_all_tips);
            builder1.setNegativeButton(R.string.common_cancel, null);
            builder1.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                if (RoomUIManager.isChatLocked()) {
                    ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_chat_room_scrawl_server_disconnect_tips));
                } else {
                    YWCanvasManager.getInstance().clearCanvas();
                }
                dialog.dismiss();
            });
            builder1.create().show();
        } else if (viewId == R.id.chat_room_icon_scrawl_back) {
            // Undo acts at once, without a confirmation dialog, and removes only the user's own
            // last line.
            if (RoomUIManager.isChatLocked()) {
                ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_chat_room_scrawl_server_disconnect_tips));
            } else {
                YWCanvasManager.getInstance().undoSelfLastLine();
            }
        } else if (viewId == R.id.chat_room_icon_scrawl_pack_up) {
            if (scrawlListener != null)
                scrawlListener.onConfirm();
        } else if (viewId == R.id.chat_room_icon_scrawl_clear_myself) {
            // Removes only the user's own strokes after confirmation, with the same lock check as
            // clear-all.
            AlertDialogEx.Builder builder2 = new AlertDialogEx.Builder(getContext());
            builder2.setTitle(R.string.vst_string_alert_title);
            builder2.setMessage(R.string.vst_string_room_scrawl_delete_myself_tips);
            builder2.setNegativeButton(R.string.common_cancel, null);
            builder2.setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                if (RoomUIManager.isChatLocked()) {
                    ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_chat_room_scrawl_server_disconnect_tips));
                } else {
                    YWCanvasManager.getInstance().clearSelfGraph();
                }
                dialog.dismiss();
            });
            builder2.create().show();
        } else if (viewId == R.id.chat_room_icon_scrawl_setting) {
            // The popup is anchored to this bar each time it is shown.
            if (settingPopup == null) {
                settingPopup = new ScrawlSettingPopupWindow(getContext());
            }
            settingPopup.showPopup(this);
        }
    }
}
