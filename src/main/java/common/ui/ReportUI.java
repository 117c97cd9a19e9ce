/*
 * Shows a report screen built from a ParamBuilder passed through startActivity. onPreInitView
 * copies its fields into the report state. Tapping submit checks the network, shows a waiting
 * dialog, and uploads a room screen capture when a path was given. It then calls submitReport with
 * the string the upload callback returns. Depending on mReportType, submitReport either sends a
 * request directly or first queries the user's card, and the card's arrival in onGetUserCard sends
 * the report. Replies come back through handleMessage for the two registered message ids, which
 * close the screen on success or allow another try.
 */
package common.ui;

import app.chatroom.RoomHelper;

import app.chatroom.web.RoomRecordShareApi;

import app.model7.ParamBuilder;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;
import request.RandomMatchMoreRequest;

public class ReportUI extends BaseActivity implements View.OnClickListener, UserCardListener {

    /**
     * Intent key that startActivity writes and onPreInitView reads.
     */
    private static final String EXTRA_REPORT_INFO = "extra_report_info";

    private int mReportType;
    private int mIsLock;
    private int mUserId;
    /**
     * Set when onGetUserCard sends a report; it blocks a second send until a failure reply clears
     * it.
     */
    private boolean isSended = false;
    private String mContent;
    private String mRoomName;
    private long mRoomId;
    private String mRoomCapturePath;
    /**
     * Set in submitReport and sent with the chat room report. It stays empty when no capture was
     * uploaded.
     */
    private String picturePath = "";

    private TextView mSubmit;

    public static void startActivity(Context from, ParamBuilder info){
        Intent intent = new Intent(from, ReportUI.class);
        intent.putExtra(EXTRA_REPORT_INFO, info);
        from.startActivity(intent);
    }

    private void submit(){
        // Returns before the waiting dialog is shown when the network is unavailable.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialogWithoutTimeout(R.string.common_submitting);
        if (!TextUtils.isEmpty(mRoomCapturePath)){
            // The callback's first argument is ignored; its string is passed on as the picture
            // path.
            RoomRecordShareApi.uploadScreenCapture(mRoomCapturePath, (int)mRoomId, (b, s) ->
                    submitReport(s));
        } else {
            submitReport("");
        }
    }

    private void submitReport(String path){
        if (mReportType == 2){
            // Type 2 reports are not submitted from here.
        } else if (mReportType == 1){
            // Type 1 reports by user id alone. Any other type except 2 needs the user's name, so
            // it queries the card with this activity as the listener.
            RandomMatchMoreRequest.maskedBallReport(mUserId);
        } else {
            picturePath = path;
            UserDisplayHelper.queryUserInfo(mUserId, new UserInfoDispatcher(this), 2);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // For this message, arg1 of 0 means success and closes the screen. Otherwise isSended
            // is cleared so submit can send again.
            case 40120087:
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    showToast(R.string.vst_string_accuse_success);
                    finish();
                } else {
                    showToast(R.string.vst_string_accuse_failed);
                    isSended = false;
                }
                break;
            case 40120353:
                dismissWaitingDialog();
                // This reply carries a Boolean in obj, and only true closes the screen.
                if (msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    finish();
                } else {
                    isSended = false;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Message ids registered in onCreate so that handleMessage receives them.
     */
    private final int[] messages = new int[] {
            40120353,
            40120087,
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_report);
        registerMessages(messages);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON,HeaderButtonType.TEXT,HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_common_accuse);
        mSubmit = (TextView) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        // ParamBuilder fields are reused under other names: timestamp holds the room id, title the
        // room name, body the capture path, pageIndex the user id, pageSize the lock flag, type
        // the report type and extra the content.
        ParamBuilder info = (ParamBuilder) getIntent().getSerializableExtra(EXTRA_REPORT_INFO);
        if (info == null){
            finish();
            return;
        }
        mRoomId = info.timestamp;
        mRoomName = info.title;
        mRoomCapturePath = info.body;
        mUserId = info.pageIndex;
        mIsLock = info.pageSize;
        mReportType = info.type;
        mContent = info.extra;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Only the first card after a send is cleared is used; any later card returns here.
        if (isSended){
            return;
        }
        isSended = true;
        // Type 3 goes through RoomHelper with the fixed value 5. Other types send the full chat
        // room report, including the reporting user's id and name from MasterManager.
        if (mReportType == 3) {
            RoomHelper.reportRoomUser(5, mUserId, userCard.getUserName(), mContent);
        } else {
            ChatRoomRequest.chatroomReport((int) mRoomId, mRoomName, mIsLock, mUserId, userCard.getUserName(),
                    MasterManager.getMasterId(), MasterManager.getMasterName(), mReportType, picturePath);
        }
    }

    @Override
    public int getUserID() {
        return mUserId;
    }
}
