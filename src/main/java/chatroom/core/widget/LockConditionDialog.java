/*
 * Bottom sheet listing seat lock options from LimitEntry items and sending the chosen rule for one
 * chat room. A tap either sends an unlock request or builds a SeatLimit through the session cache
 * and sends it in applyLimit. The specified-id and password options first open an input dialog
 * prefilled from the room's current lock state. Message 40060029 carrying a friend list locks the
 * seat to the first friend, and both registered messages cancel the sheet.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.seat.limit.LimitEntry;
import app.seat.limit.PasswordValueLimit;
import app.seat.limit.SeatLimit;
import app.seat.limit.SpecifiedIdLimit;

import chatroom.core.adapter.LockConditionAdapter;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.ui.BaseCustomDialog;

import request.ChatRoomRequest;

import java.util.List;

public class LockConditionDialog extends BaseCustomDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;

    private LockConditionAdapter adapter;

    /**
     * Room whose seat lock is read from the session cache and targeted by every lock and unlock
     * request.
     */
    private int chatRoomId;

    /**
     * Registered in onCreate; handleMessage cancels the sheet for both ids.
     */
    private int[] messageIds = new int[]{
            40060029
            , 40120016
    };

    public LockConditionDialog(Context context, int chatRoomId, List<LimitEntry> items) {
        super(context, R.style.NoDimDialogStyle1);
        setContentView(cn.velmeria.pengpeng.R.layout.dialog_lock_condition);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        this.chatRoomId = chatRoomId;
        listView = findViewById(cn.velmeria.pengpeng.R.id.list_view);
        findViewById(cn.velmeria.pengpeng.R.id.tv_room_lock_dialog_cancle).setOnClickListener(this);
        adapter = new LockConditionAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void applyPassword(String password) {
        try {
            String pwd = String.valueOf(password);
            // Password locks carry -1 as the id argument and the text as the value.
            SeatLimit limit = AppServices.getSessionCache().createLockState(SeatLimit.LimitType.USE_PASSWORD.getCode(), -1, pwd);
            applyLimit(limit);
        } catch (NumberFormatException e) {
        }
    }

    private void applySpecifiedId(String idStr) {
        try {
            // Integer.valueOf throws NumberFormatException on non-numeric text; it is caught and
            // ignored, so such input sends no request.
            int id = Integer.valueOf(idStr);
            // Specified-id locks carry the parsed id and a null value.
            SeatLimit limit = AppServices.getSessionCache().createLockState(SeatLimit.LimitType.SPECIFIED_ID.getCode(), id, null);
            applyLimit(limit);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * mode is passed straight to ChatRoomLockDialog; onItemClick uses 0 for setting a password and
     * 1 for changing it.
     */
    private void showPasswordInput(int mode) {
        SeatLimit limit = AppServices.getSessionCache().getLockState(chatRoomId);
        String passwd = "";
        // The field is prefilled only when the stored lock is a PasswordValueLimit with a non-null
        // value; otherwise it starts empty.
        if (limit != null && limit instanceof PasswordValueLimit) {
            Object val = limit.getValue();
            if (val != null) {
                passwd = val.toString();
            }
        }
        ChatRoomLockDialog dialog = new ChatRoomLockDialog(getContext(), passwd, mode);
        dialog.setListener(this::applyPassword);
        dialog.show();
        ActivityHelper.showSoftInput(getContext(), dialog.focusInput());
    }

    private void showIdInput() {
        SeatLimit limit = AppServices.getSessionCache().getLockState(chatRoomId);
        String idStr = "";
        // Prefills only from a SpecifiedIdLimit, so switching from another lock type starts with
        // an empty field.
        if (limit != null && limit instanceof SpecifiedIdLimit) {
            Object val = ((SpecifiedIdLimit) limit).getValue();
            if (val != null) {
                idStr = val.toString();
            }
        }

        // ChatRoomLockInputDialog only confirms exactly seven characters, so only seven-character
        // ids reach applySpecifiedId.
        ChatRoomLockInputDialog dialog = new ChatRoomLockInputDialog(getContext(), idStr);
        dialog.setListener(this::applySpecifiedId);
        dialog.show();
        ActivityHelper.showSoftInput(getContext(), dialog.focusInput());
    }

    @Override
    protected void initView() {

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 40060029:
                Object object = msg.obj;
                // The payload must be a List whose elements are read as Friend; only the first
                // entry's user id becomes the ONLY_FRIEND target, and an empty list sends nothing.
                if (object instanceof List) {
                    List<Friend> items = (List<Friend>) object;
                    if (!items.isEmpty()) {
                        Friend friend = items.get(0);
                        SeatLimit limit = AppServices.getSessionCache().createLockState(SeatLimit.LimitType.ONLY_FRIEND.getCode(), friend.getUserId(), null);
                        applyLimit(limit);
                    }
                }
                // The sheet is cancelled whether or not a lock was sent.
                cancel();
                break;
            case 40120016:
                cancel();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.velmeria.pengpeng.R.id.tv_room_lock_dialog_cancle) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Messages are registered here; initView is left empty.
        registerMessages(messageIds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LimitEntry item = adapter.getItem(position);
        if (item != null) {
            SeatLimit.LimitType type = item.getType();
            if (type == SeatLimit.LimitType.UNLOCK) {
                // Unlock needs no SeatLimit and goes straight to the request with the room id.
                ChatRoomRequest.unlockSeat(chatRoomId);
            } else if (type == SeatLimit.LimitType.ALL_FRIENDS) {
                SeatLimit limit = AppServices.getSessionCache().createLockState(type.getCode(), -1, null);
                applyLimit(limit);
            } else if (type == SeatLimit.LimitType.SPECIFIED_ID) {
                showIdInput();
            } else if (type == SeatLimit.LimitType.USE_PASSWORD) {
                showPasswordInput(0);
            } else if (type == SeatLimit.LimitType.CHANGE_PASSWORD) {
                showPasswordInput(1);
            } else {
                // Any type not handled above is sent the same way as ALL_FRIENDS, with -1 and no
                // value.
                SeatLimit limit = AppServices.getSessionCache().createLockState(type.getCode(), -1, null);
                applyLimit(limit);
            }
        }
        // Cancels even when an input dialog was just shown; that dialog is separate and stays
        // open, and its callback still reaches applyLimit with this instance's chatRoomId.
        cancel();
    }


    /**
     * Single exit for lock requests, pairing the built limit with this sheet's room id.
     */
    private void applyLimit(SeatLimit limit) {
        ChatRoomRequest.lockSeat(limit, chatRoomId);
    }
}
