/*
 * Lets the user write a room notice of at most mMaxLength bytes and choose which seated members
 * receive it. The choice is kept as the receive-notice flag on each MemberInfo in the session
 * cache's seat list, so the grid and send work from the same objects. initData resets the flags,
 * setting only the optional EXTRA_USER_ID member. The header send button is enabled only for
 * non-blank text. send collects the flagged user ids and calls ChatRoomRequest.sendNotification.
 * Registered messages refresh the seat grid, hide the keyboard, or close the screen, and the send
 * result either closes the screen or shows a failure toast.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.model.MemberInfo;
import app.ui.TextWatcherBinder;

import chatroom.core.adapter.NoticeSeatAdapter;
import chatroom.core.widget.NoticeSeatView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import home.widget.ByteLengthFilter;

import request.ChatRoomRequest;

import java.util.ArrayList;
import java.util.List;

public class RoomNoticeUI extends BaseActivity implements View.OnClickListener {
    /**
     * Audit flag passed to sendNotification, chosen from the checkbox state.
     */
    private static final int SEND_TO_AUDIT_USER = 1;
    public static final int NOT_SEND_TO_AUDIT_USER = 0;
    public static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Local message id registered together with the room ids. Handling it hides the keyboard.
     */
    public static final int MSG_HIDDEN_SOFT_INPUT = 1;

    /**
     * Byte limit shared by the input filter, the text watcher binding and the counter text.
     */
    private final int mMaxLength = 20;

    private int[] mMessages = {
            40120005,
            40120006,
            40120007,
            40120008,
            40120009,
            40120010,
            40120108,
            40120097,
            40120211,
            40120016,
            MSG_HIDDEN_SOFT_INPUT,
    };

    private TextView mSend;
    private EditText mContent;

    private GridView mSeatsGridView;
    private NoticeSeatAdapter mAdapter;
    private NoticeSeatView mRoomOwner ;
    private NoticeSeatView m10Seat;
    private TextView mTextNumOfChar;
    private CheckBox mAuditCheckBox;

    private TextWatcherBinder mLimitEditTextProxy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_chat_room_notice_dialog);
        initView();
        initData();
        registerMessages(mMessages);
    }


    private void initView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.vst_string_chat_room_tools_notice);
        getHeader().getRightTextButton().setText(R.string.vst_string_common_send);
        // Starts disabled. ContentWatcher enables it once the trimmed text is non-empty.
        getHeader().getRightTextButton().setEnabled(false);
        mContent = findViewById(cn.velmeria.pengpeng.R.id.content);
        mTextNumOfChar = findViewById(R.id.num_tip);

        mSeatsGridView = findViewById(R.id.seats_gridview);
        mAuditCheckBox = findViewById(R.id.audit_receive_checkbox);
        mRoomOwner = findViewById(R.id.chat_room_note_owner_seat);
        m10Seat = findViewById(R.id.chat_room_note_10_seat);
        mAdapter = new NoticeSeatAdapter(this);
        mSeatsGridView.setAdapter(mAdapter);
        mSeatsGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        ViewHelper.disableOverScrollMode(mSeatsGridView);

        findViewById(R.id.layout_root).setOnClickListener(this);

        mLimitEditTextProxy = new TextWatcherBinder();
        mLimitEditTextProxy.bindWatcher(mContent, mMaxLength, null, new ContentWatcher());

        // The IME send action sends only non-blank text. Returning true marks every editor action
        // as handled.
        mContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (mContent.getText().toString().trim().length() > 0) {
                    send();
                }
            }
            return true;
        });

    }

    private void initData() {
        // ByteLengthFilter caps the input by byte length, and the counter starts at "0/20".
        mContent.setFilters(new InputFilter[] { new ByteLengthFilter(mMaxLength) });
        mTextNumOfChar.setText("0/" + mMaxLength);

        // 隐藏键盘
        ActivityHelper.hideSoftInput(this);

        int defaultUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        // With a default user, only members with that user id are flagged and every other flag is
        // cleared. With 0, every flag is cleared, so selections left on the cached seats do not
        // carry over.
        if (defaultUserId != 0) {
            for (MemberInfo memberInfo : AppServices.getSessionCache().getSeatList()) {
                memberInfo.setReceiveNotice(memberInfo.getUserId() == defaultUserId);
            }
        } else {
            for (MemberInfo memberInfo : AppServices.getSessionCache().getSeatList()) {
                memberInfo.setReceiveNotice(false);
            }
        }

        updateSpeakerGrid();
    }

    private void updateSpeakerGrid(){
        // The master seat and the seat at index 10 are shown in their own views. The other seats
        // go through the adapter.
        mRoomOwner.setData(ChatRoomManager.getMasterSeat());
        MemberInfo memberInfo = AppServices.getSessionCache().getSeatByIndex(10);
        m10Seat.setData(memberInfo);
        mAdapter.loadSeats();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120005:
                // For this id and 40120108, only an arg1 of 0 refreshes. The next id also accepts
                // 16. Any other arg1 returns early.
                if (msg.arg1 != 0) return false;
                updateSpeakerGrid();
                break;
            case 40120006:
                if (msg.arg1 != 0 && msg.arg1 != 16) return false;
                updateSpeakerGrid();
                break;
            case 40120007:
            case 40120008:
            case 40120009:
            case 40120010:
                updateSpeakerGrid();
                break;
            case 40120108:
                if (msg.arg1 != 0) return false;
                updateSpeakerGrid();
                break;
            case 40120097:
                // Result of a send: arg1 0 closes the screen, and any other value keeps the text
                // and shows a failure toast.
                if (msg.arg1 == 0) {
                    finish();
                } else {
                    showToast(R.string.chat_room_notice_send_failed_toast);
                }
                break;
            case 40120016:
                finish();
                break;
            case MSG_HIDDEN_SOFT_INPUT:
                ActivityHelper.hideSoftInput(this, mContent);
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onHeaderRightButtonClick(View v) {
        send();
    }

    private class ContentWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(final Editable s) {
            // The enabled state uses the trimmed text, so whitespace alone keeps send disabled.
            // The counter shows byte length rather than character count.
            getHeader().getRightTextButton().setEnabled(mContent.getText().toString().trim().length() > 0);
            mTextNumOfChar.setText(ByteLengthFilter.byteLength(s.toString()) + "/" + mMaxLength);
        }
    }

    /**
     * Null seats and unflagged members are skipped. If no one is flagged and the audit box is
     * unchecked, a toast is shown and nothing is sent. The screen stays open until the result
     * message arrives.
     */
    private void send() {
        List<MemberInfo> speakers = AppServices.getSessionCache().getSeatList();
        List<Integer> uids = new ArrayList<>();

        for (MemberInfo memberInfo : speakers) {
            if (memberInfo != null && memberInfo.isReceiveNotice()) {
                uids.add(memberInfo.getUserId());
            }
        }

        if (uids.size() == 0 && !mAuditCheckBox.isChecked()) {
            showToast(R.string.vst_string_chat_room_notice_none_user_toast);
            return;
        }

        // The body is trimmed before sending, matching the checks that enable sending.
        String body = mContent.getText().toString().trim();
        ChatRoomRequest.sendNotification(uids, mAuditCheckBox.isChecked() ? SEND_TO_AUDIT_USER :
                NOT_SEND_TO_AUDIT_USER, body);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mLimitEditTextProxy != null) {
            // Detaches the watcher bound in initView from the content field.
            mLimitEditTextProxy.unbindWatcher(mContent);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.layout_root) {
            ActivityHelper.hideSoftInput(this, mContent);
        }
    }

    @Override
    public void finish() {
        // Only while the activity is still running does focus move to the grid and the keyboard
        // get hidden before closing.
        if (ActivityHelper.isActivityRunning(this)) {
            mSeatsGridView.requestFocus();
            ActivityHelper.hideSoftInput(this, mContent);
        }
        super.finish();
    }

    /**
     * A defaultUserId of 0 opens the screen with no recipient preselected.
     */
    public static void startActivity(Context context, int defaultUserId) {
        Intent intent = new Intent(context, RoomNoticeUI.class);
        intent.putExtra(EXTRA_USER_ID, defaultUserId);
        context.startActivity(intent);
    }

}
