/*
 * A dialog that offers three room-type entrances (common, music, accompany), a list entry and a
 * room-manager entry. Builder collects optional click listeners, and create() inflates the layout,
 * hides entrances whose type code is not in ChatRoomEntranceManager's list, and wires the views to
 * those listeners. show() skips finishing activities and stretches the window to full width.
 */
package chatroom.musicroom.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.LogHelper2;

import chatroom.core.RoomManagerUI;
import chatroom.core.RoomOfflineInfoUI;
import chatroom.entrance.ChatRoomEntranceManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import java.util.List;

public class EnterIntoAlertDialog extends YWBaseDialog {

    @Override
    public void show() {
        // A dialog cannot be shown on a finishing activity, so the call returns early; exceptions
        // from super.show() are caught and only printed.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        try {
            super.show();
            Window window = getWindow();
            if (window != null)
                window.setLayout(-1, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EnterIntoAlertDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Call the setters before create(), which reads each listener once; a null listener leaves its
     * entrance without a click handler.
     */
    public static class Builder {
        private Context context;
        private OnClickListener commonRoomListener;
        private OnClickListener musicRoomListener;
        private OnClickListener accompanyRoomListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The type given to create() is forwarded unchanged to the offline-info screen, and the
         * dialog closes after the screen is started.
         */
        private void startRoomOfflineInfo(int type, EnterIntoAlertDialog dialog, View view) {
            RoomOfflineInfoUI.startActivity(context, type);
            dialog.dismiss();
        }

        private void openRoomManager(EnterIntoAlertDialog dialog, View view) {
            LogHelper2.logTraceClick(9);
            RoomManagerUI.startActivity(context);
            dialog.dismiss();
        }

        /**
         * Codes 0, 1 and 2 map to the common, music and accompany views. For example, the list [0,
         * 2] hides the music view and shows the other two. A null or empty list leaves every view
         * at its layout default.
         */
        private void updateRoomTypeVisibility(@Nullable View contentView) {
            if (contentView == null)
                return;
            List<Integer> entranceTypes = ChatRoomEntranceManager.INSTANCE.getEntranceTypes().get();
            if (entranceTypes == null || entranceTypes.isEmpty())
                return;
            TextView commonRoomView = contentView.findViewById(R.id.common_room_view);
            TextView musicRoomView = contentView.findViewById(R.id.music_room_view);
            TextView accompanyRoomView = contentView.findViewById(R.id.accompany_room_view);
            setRoomTypeVisible(commonRoomView, entranceTypes.contains(0));
            setRoomTypeVisible(musicRoomView, entranceTypes.contains(1));
            setRoomTypeVisible(accompanyRoomView, entranceTypes.contains(2));
        }

        /**
         * Each call builds a new dialog, so listeners set afterwards do not reach dialogs already
         * created.
         */
        public EnterIntoAlertDialog create(int type) {
            LayoutInflater inflater = LayoutInflater.from(context);
            final EnterIntoAlertDialog dialog = new EnterIntoAlertDialog(context, R.style.DialogVideoChoose);
            View contentView = inflater.inflate(R.layout.common_enter_into_room_dialog, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Visibility is set before listeners are wired, so a hidden entrance can still hold a
            // listener but cannot be tapped while GONE.
            updateRoomTypeVisibility(contentView);

            //通用房入口
            if (commonRoomListener != null) {
                // The result is used without a null check, so the layout must contain this id
                // whenever a common-room listener is set.
                TextView commonRoomView = contentView.findViewById(R.id.common_room_view);
                ViewHelper.expandTextViewTouchDelegateWithCompoundDrawable(commonRoomView);
                commonRoomView.setOnClickListener(view -> onCommonRoomClick(dialog, view));
            }

            //音乐房入口
            if (musicRoomListener != null) {
                TextView musicRoomView = contentView.findViewById(R.id.music_room_view);
                ViewHelper.expandTextViewTouchDelegateWithCompoundDrawable(musicRoomView);
                musicRoomView.setOnClickListener(view -> onMusicRoomClick(dialog, view));
            }
            //伴奏房入口
            if (accompanyRoomListener != null) {
                TextView accompanyRoomView = contentView.findViewById(R.id.accompany_room_view);
                ViewHelper.expandTextViewTouchDelegateWithCompoundDrawable(accompanyRoomView);
                accompanyRoomView.setOnClickListener(view -> onAccompanyRoomClick(dialog, view));
            }

            TextView dialogList = contentView.findViewById(R.id.common_enter_dialog_list);
            ViewHelper.expandTextViewTouchDelegateWithCompoundDrawable(dialogList);
            // The list and manager entries are wired whatever listeners are set.
            dialogList.setOnClickListener(view -> startRoomOfflineInfo(type, dialog, view));

            //房间管理入口
            contentView.findViewById(R.id.common_room_manager).setOnClickListener(view -> openRoomManager(dialog, view));

            return dialog;
        }

        private void onCommonRoomClick(EnterIntoAlertDialog dialog, View view) {
            // Every entrance passes BUTTON_POSITIVE, so a listener shared by several entrances
            // cannot tell them apart by that argument. Unlike the list and manager entries, the
            // dialog is not dismissed here; the listener must do it.
            commonRoomListener.onClick(dialog, BUTTON_POSITIVE);
        }

        private void onMusicRoomClick(EnterIntoAlertDialog dialog, View view) {
            musicRoomListener.onClick(dialog, BUTTON_POSITIVE);
        }

        private void onAccompanyRoomClick(EnterIntoAlertDialog dialog, View view) {
            accompanyRoomListener.onClick(dialog, BUTTON_POSITIVE);
        }

        /**
         * A null view is skipped, so a layout without one of the ids is tolerated here.
         */
        private void setRoomTypeVisible(@Nullable View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Each setter returns the builder so calls can be chained before create().
         */
        public Builder setAccompanyRoomListener(OnClickListener accompanyRoomListener) {
            this.accompanyRoomListener = accompanyRoomListener;
            return this;
        }

        public Builder setCommonRoomListener(OnClickListener commonRoomListener) {
            this.commonRoomListener = commonRoomListener;
            return this;
        }

        public Builder setMusicRoomListener(OnClickListener musicRoomListener) {
            this.musicRoomListener = musicRoomListener;
            return this;
        }
    }
}
