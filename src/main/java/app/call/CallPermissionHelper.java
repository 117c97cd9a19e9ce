/*
 * Wraps outgoing calls behind a permission request and places the call only from the grant
 * callback. Two of the four public methods ask for RECORD_AUDIO through PermissionHelper, in an
 * activity or a fragment, and the asking method is the only difference between them.
 * callWithPermissionCallback does the same and also reports the outcome to a Kotlin Function1.
 * callAfterPermissionCheck asks MediaPermissionHelper instead and calls CallManager.callOutToUser
 * only on a true result. startCall has no permission step and places the call directly through
 * CallMgrInterfaceConvert. On denial, the methods that use PermissionHelper show a
 * record-permission tip dialog.
 */
package app.call;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.call.MediaPermissionHelper;
import app.permission.StatusCallback;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;

import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;

import request.CallRequest;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CallPermissionHelper {


    /**
     * Single-entry array used by the fragment and activity variants; callWithPermissionCallback
     * builds its own array holding the same permission.
     */
    @NonNull
    private static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * On grant the call is placed first and the callback then gets true; on denial the tip dialog
     * is shown and the callback gets false.
     */
    public static void callWithPermissionCallback(FragmentActivity activity, int calledID, int callModule, Function1<Boolean, Unit> callback) {

        PermissionHelper.INSTANCE.requestCombinedInActivity(activity, new String[]{Manifest.permission.RECORD_AUDIO}, new StatusCallback() {
            @Override
            public void onGranted(String permission) {
                // Passes false as the third argument, where onPermissionResult passes true.
                CallManager.getInstance().callOutToUser(0, calledID, false, callModule);
                callback.invoke(true);
            }

            @Override
            public void onDenied(String permission) {
                PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.vst_string_permission_denied_dialog_record, (view, confirmed) -> onRecordDialogConfirm(view, confirmed));
                callback.invoke(false);
            }

            @Override
            public void onRationale(String permission) {
            }
        });
    }


    /**
     * The Boolean result from MediaPermissionHelper goes to onPermissionResult along with the
     * captured ID and module.
     */
    public static void callAfterPermissionCheck(int calledID, int callModule, Function1<Boolean, Unit> callback) {
        MediaPermissionHelper.INSTANCE.requestPermissions((aBoolean) -> {
            return onPermissionResult(callback, calledID, callModule, aBoolean);
        });
    }

    /**
     * On true the callback is told first and the call is placed after it; on false nothing runs,
     * so this path never invokes the callback with false. result is unboxed, so a null value would
     * throw NullPointerException.
     */
    private static Unit onPermissionResult(Function1 callback, int calledID, int callModule, Boolean result) {
        if(result) {
            callback.invoke(true);
            CallManager.getInstance().callOutToUser(0, calledID, true, callModule);
        }
        return Unit.INSTANCE;
    }

    /**
     * Places a call to one user with no permission check; the log labels uid as the call type and
     * calledID as the user, which matches how they are used below.
     */
    public static void startCall(int uid,int callModule,int calledID) {
        CallManager.log("callType::" + uid + "       callModule::" + callModule + "    userId::" + calledID);
        List<CallUnit> calls = new ArrayList<>();
        CallUnit callSingle = new CallUnit();
        callSingle.setUserID(calledID);
        calls.add(callSingle);
        // Call info and call type are stored before callOut, so both are already set when the call
        // starts.
        CallRequest.setCallInfo(callModule);
        CallManager.setCallType(uid);
        CallMgrInterfaceConvert.getInstance().callOut(uid, calls, 0);
    }


    public static void callWithFragmentPermission(Fragment fragment, int userId, int callModule) {
        PermissionHelper.INSTANCE.requestInFragment(fragment, RECORD_AUDIO_PERMISSIONS, new StatusCallback() {
            @Override
            public void onGranted(String permission) {
                List<Integer> list = new ArrayList<>();
                list.add(userId);
                // callOutAudio takes a list, which here holds a single user; the module is logged
                // and stored only after the call has been issued.
                CallManager.getInstance().callOutAudio(list);
                CallManager.log("call module:" + callModule);
                CallRequest.setCallInfo(callModule);
            }

            @Override
            public void onRationale(String permission) {
            }

            @Override
            public void onDenied(String permission) {
                // fragment.getActivity() is read when the denial arrives, so it returns null if
                // the fragment has detached by then.
                PermissionDialogUtil.getInstance().showPermissionTip(fragment.getActivity(), R.string.vst_string_permission_denied_dialog_record, (view, confirmed) -> onRecordDialogConfirm(view, confirmed));
            }
        });
    }

    private static void onRecordDialogConfirm(View view, boolean confirmed) {
    }

    public static void callWithActivityPermission(FragmentActivity activity, int userId, int callModule) {
        PermissionHelper.INSTANCE.requestCombinedInActivity(activity, RECORD_AUDIO_PERMISSIONS, new StatusCallback() {
            @Override
            public void onGranted(String permission) {
                List<Integer> list = new ArrayList<>();
                list.add(userId);
                CallManager.getInstance().callOutAudio(list);
                CallManager.log("call module:" + callModule);
                CallRequest.setCallInfo(callModule);
            }

            @Override
            public void onRationale(String permission) {
            }

            @Override
            public void onDenied(String permission) {
                PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.vst_string_permission_denied_dialog_record, (view, confirmed) -> onRecordDialogConfirm(view, confirmed));
            }
        });
    }

}
