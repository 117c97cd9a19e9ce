/*
 * Bottom sheet that lets a chat room owner choose who may enter the current room, sending each
 * change with ChatRoomRequest.setEnterLimit. The constructor reads the current room from
 * ChatRoomManager, keeps its rule in limitType and highlights the matching label through
 * refreshSelection. Tapping a row does one of three things: it sends the new type only when it
 * differs from limitType, opens the owner-only password dialog, or opens the invite screen. Every
 * tap then dismisses the sheet. The password path hashes the typed text before sending it, and
 * message 40120016 closes the sheet.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.RoomInfo;

import chatroom.invite.InviteController;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseCustomDialog;

import request.ChatRoomRequest;

/**
 * 房间进入限制弹窗，支持按房间密码限制，好友才可进入，仅家族成员可进入，所有人可进入
 */
public class ChatRoomLimitDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * Host activity, used to open the invite screen, to show the soft keyboard and to show the
     * waiting indicator while a password is saved.
     */
    private BaseActivity activity;

    /**
     * True only when the current room's owner id equals the signed-in user's id; it gates the
     * password option.
     */
    private boolean isMaster;

    /**
     * Registered in initView; handleMessage dismisses the sheet on the single id listed.
     */
    private int[] messageIds = new int[]{
            40120016};

    private RoomInfo roomInfo;

    private TextView allText;
    private TextView passwordText;
    private TextView friendText;
    private TextView familyText;
    private TextView inviteText;

    private ImageView passwordIcon;
    private ImageView friendIcon;
    private ImageView inviteIcon;

    /**
     * 0:所有人 1:密码 2:家族 3:好友 4:邀请
     */
    private int limitType = 0;

    public ChatRoomLimitDialog(BaseActivity activity) {
        super(activity, R.style.DimDialogStyle2);
        setContentView(R.layout.ui_chat_room_limit);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setDimAmount(0);
        this.activity = activity;

        roomInfo = ChatRoomManager.getCurrentRoom();
        // Without a valid current room it posts message 40120033 and returns before any view is
        // bound or listener set.
        if (roomInfo == null || !roomInfo.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        isMaster = roomInfo.getOwnerId() == MasterManager.getMasterId();
        allText = findViewById(R.id.limit_text_all);
        passwordText = findViewById(R.id.limit_text_password);
        friendText = findViewById(R.id.limit_text_friend);
        inviteText = findViewById(R.id.limit_text_invite);
        familyText = findViewById(R.id.limit_text_family);

        passwordIcon = findViewById(R.id.limit_password_unlock_image);
        friendIcon = findViewById(R.id.limit_friend_unlock_image);
        inviteIcon = findViewById(R.id.limit_invite_image);


        findViewById(R.id.rl_limit_invite).setOnClickListener(this);
        findViewById(R.id.rl_limit_friend).setOnClickListener(this);
        findViewById(R.id.rl_limit_pwd).setOnClickListener(this);
        findViewById(R.id.rl_limit_family).setOnClickListener(this);
        findViewById(R.id.rl_limit_cancel).setOnClickListener(this);
        // Seeded from the room so the active rule is highlighted, and so tapping the already
        // active rule sends nothing.
        limitType = roomInfo.getLimitType();
        refreshSelection();
    }

    private void savePassword(String pwd) {
        // Only the MD5 hash of the password is sent with type 1, never the plain text, and
        // limitType changes here before any server reply.
        String md5 = MD5Util.getMD5(pwd);
        limitType = 1;
        ChatRoomRequest.setEnterLimit(1, md5);
        activity.showWaitingDialog(R.string.common_wait_setting);
    }

    private void showPasswordDialog() {
        // Non-owners get no password dialog; the tap still falls through to dismiss in onClick.
        if (!isMaster) {
            return;
        }
        CreatePwdDialog dialog = new CreatePwdDialog(getContext());
        // The confirmed text goes to savePassword, which runs after this sheet is already
        // dismissed, because onClick dismisses right after this call.
        dialog.setConfirmListener(this::savePassword);
        dialog.show();
        // Focus moves into the new dialog's field so the soft keyboard opens on it at once.
        ActivityHelper.showSoftInput(activity, dialog.focusInput());
    }


    private void refreshSelection() {
        // Every label is cleared first so exactly one is selected afterwards; a limitType outside
        // 0 to 4 leaves none selected.
        allText.setSelected(false);
        passwordText.setSelected(false);
        friendText.setSelected(false);
        inviteText.setSelected(false);
        familyText.setSelected(false);

        // The three icons are hidden here and nothing in this class makes them visible again.
        passwordIcon.setVisibility(View.GONE);
        friendIcon.setVisibility(View.GONE);
        inviteIcon.setVisibility(View.GONE);

        switch (limitType) {
            case 0:
                allText.setSelected(true);
                break;
            case 1:
                passwordText.setSelected(true);
                break;
            case 2:
                familyText.setSelected(true);
                break;
            case 3:
                friendText.setSelected(true);
                break;
            case 4:
                inviteText.setSelected(true);
                break;
        }
    }

    @Override
    protected void initView() {
        registerMessages(messageIds);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 40120016 closes the sheet whichever rule was chosen.
            case 40120016:
                dismiss();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_limit_cancel) {
            //所有人
            if (limitType != 0) {
                // This row maps to type 0; a request goes out only when the rule actually changes,
                // so tapping the active rule just closes the sheet.
                limitType = 0;
                ChatRoomRequest.setEnterLimit(0, "");
            }
        } else if (viewId == R.id.rl_limit_pwd) {
            showPasswordDialog();
        } else if (viewId == R.id.rl_limit_friend) {
            if (limitType != 3) {
                limitType = 3;
                ChatRoomRequest.setEnterLimit(3, "");
            }
        } else if (viewId == R.id.rl_limit_invite) {
            if (limitType == 4) {
                // The invite row opens the invite screen with type 4, the room id narrowed to int,
                // and the room's pcms address and port; limitType is left unchanged.
                InviteController.startActivity(activity, 4, (int) roomInfo.getId(), roomInfo.getPcmsAddress(), roomInfo.getPcmsPort());
            } else {
                InviteController.startActivity(activity, 4, (int) roomInfo.getId(), roomInfo.getPcmsAddress(), roomInfo.getPcmsPort());
            }
        } else if (viewId == R.id.rl_limit_family) {
            if (limitType != 2) {
                limitType = 2;
                ChatRoomRequest.setEnterLimit(2, "");
            }
        }
        // Every tap, including the password row, ends by closing this sheet.
        dismiss();
    }
}
