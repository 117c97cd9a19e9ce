/*
 * Sends the user into a chat room. Most public entry points feed one chain, entered at different
 * steps: pick a room type, ask for record-audio permission for the user's own room, query the
 * room's online properties, refuse while a match, call or match game is active, confirm a switch
 * when already speaking in another room, then send the join request on the UI thread. Work moves
 * between Dispatcher's common thread, where ChatRoomManager state is read, and the UI thread,
 * where dialogs are shown. The static joinHandler receives the join result. ChatRoomManager's
 * allow flag, set by joinRoomAsSwitch and cleared by prepareJoin and after failures, picks
 * showJoinFailDialog or handleJoinError for a failed join.
 */
package app.chatroom;

import app.call.CallManager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.call2.MatchGameManager;

import app.model.RandomRoomResult;
import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.model.RoomOnlineInfo;
import app.model.JoinRoom;
import app.model.JoinRoomResponseParam;

import app.permission.PermissionHelper;
import app.permission.PermissionDialogUtil;
import app.permission.StatusCallback;

import app.room.list.RoomsListManager;

import app.context.AppContext;

import app.toast.ToastUtil;

import chatroom.accompanyroom.ForbiddenDurationFormatter;
import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.widget.EnterPwdDialog;
import chatroom.entrance.ChatRoomEntranceManager;
import chatroom.musicroom.widget.EnterIntoAlertDialog;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.debug.ui.NetworkDiagnosticsUI;
import common.ui.BaseActivity;
import common.ui.DialogHost;
import common.widget.TimerText;

import invite.InviteIdHelper;


import request.ChatRoomRequest;

import roomrecord.RoomRecordManager;

import app.common.OperationGuard;

import singlematch.SingleMatchManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import login.LoginDialogUI;

/**
 * 房间进入与跳转调度辅助类。
 *
 * <p>负责处理房间加入逻辑，并根据当前是否已在房间中、房间类型等状态，
 * 决定是直接进入新房间，还是弹出切换确认、密码输入等引导界面。内部通过 {@link JoinResultHandler}
 * 监听加入结果并进行统一错误处理。</p>
 */
public class RoomJoinHelper {
    /**
     * Handler of the latest join attempt. joinRoomWithWaitingDialog and joinRoomSimple assign it
     * as they register it. joinWithPassword and joinRoomDirect unregister it from 40120003 before
     * replacing it. JoinResultHandler sets it back to null once a result is handled.
     */
    private static Handler joinHandler;
    @NonNull
    private static final String[] recordAudioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Positive button of the closed-room dialog shown to non-owners. Opens the offline info page
     * with the room id narrowed to int, records the id in RoomsListManager, then posts 40120017
     * with -1 and true, as the acknowledge button does.
     */
    private static void onShutdownViewInfoClick(Activity activity, JoinRoom joinRoom, DialogInterface dialogInterface, int i) {
        RoomOfflineInfoUI.startActivity(activity, (int) joinRoom.getRoomId());
        RoomsListManager.setRoomIdForModules(joinRoom.getRoomId());
        MessageProxy.sendMessage(40120017, -1, true);
    }

    /**
     * Negative button of the same dialog: same bookkeeping and message as the view-info button,
     * without opening a page.
     */
    private static void onShutdownAckClick(JoinRoom joinRoom, DialogInterface dialogInterface, int i) {
        RoomsListManager.setRoomIdForModules(joinRoom.getRoomId());
        MessageProxy.sendMessage(40120017, -1, true);
    }

    /**
     * "Go on" button of showJoinFailDialog. With the allow flag off it posts 40120033 and
     * 40120303; with it on it posts 40120309. The flag is cleared either way, so the next failed
     * join goes through handleJoinError unless joinRoomAsSwitch sets it again.
     */
    private static void onSwitchConfirmClick(DialogInterface dialogInterface, int i) {
        if (!ChatRoomManager.isAllowed()) {
            MessageProxy.sendEmptyMessage(40120033);
            MessageProxy.sendEmptyMessage(40120303);
        } else {
            MessageProxy.sendEmptyMessage(40120309);
        }
        ChatRoomManager.setAllowFlag(false);
        dialogInterface.dismiss();

    }

