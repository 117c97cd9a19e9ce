/*
 * Shows the current room's speaking queue as a bottom-anchored dialog and lets the user join or
 * leave it. The constructor sets up the window. `initView` binds the views, registers for messages
 * and calls `loadData`, which asks for a fresh queue, subscribes to speaker-order updates and
 * builds the adapter from `LineUpManager`'s list. Replies then arrive through `handleMessage`.
 * They copy the manager's list into the adapter and recompute the header, button and empty view
 * from the user's role and queue position. On detach the subscription is turned off only when the
 * user is no longer queued.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.LineUpManager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.AppContext;
import app.context.SpanBuilder;
import app.log.Log2;
import app.model.RoomInfo;
import app.toast.ToastUtil;

import chatroom.core.adapter.RoomSpeakOrderAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseCustomDialog;

import request.ChatRoomRequest;

public class SpeakOrderDialog extends BaseCustomDialog implements OnRefreshListener {
    /**
     * Message codes passed to `registerMessages` in `initView`; `handleMessage` switches on these
     * same values.
     */
    private int[] messageIds = {
            40120071
            , 40120072
            , 40120005
            , 40120033
            , 40120012
            , 40120204
            , 40120009
    };

    private boolean ownerMode = false;

    private RoomSpeakOrderAdapter adapter;

    private PtrWithListView listView;

    private TextView headerTip;

    private TextView emptyText;

    private TextView speakOrderButton;

    private RoomInfo roomInfo;

    private RelativeLayout speakOrderLayout;

    /**
     * Each format takes a single string argument, the number to show, which `updateHeader` then
     * highlights inside the formatted text.
     */
    private String myCountFormat = AppContext.getAppContext().getString(R.string.vst_string_localized_man_number_before_mine);
    private String allCountFormat = AppContext.getAppContext().getString(R.string.vst_string_localized_man_number_all);

    /**
     * Both constructors apply the window setup immediately; this form behaves like passing false
     * to the two-argument one.
     */
    public SpeakOrderDialog(BaseActivity activity) {
        super(activity, R.style.speak_order_dialog_style);
        setupWindow(false);
    }

    public SpeakOrderDialog(BaseActivity activity, boolean ownerMode) {
        super(activity, R.style.speak_order_dialog_style);
        setupWindow(ownerMode);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Toggles queue membership: a queued user calls `changeSpeakOrder` with 0 as the last
     * argument, anyone else calls `joinChatRoom(255, null)`. The outcome comes back later as
     * message 40120072 rather than from these calls.
     */
    private void onSpeakOrderClick(View view) {
        boolean lineUp = LineUpManager.isInLineUp(MasterManager.getMasterId());
        if (lineUp) {
            LineUpManager.changeSpeakOrder(roomInfo.getOwnerId(), MasterManager.getMasterId(), 0);
        } else {
            AppServices.getSessionCache().joinChatRoom(255, null);
        }
    }

    /**
     * Results for another room owner are ignored. Type 1 toasts success and reloads, type 0
     * reloads silently, and any other type does nothing. A failure toasts the same error for types
     * 0 and 1.
     */
    private void onSpeakOrderResult(boolean state, int roomOwner, int type) {
        if (roomOwner != roomInfo.getOwnerId()) {
            return;
        }
        if (type == 1) {
            if (state) {
                showToast(R.string.chat_room_speak_order_owner_toast_success);
                // Clearing and refilling keeps the adapter's own list object and copies in the
                // manager's current entries before redrawing.
                adapter.getItems().clear();
                adapter.getItems().addAll(LineUpManager.getLineUpList());
                adapter.notifyDataSetChanged();
            } else {
                showToast(R.string.vst_string_chat_room_speak_order_toast_failed);
            }
        } else if (type == 0) {
            if (state) {
                adapter.getItems().clear();
                adapter.getItems().addAll(LineUpManager.getLineUpList());
                adapter.notifyDataSetChanged();
            } else {
                showToast(R.string.vst_string_chat_room_speak_order_toast_failed);
            }
        }
    }


    /**
     * On failure the previous items stay, but the refresh indicator is still stopped and the empty
     * view is re-evaluated.
     */
    private void onListUpdated(boolean state) {
        if (state) {
            adapter.getItems().clear();
            adapter.getItems().addAll(LineUpManager.getLineUpList());
            adapter.notifyDataSetChanged();
        }
        listView.onRefreshComplete(false);
        updateEmptyView();
    }

    private void prepareList() {
    }

    public final void showToast(int resId) {
        ToastUtil.showToastRes(resId);
    }

    public final void showToastText(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        // Pulling only sends the request; the list returns as message 40120071, whose handler ends
        // the refresh indicator.
        LineUpManager.refreshSpeakOrder();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {

    }

    /**
     * Picks the header by role. The owner gets manage mode, no join button and the total count. A
     * room manager or ordinary member sees their own place if queued, otherwise the total.
     * Example: a `getLineUpPosition` result of 2 shows "3"; a queue of 5 shows "5". Only the
     * number substring is coloured.
     */
    private void updateHeader() {
        if (roomInfo.getOwnerId() == MasterManager.getMasterId()) {
            speakOrderLayout.setVisibility(View.GONE);
            adapter.setManageMode(true);
            String num = String.valueOf(LineUpManager.getLineUpList().size());
            String allStr = String.format(allCountFormat, num);
            headerTip.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#ffc21c"), allStr, num));
        } else if (ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            speakOrderLayout.setVisibility(View.GONE);
            adapter.setManageMode(true);
            // For a manager, the join area stays visible only when `findSeatOfUser` finds no seat
            // for the current user; otherwise it keeps its space but is hidden.
            if (AppServices.getSessionCache().findSeatOfUser(MasterManager.getMasterId()) == null) {
                speakOrderLayout.setVisibility(View.VISIBLE);
            } else {
                speakOrderLayout.setVisibility(View.INVISIBLE);
            }
            if (LineUpManager.isInLineUp(MasterManager.getMasterId())) {

                String meNum = String.valueOf(LineUpManager.getLineUpPosition(MasterManager.getMasterId()) + 1);
                String meStr = String.format(myCountFormat, meNum);
                headerTip.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#ffc21c"), meStr, meNum));
            } else {
                String num = String.valueOf(LineUpManager.getLineUpList().size());
                String allStr = String.format(allCountFormat, num);
                headerTip.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#ffc21c"), allStr, num));
            }
        } else {
            adapter.setManageMode(false);
            speakOrderLayout.setVisibility(View.VISIBLE);
            if (LineUpManager.isInLineUp(MasterManager.getMasterId())) {

                String meNum = String.valueOf(LineUpManager.getLineUpPosition(MasterManager.getMasterId()) + 1);
                String meStr = String.format(myCountFormat, meNum);
                headerTip.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#ffc21c"), meStr, meNum));
            } else {
                String num = String.valueOf(LineUpManager.getLineUpList().size());
                String allStr = String.format(allCountFormat, num);
                headerTip.setText(SpanBuilder.INSTANCE.makeColorSpan(Color.parseColor("#ffc21c"), allStr, num));
            }
        }
    }

    /**
     * An empty queue shows the empty label. A non-empty one hides it and shows the header tip
     * unless the user owns the room. This method never hides the tip itself.
     */
    private void updateEmptyView() {
        if (LineUpManager.getLineUpList().size() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                headerTip.setVisibility(View.VISIBLE);
            }
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * The button reflects the same `isInLineUp` check `onSpeakOrderClick` uses, so the label
     * matches what a tap will do.
     */
    private void updateButton() {
        boolean lineUp = LineUpManager.isInLineUp(MasterManager.getMasterId());
        if (lineUp) {
            speakOrderButton.setBackgroundResource(R.drawable.bg_speak_order_enable);
            speakOrderButton.setText(R.string.vst_string_chat_room_speak_order_list_cancel);
        } else {
            speakOrderButton.setBackgroundResource(R.drawable.bg_speak_order_red);
            speakOrderButton.setText(R.string.vst_string_chat_room_speak_order);
        }
    }

    /**
     * Runs from the constructor. `requestFeature` has to come before `setContentView`, or Android
     * throws. The window spans the full width, wraps its height, sits at the bottom with its own
     * animation and has a transparent background.
     */
    public void setupWindow(boolean ownerMode) {
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_room_speak_order);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.speak_order_dialog_anim;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        this.ownerMode = ownerMode;
    }

    /**
     * The refresh request and subscription are sent before the room check. With no valid room,
     * 40120033 is sent, which `handleMessage` turns into `dismiss`, and the adapter is never
     * created.
     */
    protected void loadData() {
        LineUpManager.refreshSpeakOrder();
        ChatRoomRequest.setSubsSpeakerOrderState(true);
        roomInfo = ChatRoomManager.getCurrentRoom();
        if (roomInfo == null || !roomInfo.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        prepareList();
        // The adapter starts from the manager's list and receives the dialog's handler.
        adapter = new RoomSpeakOrderAdapter(getContext(), getHandler(), LineUpManager.getLineUpList());
        listView.getListView().setAdapter(adapter);
        updateHeader();
        // The header bar fits system windows without clipping to its padding.
        ViewGroup layoutBar = (ViewGroup) findViewById(R.id.layout_header);
        layoutBar.setFitsSystemWindows(true);
        layoutBar.setClipToPadding(false);
        updateButton();
    }

    @Override
    public void handleMessage(Message msg) {
        Log2.debug("SpeakOrderDialog handleMessage receive msg=" + msg.what);
        switch (msg.what) {
            case 40120009:
                // `msg.obj` holds a user id; the dialog closes only when it is the current user.
                if ((Integer) msg.obj == MasterManager.getMasterId()) {
                    dismiss();
                }
                break;
            case 40120012:
            // Both codes close the dialog unconditionally; 40120033 is also the code `loadData`
            // sends when the room is invalid.
            case 40120033:
                dismiss();
                break;
            case 40120071: {
                // An `arg1` of 0 counts as success. After the list is refreshed, the button and
                // header are rebuilt from the new queue.
                boolean state = msg.arg1 == 0;
                onListUpdated(state);
                updateButton();
                updateHeader();
                if (LineUpManager.getLineUpList().size() > 0) {
                    LineUpManager.isInLineUp(MasterManager.getMasterId());
                } else {
                    if (listView != null) {
                        listView.onRefreshComplete(false);
                    }
                    roomInfo.getOwnerId();
                    MasterManager.getMasterId();
                }
                break;
            }
            case 40120072: {
                boolean state = msg.arg1 == 0;
                // `arg2` carries the room owner checked in `onSpeakOrderResult`, and `msg.obj` the
                // result type (0 or 1).
                onSpeakOrderResult(state, msg.arg2, (Integer) msg.obj);
                updateButton();
                break;
            }
            case 40120204:
                // `arg1` is compared with the current user; `arg2` selects the text from
                // `getDeleteMemberTip`, shown only to that user.
                if (msg.arg1 == MasterManager.getMasterId()) {
                    showToastText(ChatRoomManager.getDeleteMemberTip(msg.arg2));
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Registering before `loadData` lets the dialog handle messages that loading triggers,
        // including the dismiss code sent for an invalid room.
        registerMessages(messageIds);
        headerTip = findViewById(R.id.header_tip);
        listView = findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.getListView().setHeaderDividersEnabled(false);
        listView.getListView().setFooterDividersEnabled(false);
        // The list's built-in empty text is blanked and load-more is disabled; the separate
        // `emptyText` view, toggled by `updateEmptyView`, covers the empty case.
        listView.setEmptyText("");
        listView.setLoadMoreEnabled(false);
        emptyText = findViewById(R.id.chat_room_no_people_order_list);
        speakOrderLayout = findViewById(R.id.speak_order_layout);
        speakOrderButton = findViewById(R.id.speak_order);
        // Every tap goes through `onSpeakOrderClick`, which decides between joining and the queue
        // change by the current queue state.
        speakOrderButton.setOnClickListener(this::onSpeakOrderClick);
        loadData();
    }

    @Override
    public void onDetachedFromWindow() {
        // While the user is still queued the speaker-order subscription stays on after the dialog
        // closes; otherwise it is switched off.
        super.onDetachedFromWindow();
        if (!LineUpManager.isInLineUp(MasterManager.getMasterId())) {
            ChatRoomRequest.setSubsSpeakerOrderState(false);
        }
    }
}
