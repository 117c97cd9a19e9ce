/*
 * Turns the engine's caller list into a CallLog and then into message entries. buildCallLog works
 * out direction and slot from the direction argument and the duration. saveCallLog sends only
 * direction-2 logs, and only when the call type is not 0. writeNormalCall maps the exit and
 * hang-up reasons to a record state; CallListener.onCallEnd uses it for type-0 calls.
 */
package app.call;

import androidx.annotation.NonNull;

import app.log.Log2;
import app.message.data.CallRecordData;
import app.message2.MessageManager;
import app.videocall.CallLog;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;

import java.util.List;

/**
 * 通话记录工具
 */
public class CallLogHelper {

    /**
     * Reads only the first caller, so the list must not be empty. Example: direction 1 with
     * duration 0 gives direction 3 and slot 0; direction 1 with duration 42 gives direction 1 and
     * slot 1; direction 2 gives direction 2 and slot 1; any other direction sets neither.
     */
    public static CallLog buildCallLog(List<CallUnit> callers, int callDirection, int dateTime, int duration) {
        Log2.debug("CallLogHelper", "callDirection::" + callDirection + "----dateTime::" + dateTime + "----duration::" + duration);
        CallLog callLog = new CallLog();
        callLog.setCallTime(dateTime);
        callLog.setState(duration);
        callLog.setCallDuration(System.currentTimeMillis() / 1000);
        callLog.setId(callers.get(0).getUserID());
        callLog.setFlags(callers.get(0).getState());

        if (duration == 0 && callDirection == 1) {
            callLog.setDirection(3);
            callLog.setSlot(0);
        } else if (callDirection == 1) {
            callLog.setDirection(1);
            callLog.setSlot(1);
        } else if (callDirection == 2) {
            callLog.setDirection(2);
            callLog.setSlot(1);
        }

        CallManager.log("CallLogHelper.getCallLog(), CallLog:" + callLog.toString());
        return callLog;
    }

    public static void saveCallLog(List<CallUnit> callers, int callDirection, int dateTime, int duration) {
        // Requires a positive dateTime and a non-negative duration; otherwise nothing is built or
        // sent.
        if (dateTime <= 0 || duration < 0) {
            return;
        }

        CallLog callLog = buildCallLog(callers, callDirection, dateTime, duration);
        if (callLog == null) {
            return;
        }

        // Type-0 calls are skipped here because CallListener.onCallEnd writes their records
        // through writeNormalCall.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 0) {
            return;
        }

        if (callLog.getDirection() == 2) {
            MessageManager.sendNewMessage(callLog);
        }
    }

    public static void writeNormalCall(@NonNull CallLog callLog, int exitReason, int hangupReason, boolean videoCall) {
        Log2.error("WriteNormalCall", "exitReason: " + exitReason
                + " hangupReason: " + hangupReason
                + " duration: " + callLog.getState());
        // The duration is the value buildCallLog stored with setState.
        int duration = callLog.getState();
        int callState = 0;

        // 退出原因映射为通话记录状态
        switch (exitReason) {
            case 4:
                callState = 11;
                break;
            case 5:
                callState = 5;
                break;
            case 6:
                callState = 7;
                break;
            case 11:
                callState = 6;
                break;
            default: break;
        }

        // Duration and hang-up reason are used only when exitReason is 0. Example: exit reason 0,
        // duration 0 and hang-up reason 11 give state 8; exit reason 6 gives state 7; exit reason
        // 7 keeps state 0.
        switch (exitReason) {
            case 0:
                if (duration != 0) {
                    callState = 2;
                } else if (hangupReason == 1) {
                    callState = 4;
                } else if (hangupReason == 11) {
                    callState = 8;
                }
                break;
            default: break;
        }

        MessageManager.sendCustomMessage(
                callLog,
                new CallRecordData(callState, duration, videoCall));
    }
}