    /**
     * Cancel button of showJoinFailDialog: leaves the current chat room and posts 40120303.
     */
    private static void onSwitchCancelClick(DialogInterface dialogInterface, int i) {
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120303);
        dialogInterface.dismiss();
    }



    /**
     * Closes the failure dialog first, so it is not left behind the diagnostics screen.
     */
    private static void onNetworkCheckClick(Activity activity, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        NetworkDiagnosticsUI.startActivity(activity);
    }

    /**
     * 请求随机房间并根据房间类型选择进入方式。
     *
     * <p>通过 {@link TransactionManager} 注册事务，实际业务由
     * {@link ClientTransaction.TransactionListener} 在 {@link RandomRoomResult} 返回时回调处理，
     * 再选择 {@link #joinRoomOnBackground(Activity, JoinRoom)} 或 {@link #joinRoomAsSwitch(Activity, JoinRoom)}。</p>
     *
     * @param activity 用于后续进房流程的 {@link Activity}
     */
    public static void joinRandomRoom(Activity activity, int length, int playMode, int codeFlag) {
 
        // The key depends only on the current user's id. A second call while the first transaction
        // is still open is reported as repeated, and no second request is sent.
        String transaction = "getRandomRoomId_" + MasterManager.getMasterId();
        // Registers the transaction with a 15000 ms timeout. The server request below is sent only
        // when the transaction is new, and the answer arrives in onTransactionCompleted as a
        // RandomRoomResult.
        if (!TransactionManager.newTransaction(transaction, MasterManager.getMaster(), 15000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object key, boolean repeated) {

            }

            @Override
            public void onTransactionCompleted(Object key, Object extraData) {
                // A null result ends the flow with no feedback to the user.
                RandomRoomResult randomRoomResult = (RandomRoomResult) extraData;
                if (randomRoomResult != null) {
                    JoinRoom joinRoom = new JoinRoom(randomRoomResult.getRoomId(), randomRoomResult.getJoinType());
                    // Room kinds 4 and 5 take the switch path: allow flag on, direct join, no
                    // waiting dialog. Every other kind takes the full checked path. For example,
                    // kind 4 calls joinRoomAsSwitch and kind 0 calls joinRoomOnBackground.
                    switch (randomRoomResult.getRoomKind()) {
                        case 4:
                        case 5:
                            joinRoomAsSwitch(activity, joinRoom);
                            break;
                        default:
                            joinRoomOnBackground(activity, joinRoom);
                    }
                }
            }

            // Timeouts are ignored, so the user sees nothing if no answer comes within 15 seconds.
            @Override
            public void onTransactionTimeout(Object key) {

            }
        }).isRepeated()) {
            ChatRoomRequest.getRandomRoomId(length, playMode, codeFlag);
        }
    }

    /**
     * Shown for join result 60. Its only button, handled by onJoinAlertDismissClick, posts two
     * messages and closes the dialog. A null activity shows nothing.
     */
    private static void showBlacklistOwnerDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(R.string.vst_string_chat_room_join_failed_blacklist_for_owner);
        builder.setNegativeButton(R.string.vst_string_common_new_i_known, (dialogInterface, i) -> onJoinAlertDismissClick(dialogInterface,i));
        Dialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Chooses the room type before entering. A single known entrance type is used at once. Users
     * with registration region 8 get type 0. Everyone else picks from EnterIntoAlertDialog, whose
     * three buttons set types 0, 1 and 2.
     */
    public static void checkAndEnterRoom(BaseActivity activity, JoinRoom joinRoom) {
        // Example: entrance types [1] give 1, so roomType becomes 1 with no dialog. [0, 2] give a
        // negative code and the chooser is shown. A null or empty list gives Integer.MIN_VALUE.
        int joinStatusCode = getJoinStatusCode();
        if (joinStatusCode >= 0) {
            joinRoom.setRoomType(joinStatusCode);
            enterSelectedRoom(activity, joinRoom);
        } else {
            // MIN_VALUE means the list is missing or empty, so a refresh is started for later
            // calls. This call still continues without it, through the region check or the
            // chooser.
            if (joinStatusCode == Integer.MIN_VALUE) {
                ChatRoomEntranceManager.INSTANCE.fetchEntranceTypes();
            }
            if (MasterManager.getMaster().getRegRegion() == 8) {
                joinRoom.setRoomType(0);
                enterSelectedRoom(activity, joinRoom);
            } else {
                // The dialog is built with the room id narrowed to int. Each option handler sets
                // the type, calls enterSelectedRoom and dismisses.
                EnterIntoAlertDialog.Builder dialogBuilder = new EnterIntoAlertDialog.Builder(activity);
                dialogBuilder.setCommonRoomListener((dialogInterface, i) -> onEnterOptionZeroClick(joinRoom,activity,dialogInterface,i));
                dialogBuilder.setMusicRoomListener((dialogInterface,j)-> onEnterOptionOneClick(joinRoom,activity,dialogInterface,j));
                dialogBuilder.setAccompanyRoomListener((dialogInterface, i) -> onEnterOptionTwoClick(joinRoom,activity,dialogInterface,i));
                EnterIntoAlertDialog dialog = dialogBuilder.create((int) joinRoom.getRoomId());
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    }

    /**
     * Returns the only entrance type when exactly one is known, Integer.MIN_VALUE for a null or
     * empty list, and -3498 when there are several. Callers only test for >= 0 and for MIN_VALUE,
     * so -3498 just means "ask the user".
     */
    private static int getJoinStatusCode() {
        List<Integer> data = ChatRoomEntranceManager.INSTANCE.getEntranceTypes().get();
        if (data == null) {
            return Integer.MIN_VALUE;
        } else if (data.size() == 1) {
            return data.get(0);
        } else {
            return data.isEmpty() ? Integer.MIN_VALUE : -3498;
        }
    }

    /**
     * 展示系统限制进房弹层并触发倒计时展示。
     *
     * <p>利用 {@link TimerText} 在 {@link DialogInterface.OnShowListener}
     * 中启动倒计时，适用于 {@link #handleJoinError(Activity, int, JoinRoom, int, int, Object)} 命中系统限制时。</p>
     *
     * @param activity 负责创建提示弹层的 {@link Activity}
     * @param masterId 与当前用户 id 比较，用于选择提示文案
     * @param remainSecond 剩余限制秒数，不大于 0 时隐藏倒计时
     */
    private static void showSysForbidDialog(Activity activity, int masterId, int remainSecond) {
        // Skips the dialog when the activity is not running, so it is never attached to a
        // finishing window.
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        // masterId is the id carried by the result message. When it equals the current user, the
        // room-creator wording is used; otherwise the joining-user wording.
        boolean isRoomOwner = masterId == MasterManager.getMasterId();
        View contentView = View.inflate(ViewCompat.getLightContextThemeWrapper(activity), R.layout.view_sys_forbid_dialog, null);
        TextView roomBlackTipTxt = contentView.findViewById(R.id.tip);
        roomBlackTipTxt.setText(isRoomOwner ? R.string.chat_room_in_sys_blacklist_by_create : R.string.vst_string_user_in_sys_blacklist_for_into_chat_room_an);
        TimerText roomBlackTimerText = contentView.findViewById(cn.velmeria.pengpeng.R.id.time);
        roomBlackTimerText.setOrder(0);
        roomBlackTimerText.setFormat(3);
        // Puts the timeout label before the countdown, with an empty suffix.
        roomBlackTimerText.setAffixes(activity.getString(R.string.chat_room_in_sys_blacklist_time_out), "");
        // Example: remainSecond 90 sets a 90-second maximum. 0, or the default left when the
        // result extra could not be read, hides the timer row.
        if (remainSecond > 0) {
            roomBlackTimerText.setMaxDuration(remainSecond);
        } else {
            roomBlackTimerText.setVisibility(View.GONE);
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setView(contentView);
        builder.setPositiveButton(R.string.vst_string_common_new_i_known, null);
        Dialog dialog = builder.create();
        // The timer is reset and restarted from the show listener, so counting begins once the
        // dialog is actually displayed.
        dialog.setOnShowListener((dialogInterface)->startTimerOnShow(roomBlackTimerText,dialogInterface));
        dialog.show();
    }

    /**
     * True only when the room info is non-null, the activity is a DialogHost, and
     * showNetworkUnavailableIfNeed returns false. That call may show its own prompt. Callers abort
     * on false, so a null room stops the join silently.
     */
    private static boolean checkNetworkAvailable(Activity activity, RoomInfo roomInfo) {
        return roomInfo != null && activity instanceof DialogHost && !((DialogHost) activity).showNetworkUnavailableIfNeed();
    }

    /**
     * 根据进房结果码执行对应的弹窗或提示逻辑。
     *
     * <p>该方法在 {@link JoinResultHandler} 中统一处理返回码，覆盖密码、封禁、房间已被关闭等
     * 各类错误场景，并在必要时更新本地房间的限制类型、展示定时器提示或引导用户检查网络。</p>
     *
     * @param activity 用于弹出对话框或取消等待 UI 的 {@link Activity}
     * @param errorCode 进房结果码
     * @param msgResId 默认提示文案资源 id，为 -1 时不提示
     * @param masterId 结果消息附带的用户 id
     * @param extra 结果消息附带的对象
     */
    private static void handleJoinError(Activity activity, int errorCode, JoinRoom joinRoom, int msgResId, int masterId, Object extra) {
        // Precondition: the activity implements DialogHost. The cast is done before any branch,
        // including the one that checks activity for null.
        DialogHost dialogHost = (DialogHost) activity;
        // These three calls come before the code branches, so every failure clears the active task
        // and posts 40110003 and 40120058.
        ChatRoomManager.setActiveTask(null);
        MessageProxy.sendEmptyMessage(40110003);
        MessageProxy.sendEmptyMessage(40120058);
        // Each branch either shows its own UI or only sets msgResId, which the final toast shows.
        // Example: code 18 sets chat_room_has_full and the toast appears at the end. Code 6 shows
        // the record tips and no toast, since the caller passes -1.
        if (errorCode == 6) {
            RoomHelper.showRecordErrorTips(activity);
        } else if (errorCode == 7 || errorCode == 8) {
            showRoomClosedDialog(activity, joinRoom);
        } else if (errorCode == 1020063) {
            dialogHost.showToast(R.string.vst_string_chat_room_other_room_not_found_random);
        } else if (errorCode == 18) {
            msgResId = R.string.chat_room_has_full;
        } else if (errorCode == 22) {
            msgResId = R.string.vst_string_chat_room_join_failed_blacklist;
        } else if (errorCode == 60) {
            showBlacklistOwnerDialog(activity);
        } else if (errorCode == 21) {
            msgResId = R.string.vst_string_chat_room_join_failed_kick_out;
        } else if (errorCode == 27) {
            msgResId = R.string.vst_string_chat_room_client_version_low;
        } else if (errorCode == 32) {
            msgResId = R.string.vst_string_chat_room_none_friend_cannot_join_friend_room;
        } else if (errorCode == 26) {
            msgResId = R.string.vst_string_chat_room_join_failed_not_enough_coin_an;
        } else if (errorCode == 28) {
            // Code 28: use the cached room, or attach a placeholder holding just the id. Mark it
            // limit type 1, post 40120017 only when the type changes, then ask for the password.
            RoomInfo target = RoomsListManager.findMember(joinRoom.getRoomId());
            if (target == null) {
                target = new RoomInfo();
                target.setId(joinRoom.getRoomId());
                joinRoom.setRoom(target);
            }

            if (target.getLimitType() != 1) {
                target.setLimitType(1);
                MessageProxy.sendMessage(40120017, -1, true);
            }

            showPasswordPrompt(activity, joinRoom);
        } else if (errorCode == 1100034) {
            // The cached limit type is updated only when the related id equals the room id.
            // Otherwise only the family-limit toast appears.
            if (joinRoom.getRoomId() == joinRoom.getRelatedId()) {
                RoomInfo target = RoomsListManager.findMember(joinRoom.getRoomId());
                if (target == null) {
                    target = new RoomInfo();
                    target.setId(joinRoom.getRoomId());
                    joinRoom.setRoom(target);
                }
                if (target.getLimitType() != 2) {
                    target.setLimitType(2);
                    MessageProxy.sendMessage(40120017, -1, true);
                }
            }
            msgResId = R.string.vst_string_chat_room_limit_family_join_error;
        } else if (errorCode == 43) {
            // Code 43 records limit type 3 under the same related-id rule. Both branches show the
            // same limit toast.
            if (joinRoom.getRoomId() == joinRoom.getRelatedId()) {
                RoomInfo target = RoomsListManager.findMember(joinRoom.getRoomId());
                if (target == null) {
                    target = new RoomInfo();
                    target.setId(joinRoom.getRoomId());
                    joinRoom.setRoom(target);
                }
                if (target.getLimitType() != 3) {
                    target.setLimitType(3);
                    MessageProxy.sendMessage(40120017, -1, true);
                }
                String tip = AppContext.getAppContext().getString(R.string.chat_room_limit_friend_tip);
                tip = String.format(Locale.ENGLISH, tip, joinRoom.getRelatedName());
                showLimitRoomToast();
            } else {
                showLimitRoomToast();
            }
        } else if (errorCode == 25) {
            showPwdErrorDialog(activity);
        } else if (errorCode == 52) {
            // Code 52 records limit type 4, with the same placeholder and change-only refresh as
            // code 28, and toasts the not-invited text.
            RoomInfo target = RoomsListManager.findMember(joinRoom.getRoomId());
            if (target == null) {
                target = new RoomInfo();
                target.setId(joinRoom.getRoomId());
                joinRoom.setRoom(target);
            }
            if (target.getLimitType() != 4) {
                target.setLimitType(4);
                MessageProxy.sendMessage(40120017, -1, true);
            }
            msgResId = R.string.chat_room_not_been_invite;
        } else if (errorCode == 29) {
            // The extra should be the remaining seconds as an Integer. A null extra fails on
            // unboxing and another type fails the cast; both are caught, leaving 0, so the dialog
            // shows without a countdown.
            int duration = 0;
            try {
                duration = (Integer) extra;
            } catch (Exception e) {
                e.printStackTrace();
            }
            showSysForbidDialog(activity, masterId, duration);
        } else if (errorCode == 30 || errorCode == 31) {
            // These codes close the waiting dialog themselves before their toast, as they leave
            // msgResId at -1.
            dialogHost.dismissWaitingDialog();
            dialogHost.showToast(R.string.chat_room_create_failed_because_exist_room);
        } else if (errorCode == 1020052) {
            dialogHost.dismissWaitingDialog();
            dialogHost.showToast(R.string.vst_string_chat_room_client_version_too_low_no_join);
        } else if (errorCode == 1040003) {
            dialogHost.dismissWaitingDialog();
            dialogHost.showToast(R.string.vst_string_room_change_give_flower_tips);
        } else if (errorCode == 1020008) {
            dialogHost.dismissWaitingDialog();
            // The forbidden duration is shown only when the extra is a JoinRoomResponseParam;
            // otherwise just the waiting dialog closes.
            if (extra instanceof JoinRoomResponseParam) {
                ForbiddenDurationFormatter.showJoinRoomForbidden(((JoinRoomResponseParam) extra).getForbidTimeout());
            }
        } else if (errorCode == 1020014) {
            dialogHost.dismissWaitingDialog();
            dialogHost.showToast(R.string.vst_string_join_chat_room_error_region);
        } else {
            // Any unlisted code: a null activity returns before the final toast; otherwise the
            // generic failure dialog offers a network check.
            if (activity == null) {
                return;
            }
            showJoinFailNetworkDialog(activity, errorCode);
        }

        // Shared toast for branches that only chose a message. Skipped when msgResId is still -1.
        if (msgResId != -1 && activity != null) {
            dialogHost.showToast(msgResId);
        }
    }

    /**
     * Permission is asked only for the user's own room (room id equals the user's id), when the
     * type is not 1 and RECORD_AUDIO is not yet granted. In every other case the room check runs
     * at once. When permission is asked, the check runs only after a grant.
     */
    private static void checkRecordPermissionAndStart(Activity activity, @Nullable Fragment fragmentKind, JoinRoom request) {
        Runnable runnable = createRoomCheckRunnable(activity, request);
        if (request.getRoomId() == MasterManager.getMasterId() && request.getRoomType() != 1 && ContextCompat.checkSelfPermission(AppContext.getAppContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            StatusCallback callback = new StatusCallback() {

                @Override
                public void onRationale(String permission) {
                }

                @Override
                public void onDenied(String permission) {
                    // Denial is posted to the UI thread before the explanatory dialog is built.
                    // The join does not continue.
                    Dispatcher.runOnUiThread(() -> openAppSettings(activity));
                }

                /**
                 * 录音权限被拒绝后弹出权限说明提示。
                 *
                 * @param activity 负责弹窗的 {@link Activity}
                 */
                private void openAppSettings(Activity activity) {
                    PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.vst_string_permission_denied_dialog_record, (view, checked) -> onTipAction(view, checked));
                }

                /**
                 * 权限提示弹窗点击占位动作。
                 *
                 * <p>当前实现为空，仅用于满足回调接口约束。</p>
                 *
                 * @param view    传递给回调的点击视图；当前实现未使用
                 * @param checked 预留参数；当前实现未使用
                 */
                private void onTipAction(View view, boolean checked) {
                }

                @Override
                public void onGranted(String permission) {
                    // The granted path resumes the same deferred check that runs directly when no
                    // request is needed.
                    runnable.run();
                }
            };
            if (fragmentKind != null) {
                PermissionHelper.INSTANCE.requestInFragment(fragmentKind, recordAudioPermissions, callback);
            } else {
                // With no fragment, the activity must be a FragmentActivity. prepareJoin always
                // passes null, so this is the path it uses.
                PermissionHelper.INSTANCE.requestCombinedInActivity((FragmentActivity) activity, recordAudioPermissions, callback);
            }
        } else {
            runnable.run();
        }

    }

    /**
     * Used for codes 7 and 8. The owner is offered an immediate re-create through
     * joinRoomInBackground. Anyone else can open the offline info page or acknowledge. A null
     * activity shows nothing.
     */
    private static void showRoomClosedDialog(Activity activity, JoinRoom joinRoom) {
        if (activity == null) {
            return;
        }

        // A room id equal to the current user's id marks the user's own room, the same rule
        // enterRoomById and onRoomInfoFetched rely on.
        boolean isRoomOwner = joinRoom.getRoomId() == MasterManager.getMasterId();
        if (isRoomOwner) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.vst_string_you_chat_room_close);
            builder.setPositiveButton(R.string.vst_string_chat_room_create_now_1,(dialogInterface, i)-> onCreateRoomNowClick(activity,joinRoom,dialogInterface,i));
            builder.setNegativeButton(R.string.common_cancel,(dialogInterface, i) -> onRoomCloseCancelClick(joinRoom,dialogInterface,i));
            builder.create().show();
        } else {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(R.string.chat_room_other_room_not_found);
            builder.setPositiveButton(R.string.vst_string_chat_room_shutdown_view_info, (dialogInterface, i) -> onShutdownViewInfoClick(activity,joinRoom,dialogInterface,i));
            builder.setNegativeButton(R.string.vst_string_common_new_i_known, (dialogInterface, i) -> onShutdownAckClick(joinRoom,dialogInterface,i));
            builder.create().show();
        }
    }

        /**
         * Used for code 28. Without a logged-in user (id 0) the login screen opens instead.
         */
        private static void showPasswordPrompt(Activity activity, JoinRoom joinRequest) {
        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(activity);
            return;
        }

        // The top activity is only checked for null; the dialog itself is attached to the given
        // activity.
        Activity currentActivity = AppContext.getTopActivity();
        if (currentActivity == null) {
            return;
        }

        EnterPwdDialog enterPwdDialog = new EnterPwdDialog(activity);
        enterPwdDialog.setOnPwdInputListener(pwdInput -> joinWithPlainPassword(activity,joinRequest, pwdInput));
        enterPwdDialog.show();
        // Opens the keyboard on the password field after showing the dialog, so the user can type
        // at once.
        ActivityHelper.showSoftInput(activity, enterPwdDialog.getPwdEditText());
    }

    /**
     * With isSwitch true, no join is sent here: the request is stored as ChatRoomManager's active
     * task and the current room is left. Otherwise 40120004 is posted with 0 and the join runs on
     * the common thread, where joinRoomOnCommonThread reads canSpeak again.
     */
    private static void switchRoom(Activity activity, JoinRoom joinRoom, boolean isSwitch) {
        if (isSwitch) {
            ChatRoomManager.setActiveTask(joinRoom);
            ChatRoomRequest.exitChatRoom();
        } else {
            MessageProxy.sendMessage(40120004, 0);
            Dispatcher.runOnCommonThread(()->joinRoomOnCommonThread(activity,joinRoom));
        }
    }


    /**
     * Used for code 25. Not cancelable and not closed by touching outside, so only the button
     * closes it.
     */
    private static void showPwdErrorDialog(Activity activity) {
            Dialog dialog = new AlertDialogEx.Builder(activity) //密码错误
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.chat_room_pwd_error)
                    .setPositiveButton(R.string.vst_string_common_new_i_known, null)
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    /**
     * True only when the user can speak, owns the current room, and that room's type equals the
     * argument.
     */
    private static boolean isInRoomWithId(int roomType) {
        return ChatRoomManager.canSpeak() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && ChatRoomManager.getCurrentRoom().getRoomType() == roomType;
    }

    /**
     * 根据错误码构造切换房间失败的详细提示。
     *
     * <p>针对切换房间场景，依据返回码映射关闭、黑名单、密码、邀请、家族等提示文案，
     * 未命中特定码时展示通用失败提示。</p>
     *
     * @param activity 挂载提示 {@link Dialog} 的 {@link Activity}
     * @param errorCode 房间加入返回的错误码
     * @param param 部分错误码附带的额外参数（错误码 29 时与当前用户 ID 比较）
     */
    private static void showJoinFailDialog(Activity activity, int errorCode, int param) {
        // -1 marks "no specific text", and the generic failure string is used instead. With the
        // allow flag on, most codes use the switch-failed wording. Example: code 22 with the flag
        // on shows switch_room_failed_black_list, and with it off join_failed_blacklist. Code
        // 1040003 reads the same either way.
        int dialogMessage = -1;
        String toastMessage = "";

        if (errorCode == 7) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_close : R.string.vst_string_chat_room_switch_room_failed_close;
        } else if (errorCode == 22) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_black_list : R.string.vst_string_chat_room_join_failed_blacklist;
        } else if (errorCode == 52) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_limit : R.string.chat_room_not_been_invite;
        } else if (errorCode == 28) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_limit : R.string.chat_room_limit_password_tip;
        } else if (errorCode == 43) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_limit : R.string.chat_room_limit_friend_tip_1;
        } else if (errorCode == 60) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_black_list : R.string.vst_string_chat_room_join_failed_blacklist_for_owner;
        } else if (errorCode == 1100034) {
            dialogMessage = ChatRoomManager.isAllowed() ? R.string.vst_string_chat_room_switch_room_failed_limit : R.string.vst_string_chat_room_limit_family_join_error;
        } else if (errorCode == 29) {
            // For code 29, param is the id carried by the result message. It picks the creator or
            // user wording only when the allow flag is off.
            boolean isRoomOwner = param == MasterManager.getMasterId();
            if (!ChatRoomManager.isAllowed()) {
                dialogMessage = isRoomOwner ? R.string.chat_room_in_sys_blacklist_by_create : R.string.vst_string_user_in_sys_blacklist_for_into_chat_room_an;
            } else {
                dialogMessage = R.string.vst_string_chat_room_switch_room_failed_black_list;
            }
        } else if (errorCode == 1040003) {
            dialogMessage = R.string.vst_string_room_change_give_flower_tips;
        } else {
            toastMessage = AppContext.getAppContext().getString(R.string.vst_string_join_chat_room_failed);
        }

        // With a null activity nothing is shown, and the flag stays as it was, since only the
        // buttons clear it.
        if (activity != null) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            if (dialogMessage == -1) {
                builder.setMessage(toastMessage);
            } else {
                builder.setMessage(dialogMessage);
            }
            // Both buttons close the dialog through the handlers above. Cancel also leaves the
            // current room.
            builder.setPositiveButton(R.string.vst_string_common_go_on, (dialog, which) -> onSwitchConfirmClick(dialog,which));
            builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> onSwitchCancelClick(dialog,which));
            builder.create().show();
        }
    }

    /**
     * 进入房间
     * 如果该房间是本人创建的，检验录音权限
     */
    private static void enterSelectedRoom(@Nullable BaseActivity activity, @Nullable JoinRoom joinRequest) {
        // Either argument null ends the flow with no feedback.
        if (activity == null || joinRequest == null) {
            return;
        }
        int selectJoinType = joinRequest.getRoomType();
        // The owner already speaking in a room of the chosen type is taken back to that room
        // rather than joining again.
        if (isInRoomWithId(selectJoinType)) {
            RoomNavigator.enterRoomChecked(activity, ChatRoomManager.getCurrentRoom());
        } else {
            // Otherwise the current room is left first. Example: a speaker in a type-0 room who
            // picks type 1 fails the check above, exits, then enters prepareJoin.
            if(ChatRoomManager.canSpeak()||ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                ChatRoomRequest.exitChatRoom();
            }
            prepareJoin(activity, joinRequest);
        }
    }


    /**
     * Blocks a switch while RoomRecordManager is in state 2 or 3. Join type 52 or a pending
     * request switches without asking. Type 59 gets its own confirmation text.
     */
    private static void confirmSwitchRoom(Activity activity, JoinRoom joinRequest, boolean isSwitch) {
        if (RoomRecordManager.getInstance().getState() == 2 || RoomRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
            return;
        }
        if (activity == null) {
            return;
        }
        if (joinRequest.getJoinType() == 52 || joinRequest.isPending()) {
            switchRoom(activity, joinRequest, isSwitch);
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        if (joinRequest.getJoinType() == 59) {
            builder.setMessage(R.string.chat_room_switch_family_war_tips);
        } else {
            builder.setMessage(R.string.vst_string_are_you_sure_to_change_chat_room_an);
        }
        builder.setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, i) -> onSwitchOkClick(activity,joinRequest,isSwitch,dialogInterface,i));
        // Cancel only closes the dialog. The dialog can be cancelled with back but not by touching
        // outside.
        builder.setNegativeButton(R.string.common_cancel, null);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing when the activity is not running. Cancel just closes; the other button opens
     * network diagnostics.
     */
    private static void showJoinFailNetworkDialog(Activity activity,int code) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setMessage(activity.getString(R.string.vst_string_join_chat_room_failed));
        builder.setPositiveButton(R.string.chat_room_guide_network_check, (dialogInterface, i) -> onNetworkCheckClick(activity,dialogInterface,i));
        builder.setNeutralButton(R.string.common_cancel, (dialogInterface, i) -> onDialogDismissClick(dialogInterface,i));
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }




    /**
     * 组装 {@link JoinRoom} 进入本人房间，并通过 {@link ChatRoomRequest#inviteFriendJoinRoom} 发送邀请。
     *
     * <p>已在房间中时直接跳转到当前房间，否则经 {@link #prepareJoin(Activity, JoinRoom)} 进房。</p>
     *
     * @param activity 触发入会的 {@link BaseActivity}
     * @param roomId 传入 {@link JoinRoom} 构造的参数
     * @param roomType 写入 {@link JoinRoom#setRelatedId(int)} 的参数
     * @param source 随邀请一并发送的参数
     */
    public static void enterRoomById(BaseActivity activity, int roomId, int roomType, int source) {
        // getMasterRoomInfo must return non-null, as its name is read at once. The JoinRoom gets
        // the current user's id and roomId as constructor arguments, and roomType is stored as the
        // related id.
        RoomInfo2 roomInfo = RoomInfoManager.getMasterRoomInfo();
        JoinRoom request = new JoinRoom(MasterManager.getMasterId(), roomId);
        request.setRelatedId(roomType);
        request.setRelatedName("");
        request.getRoom().setName(roomInfo.getRoomName());
        // A speaking user gets the invite from the current room and is taken there. If the current
        // room is null, nothing happens at all.
        if (ChatRoomManager.canSpeak()) {
            RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
            if (currentRoom != null) {
                ChatRoomRequest.inviteFriendJoinRoom(currentRoom.getId(), currentRoom.getName(), 0L, 0, new int[]{source});
                RoomNavigator.enterRoomChecked(activity, currentRoom);
            }
        } else {
            // Otherwise the type is forced to 0, the join chain starts, and the invite is sent for
            // the user's own room.
            request.setRoomType(0);
            prepareJoin(activity, request);
            ChatRoomRequest.inviteFriendJoinRoom(roomInfo.getRoomId(), roomInfo.getRoomName(), 0L, 0, new int[]{source});
        }
    }

    /**
     * 展示进房入口选择。
     *
     * <p>结合 {@link #getJoinStatusCode()} 判断是否已锁定形态，否则展示
     * {@link EnterIntoAlertDialog}，用户选择的选项会驱动 {@link #enterSelectedRoom(BaseActivity, JoinRoom)}。</p>
     *
     * @param activity {@link BaseActivity} 承载入口对话框
     * @param joinRequest 进房流程使用的 {@link JoinRoom}
     */
    public static void enterRoomWithPrompt(BaseActivity activity, JoinRoom joinRequest) {
        // Same type resolution as checkAndEnterRoom but without the region shortcut: whenever
        // several or no entrance types are known, the chooser is shown.
        int statusCode = getJoinStatusCode();
        if (statusCode >= 0) {
            joinRequest.setRoomType(statusCode);
            enterSelectedRoom(activity, joinRequest);
        } else {
            if (statusCode == Integer.MIN_VALUE) {
                ChatRoomEntranceManager.INSTANCE.fetchEntranceTypes();
            }

            EnterIntoAlertDialog.Builder builder = new EnterIntoAlertDialog.Builder(activity);
            builder.setCommonRoomListener((dialog, which) -> onPromptOptionZeroClick(joinRequest,activity,dialog,which));
            builder.setMusicRoomListener((dialog, which) -> onPromptOptionOneClick(joinRequest,activity,dialog,which));
            builder.setAccompanyRoomListener((dialog, which) -> onPromptOptionTwoClick(joinRequest,activity,dialog,which));
            EnterIntoAlertDialog alertDialog = builder.create((int) joinRequest.getRoomId());
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    /**
     * 根据 roomId 触发进房。
     *
     * <p>内部会补齐房间信息后调用 {@link #joinRoomInBackground(BaseActivity, JoinRoom)}。</p>
     *
     * @param activity  {@link BaseActivity} 用于展示反馈
     * @param roomId 传入 {@link JoinRoom} 构造的参数
     * @return 始终为 {@code true}
     */
    public static boolean startJoinById(BaseActivity activity, int roomId, int source) {
        // source is stored as the related id. The result is always true, whether or not the join
        // goes ahead.
        RoomInfo2 roomInfo = RoomInfoManager.getMasterRoomInfo();
        JoinRoom joinRequest = new JoinRoom(MasterManager.getMasterId(), roomId);
        joinRequest.setRelatedId(source);
        joinRequest.setRelatedName("");
        joinRequest.getRoom().setName(roomInfo.getRoomName());
        joinRoomInBackground(activity, joinRequest);
        return true;
    }

    /**
     * 在后台线程检查加房条件并调用后台入房。
     */
    public static void joinRoomOnBackground(Activity activity, JoinRoom joinRequest) {
        // Stops when the room info is null, the activity is not a DialogHost, or the network
        // prompt was shown.
        if (!checkNetworkAvailable(activity, joinRequest.getRoom())) {
            return;
        }

        DialogHost dialogHost = (DialogHost) activity;

        // The busy checks and the canSpeak read run on the common thread; each result is posted
        // back to the UI thread.
        Dispatcher.runOnCommonThread(()->joinRoomBackgroundCheck(dialogHost,joinRequest,activity));
    }

    /**
     * 为新房间加入流程做准备，必要时请求录音权限。
     *
     * <p>权限满足后会拉取在线房间信息，再决定后续进房流程。</p>
     */
    public static void prepareJoin(Activity activity, JoinRoom joinRequest) {
        // Clears the allow flag so a later failure is reported by handleJoinError. The flag is
        // cleared even if the network check then stops the join.
        ChatRoomManager.setAllowFlag(false);
        if (checkNetworkAvailable(activity, joinRequest.getRoom()) && activity instanceof DialogHost) {
            checkRecordPermissionAndStart(activity, null, joinRequest);
        }
    }

    /**
     * 标记为切换房间后直接发起进房。
     */
    public static void joinRoomAsSwitch(Activity activity, JoinRoom joinRequest) {
        // Sets the allow flag so a failure shows showJoinFailDialog. The join is sent with an
        // empty password as a switch, skipping the network, busy and permission checks and the
        // waiting dialog.
        ChatRoomManager.setAllowFlag(true);
        joinRoomDirect(activity, joinRequest, "", true);
    }

    /**
     * Called from both threads; the actual registration and request are always posted to the UI
     * thread. A null activity ends the join.
     */
    private static void joinWithPassword(Activity activity, JoinRoom joinRequest, String password, boolean isSwitch) {
        ChatRoomManager.logChatRoom("joinWithPassword");
        if (activity == null) {
            return;
        }
        // Unregisters the previous handler from the result message before a new one replaces it in
        // joinHandler, so a stale handler does not react to this join's result.
        MessageProxy.unregister(40120003, joinHandler);
        Dispatcher.runOnUiThread(()->joinRoomWithWaitingDialog(activity,joinRequest,password,isSwitch));
    }

    /**
     * Same as joinWithPassword but without the null check or the waiting dialog.
     */
    private static void joinRoomDirect(Activity activity, JoinRoom joinRequest, String password, boolean isSwitch) {
        MessageProxy.unregister(40120003, joinHandler);
        Dispatcher.runOnUiThread(()->joinRoomSimple(activity,joinRequest,password,isSwitch));
    }

    /**
     * 点击普通房间入口，把房间类型写入 {@link JoinRoom} 后继续 {@link #enterSelectedRoom(BaseActivity, JoinRoom)}。
     */
    private static void onEnterOptionZeroClick(JoinRoom joinRequest, BaseActivity activity, DialogInterface dialog, int which) {
        // The dialog is dismissed only after enterSelectedRoom has started the chain.
        joinRequest.setRoomType(0);
        enterSelectedRoom(activity,joinRequest);
        dialog.dismiss();
    }

    /**
     * Type 1 also skips the record-permission request in checkRecordPermissionAndStart.
     */
    private static void onEnterOptionOneClick(JoinRoom joinRequest, BaseActivity activity, DialogInterface dialog, int which) {
        joinRequest.setRoomType(1);
        enterSelectedRoom(activity,joinRequest);

        dialog.dismiss();
    }

    /**
     * Type 2, for the accompany entry.
     */
    private static void onEnterOptionTwoClick(JoinRoom joinRequest, BaseActivity activity, DialogInterface dialog, int which) {
        joinRequest.setRoomType(2);
        enterSelectedRoom(activity,joinRequest);
        dialog.dismiss();
    }

    /**
     * 查看已关闭房间的信息，并通知刷新房间列表。
     */
    private static void onShutdownViewInfoNormal(Activity activity, JoinRoom joinRequest, DialogInterface dialog, int which) {
        // Unlike onShutdownViewInfoClick, this also posts 40120069 with the room id narrowed to
        // int.
        RoomOfflineInfoUI.startActivity(activity, (int) joinRequest.getRoomId());
        RoomsListManager.setRoomIdForModules(joinRequest.getRoomId());
        MessageProxy.sendMessage(40120017, -1, true);
        MessageProxy.sendMessage(40120069, (int)joinRequest.getRoomId());
    }

    /**
     * Acknowledge button of the same dialog: the bookkeeping and both messages, without opening a
     * page.
     */
    private static void onShutdownAckNormal(JoinRoom joinRequest, DialogInterface dialog, int which) {
        RoomsListManager.setRoomIdForModules(joinRequest.getRoomId());
        MessageProxy.sendMessage(40120017, -1, true);
        MessageProxy.sendMessage(40120069, (int) joinRequest.getRoomId());
    }

    /**
     * 在线房间详情拉取完成后的入房回调，用于决定切房流程或提示。
     */
    private static void onRoomInfoFetched(DialogHost dialogHost, RoomOnlineInfo roomInfo, JoinRoom joinRequest, Activity activity) {
        // The waiting dialog is closed first on every branch. With info: copy the server limit and
        // room type, then take the checked background path. With no info: for the user's own room,
        // continue inline; for any other room, show the closed-room dialog.
        dialogHost.dismissWaitingDialog();
        if (roomInfo != null) {
            // Copied so later steps see the server's values rather than list data.
            joinRequest.getRoom().setLimitType(roomInfo.getLimitType());
            joinRequest.getRoom().setRoomType(roomInfo.getRoomType());
            joinRoomOnBackground(activity, joinRequest);
        } else if (joinRequest.getRoomId() == MasterManager.getMasterId()) {
            // These checks repeat joinRoomBackgroundCheck on the UI thread, adding the
            // OperationGuard check. The first that applies shows its toast and stops.
            if (SingleMatchManager.isMatching()) {
                ToastUtil.showToastRes(R.string.single_matching_prompt);
                return;
            }
            if (CallManager.isCallActive2()) {
                ToastUtil.showToastRes(R.string.vst_common_toast_calling_not_operate);
                return;
            }
            if(MatchGameManager.isCallBlocked()){
                ToastUtil.showToastRes(R.string.common_toast_random_match_not_operate);
                return;
            }
            InviteIdHelper.reset();
            if (OperationGuard.checkCallingBlocked()) {
                dialogHost.dismissWaitingDialog();
                return;
            }
            // Join type 26 never asks to switch: services are released and the join is sent as a
            // switch. Other types confirm only when the current room is missing, invalid or
            // different.
            if (ChatRoomManager.canSpeak() && joinRequest.getJoinType() != 26) {
                RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
                if (currentRoom == null || !currentRoom.isValid() || currentRoom.getId() != joinRequest.getRoomId()) {
                    confirmSwitchRoom(activity, joinRequest, true);
                } else {
                    RoomNavigator.enterRoomChecked(activity, ChatRoomManager.getCurrentRoom());
                }
            } else if (joinRequest.getJoinType() == 26) {
                AppServices.releaseAll();
                joinWithPassword(activity, joinRequest, "", true);
            } else {
                joinWithPassword(activity, joinRequest, "", false);
            }
            return;
        } else {
            AlertDialogEx.Builder shutdownBuilder = new AlertDialogEx.Builder(activity);
            shutdownBuilder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            shutdownBuilder.setMessage(R.string.vst_string_chat_room_shutdown_normal);
            shutdownBuilder.setPositiveButton(R.string.vst_string_chat_room_shutdown_view_info, (dialogInterface, i) -> onShutdownViewInfoNormal(activity,joinRequest,dialogInterface,i));
            shutdownBuilder.setNegativeButton(R.string.vst_string_common_new_i_known, (dialogInterface, i) -> onShutdownAckNormal(joinRequest,dialogInterface,i));
            shutdownBuilder.create().show();
        }
    }

    /**
     * Continues only when the app's top activity is running; otherwise the fetched info is
     * dropped. Only roomInfo decides the branch in onRoomInfoFetched.
     */
    private static void onRoomStatusResult(Activity activity, DialogHost dialogHost, JoinRoom joinRequest, boolean success, RoomOnlineInfo roomInfo) {
        if (ActivityHelper.isActivityRunning(AppContext.getTopActivity())) {
            activity.runOnUiThread(()->onRoomInfoFetched(dialogHost,roomInfo,joinRequest,activity));
        }
    }

    /**
     * 拉取在线房间信息并执行切换或直接入房的分支校验。
     */
    private static void fetchRoomStatusAndHandle(Activity activity, JoinRoom joinRequest) {
        // The activity must be a DialogHost. The room property query's answer comes back through
        // onRoomStatusResult.
        DialogHost dialogHost = (DialogHost) activity;
        RoomsListManager.queryRoomProperty(joinRequest.getRoomId(), true, (success, roomInfo) -> onRoomStatusResult(activity,dialogHost,joinRequest,success,roomInfo));
    }

    /**
     * 在后台读取当前是否在房间中，然后走切换或进房流程。
     */
    private static void joinRoomOnCommonThread(Activity activity, JoinRoom joinRequest) {
        // canSpeak is read on the common thread and decides isSwitch. Services are released before
        // the join is sent.
        boolean isSwitch = ChatRoomManager.canSpeak();
        ChatRoomManager.logChatRoom("click switch, isSwitch = " + isSwitch);
        AppServices.releaseAll();
        joinWithPassword(activity, joinRequest, "", isSwitch);
    }

    /**
     * 根据是否已在房间中、房间主人等条件选择跳转或进房入口。
     */
    private static void dispatchRoomEnter(boolean isSwitch, BaseActivity activity, JoinRoom joinRequest) {
        // Example: speaking while the stats service is active. An owner returns to the current
        // room. A request for a room owned by the user goes to the type chooser. Any other room is
        // joined as type 0. Outside that case, join type 44 uses checkAndEnterRoom (with the
        // region shortcut) and all others enterRoomWithPrompt.
        if (isSwitch && AppServices.getStatsService().isActive()) {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                RoomNavigator.enterRoomChecked(activity, ChatRoomManager.getCurrentRoom());
            } else if (joinRequest.getRoom().getOwnerId() == MasterManager.getMasterId()) {
                if (joinRequest.getJoinType() == 44) {
                    checkAndEnterRoom(activity, joinRequest);
                } else {
                    enterRoomWithPrompt(activity, joinRequest);
                }
            } else {
                joinRequest.setRoomType(0);
                prepareJoin(activity, joinRequest);
            }
        } else if (joinRequest.getJoinType() == 44) {
            checkAndEnterRoom(activity, joinRequest);
        } else {
            enterRoomWithPrompt(activity, joinRequest);
        }
    }

    /**
     * 读取当前是否在房间中，再交给主线程继续处理。
     */
    private static void dispatchRoomEnterAsync(BaseActivity activity, JoinRoom joinRequest) {
        // canSpeak is captured here, before the hop, so dispatchRoomEnter uses the value read on
        // the common thread.
        final boolean isSwitch = ChatRoomManager.canSpeak();
        Dispatcher.runOnUiThread(() -> dispatchRoomEnter(isSwitch,activity,joinRequest));
    }

    /**
     * Same as onEnterOptionZeroClick, bound to the enterRoomWithPrompt dialog instead.
     */
    private static void onPromptOptionZeroClick(JoinRoom joinRequest, BaseActivity activity, DialogInterface dialog, int which) {
        joinRequest.setRoomType(0);
        enterSelectedRoom(activity, joinRequest);
        dialog.dismiss();
    }

    private static void onPromptOptionOneClick(JoinRoom joinRequest, BaseActivity activity, DialogInterface dialog, int which) {
        joinRequest.setRoomType(1);
        enterSelectedRoom(activity, joinRequest);
        dialog.dismiss();
    }

    private static void onPromptOptionTwoClick(JoinRoom joinRequest, BaseActivity activity, DialogInterface dialog, int which) {
        joinRequest.setRoomType(2);
        enterSelectedRoom(activity, joinRequest);
        dialog.dismiss();
    }

    /**
     * Each busy helper closes the waiting dialog before its toast, so no spinner is left behind.
     */
    private static void showMatchingBusyToast(DialogHost dialogHost) {
        dialogHost.dismissWaitingDialog();
        ToastUtil.showToastRes(R.string.single_matching_prompt);
    }

    private static void showCallingBusyToast(DialogHost dialogHost) {
        dialogHost.dismissWaitingDialog();
        ToastUtil.showToastRes(R.string.vst_common_toast_calling_not_operate);
    }

    private static void showRandomMatchBusyToast(DialogHost dialogHost) {
        dialogHost.dismissWaitingDialog();
        ToastUtil.showToastRes(R.string.common_toast_random_match_not_operate);
    }

    /**
     * The user is already speaking. A missing, invalid or different current room, or a pending
     * request, asks to confirm with isSwitch false. Confirming then reaches switchRoom, which
     * posts 40120004 and rejoins on the common thread. The same room goes straight back.
     */
    private static void handleExistingRoomSwitch(Activity activity, JoinRoom joinRequest) {
        DialogHost dialogHost = (DialogHost) activity;
        dialogHost.dismissWaitingDialog();

        RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
        if (currentRoom == null || !currentRoom.isValid() || currentRoom.getId() != joinRequest.getRoomId() || joinRequest.isPending()) {
            confirmSwitchRoom(activity, joinRequest, false);
        } else {
            RoomNavigator.enterRoomChecked(activity, ChatRoomManager.getCurrentRoom());
        }
    }

    /**
     * 后台侧检测当前状态后转到主线程执行结果分支。
     */
    private static void joinRoomBackgroundCheck(DialogHost dialogHost, JoinRoom joinRequest, Activity activity) {
        // Checked in order: single matching, active call, match game. The first that applies shows
        // its toast on the UI thread and ends the join.
        if (SingleMatchManager.isMatching()) {
            Dispatcher.runOnUiThread(()-> showMatchingBusyToast(dialogHost));
            return;
        }
        if (CallManager.isCallActive2()) {
            Dispatcher.runOnUiThread(()-> showCallingBusyToast(dialogHost));
            return;
        }
        if(MatchGameManager.isCallBlocked()){
            Dispatcher.runOnUiThread(()-> showRandomMatchBusyToast(dialogHost));
            return;
        }
        // Join type 26 joins as a switch even while speaking. Any other type joins without
        // switching when not speaking, after the invite id is reset.
        if (ChatRoomManager.canSpeak() && joinRequest.getJoinType() != 26) {
            Dispatcher.runOnUiThread(() -> handleExistingRoomSwitch(activity,joinRequest));
        } else {
            InviteIdHelper.reset();
            if (joinRequest.getJoinType() == 26) {
                joinWithPassword(activity, joinRequest, "", true);
            } else {
                joinWithPassword(activity, joinRequest, "", false);
            }
        }
    }

    private static void joinRoomWithWaitingDialog(Activity activity, JoinRoom joinRequest, String password, boolean isSwitch) {
        // The new handler is stored in joinHandler as it is registered. The same handler also
        // listens for 40120295.
        MessageProxy.register(40120003, (joinHandler = new JoinResultHandler(activity,joinRequest)));
        MessageProxy.register(40120295, joinHandler);
        if (activity instanceof DialogHost) {
            ((DialogHost) activity).showFlyWaitingDialog(R.string.vst_string_chat_room_join_waiting, 0);
        }
        ((DialogHost) activity).showFlyWaitingDialog(R.string.vst_string_chat_room_entry_tips, 0);
        // Sends the join. The outcome comes back as message 40120003, with the result code in
        // arg1, the user id in arg2 and the extra in obj.
        RoomHelper.enterRoom(joinRequest, password, isSwitch);
    }

    private static void joinRoomSimple(Activity activity, JoinRoom joinRequest, String password, boolean isSwitch) {
        // Same registration and request as joinRoomWithWaitingDialog, without any waiting dialog;
        // used by the switch path.
        MessageProxy.register(40120003, (joinHandler = new JoinResultHandler(activity,joinRequest)));
        MessageProxy.register(40120295, joinHandler);
        RoomHelper.enterRoom(joinRequest, password, isSwitch);
    }

    /**
     * 监听进房结果消息，成功时跳转房间，失败时给出提示。
     */
    private static class JoinResultHandler extends Handler {
        /**
         * Kept for handleJoinError on failure. The activity is held weakly so a pending join does
         * not keep a closed screen alive.
         */
        private JoinRoom joinRequest;
        private WeakReference<Activity> activityRef;

        public JoinResultHandler(Activity activity, JoinRoom request) {
            this.activityRef = new WeakReference<>(activity);
            this.joinRequest = request;
        }

        /**
         * 0 is success: stats are told the room was joined, which requires a BaseActivity, then
         * the user is taken to the current room. Any other code uses the allow flag. With it on,
         * showJoinFailDialog gets masterId as its parameter and the flag stays set until a button
         * is pressed. With it off, handleJoinError runs and the flag is cleared.
         */
        private void handleJoinResult(Activity activity, int resultCode, int masterId, Object extra) {
            ChatRoomManager.logChatRoom("join room result:" + resultCode);
            DialogHost dialogHost = (DialogHost) activity;
            if (resultCode == 0) {
                ChatRoomManager.logChatRoom("join room success, ready jump to RoomFrameworkUI");
                AppServices.getStatsService().onRoomJoined((BaseActivity) activity);

                if (activity != null) {
                    RoomNavigator.enterRoomChecked(activity, ChatRoomManager.getCurrentRoom());
                }
                return;
            }
            if (ChatRoomManager.isAllowed()) {
                showJoinFailDialog(activity, resultCode, masterId);
            } else {
                RoomJoinHelper.handleJoinError(activity, resultCode, joinRequest, -1, masterId, extra);
                ChatRoomManager.setAllowFlag(false);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is ignored and the handler stays
            // registered. Otherwise the waiting dialog is closed before the result is handled.
            if (msg.what == 40120003) {
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    if (activity instanceof DialogHost) {
                        ((DialogHost) activity).dismissWaitingDialog();
                    }
                    handleJoinResult(activity, msg.arg1, msg.arg2, msg.obj);
                    // After one result the handler unregisters, clears the shared field and drops
                    // its activity reference. Any later 40120003 reaching it is then ignored.
                    MessageProxy.unregister(40120003, this);
                    joinHandler = null;
                    activityRef.clear();
                    activityRef = null;
                }
            } else if (msg.what == 40120295 && activityRef != null) {
                Activity activity = activityRef.get();
                if (activity instanceof DialogHost) {
                    ((DialogHost) activity).dismissWaitingDialog();
                }
                MessageProxy.unregister(40120295, this);
            }
        }
    }

    /**
     * Posts 40120033 then 40120016 before closing the dialog.
     */
    private static void onJoinAlertDismissClick(DialogInterface dialog, int which) {
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
        dialog.dismiss();
    }


    /**
     * Bound to the sys-forbid dialog's show listener, so the timer is reset and restarted each
     * time that dialog appears.
     */
    private static void startTimerOnShow(TimerText roomBlackTimerText,DialogInterface dialogInterface) {
        roomBlackTimerText.reset();
        roomBlackTimerText.restartTimer();
    }
    /**
     * "Create now" for the owner's closed room. The activity must be a BaseActivity. The join
     * re-enters through joinRoomInBackground and dispatchRoomEnter.
     */
    private static void onCreateRoomNowClick(Activity activity, JoinRoom joinRoom2, DialogInterface dialogInterface, int i) {
        joinRoomInBackground((BaseActivity) activity, joinRoom2);
        MessageProxy.sendMessage(40120017, -1, true);
    }

    /**
     * Owner's cancel: records the room id and posts 40120017, like the non-owner acknowledge
     * button.
     */
    private static void onRoomCloseCancelClick(JoinRoom joinRoom2,DialogInterface dialogInterface, int i) {
        RoomsListManager.setRoomIdForModules(joinRoom2.getRoomId());
        MessageProxy.sendMessage(40120017, -1, true);
    }
    /**
     * The typed password is sent as its MD5 hash, as a non-switch join.
     */
    private static void joinWithPlainPassword(Activity activity, JoinRoom request, String plainPassword) {
        joinWithPassword(activity,request, MD5Util.getMD5(plainPassword), false);
    }

    /**
     * Confirm button of confirmSwitchRoom: passes the same isSwitch on to switchRoom.
     */
    private static void onSwitchOkClick(Activity activity, JoinRoom joinRequest, boolean isSwitch,DialogInterface dialogInterface, int i) {
        switchRoom(activity, joinRequest, isSwitch);
    }

    private static void onDialogDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shown for code 43 whether or not the related id matched.
     */
    private static void showLimitRoomToast() {
        ToastUtil.showToastRes(R.string.vst_string_chat_room_can_not_enter_limit_room);
    }

    /**
     * Deferred, so checkRecordPermissionAndStart can run it at once or only after a permission
     * grant.
     */
    private static Runnable createRoomCheckRunnable(Activity activity, JoinRoom request) {
        return () -> fetchRoomStatusAndHandle(activity, request);
    }

    /**
     * Starts on the common thread, where dispatchRoomEnterAsync reads canSpeak before returning to
     * the UI thread.
     */
    private static void joinRoomInBackground(BaseActivity activity, JoinRoom joinRequest) {
      Dispatcher.runOnCommonThread(()->dispatchRoomEnterAsync(activity,joinRequest));
    }
}
