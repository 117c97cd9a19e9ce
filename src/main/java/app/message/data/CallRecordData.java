/*
 * Call-record payload for a message, with type code 30, holding an int call state, an int duration
 * and a flag read by isStartVideoCall. Three constructors derive these values from a StatInfo,
 * from a CallLog or from values passed in. toJson2 and parseJson carry all three fields through
 * JSON under the keys s, d and is_start_video_call. getCallText turns the state into display text
 * and formats the duration for states 2 and 3.
 */
package app.message.data;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;
import app.log.Log2;
import app.message2.MessageManager;
import app.videocall.CallLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录消息数据
 */
public class CallRecordData extends MessageData {

    /**
     * Stays 0 when no constructor switch case matches; getCallText then falls to its default text.
     */
    private int     callState;
    private int     duration;
    private boolean startVideoCall = false;

    public CallRecordData() {
        super(30);
    }

    /**
     * Duration comes from getViewCount and the flag from isRead. getShareCount chooses the state,
     * and for values 0 and 1 it also checks whether getLikeCount equals
     * MasterManager.getMasterId(). Example: share count 1, a like count other than the master id
     * and view count 0 give state 8; with view count 45 the state is 2.
     */
    public CallRecordData(StatInfo statInfo) {
        super(30);
        duration = statInfo.getViewCount();
        startVideoCall = statInfo.isRead();
        boolean isSkillMaster = statInfo.getLikeCount() == MasterManager.getMasterId();
        switch (statInfo.getShareCount()) {
        case 5:
            callState = 8;
            break;
        case 4:
            callState = 10;
            break;
        case 3:
            callState = 8;
            break;
        case 1:
            if (isSkillMaster) {
                callState = 5;
            } else {
                if (duration > 0) {
                    callState = 2;
                } else {
                    callState = 8;
                }
            }
            break;
        case 0:
            if (isSkillMaster) {
                callState = 3;
            } else {
                callState = 1;
            }
            break;
        case 2:
            callState = 9;
            break;
        }
    }

    /**
     * Direction chooses the state. Within direction 2, getState 0 splits on getFlags, where 7
     * gives state 4 and any other value gives 5; a nonzero getState gives 3.
     */
    public CallRecordData(CallLog callLog) {
        super(30);
        switch (callLog.getDirection()) {
        case 1:
            callState = 2;
            break;
        case 2:
            if (callLog.getState() == 0) {
                if (callLog.getFlags() == 7) {
                    callState = 4;
                } else {
                    callState = 5;
                }
            } else {
                callState = 3;
            }
            break;
        case 3:
            callState = 1;
            break;
        }

        // Set after the switch, so it holds getState whichever direction matched.
        duration = callLog.getState();

    }

    public CallRecordData(int state, int last, boolean startVideoCall) {
        super(30);
        callState = state;
        duration = last;
        this.startVideoCall = startVideoCall;
    }

    /**
     * The call's end state.
     */
    public int getStatus() {
        return callState;
    }

    public boolean isStartVideoCall() {
        return startVideoCall;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject object = new JSONObject();
            object.put("s", callState);
            object.put("d", duration);
            object.put("is_start_video_call", startVideoCall);
            return object.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build CallRecordData Error", false);
        }
        return "";
    }

    /**
     * Compares only duration and state, so two records that differ only in the video-call flag are
     * equal; Message2.removeData uses this equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CallRecordData) {
            return duration == ((CallRecordData) obj).duration && callState == ((CallRecordData) obj).callState;
        }
        return super.equals(obj);
    }

    /**
     * optInt and optBoolean give 0 and false for absent keys. Text that is not a JSON object
     * throws before any field is assigned, so all three fields keep their old values.
     */
    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            callState = object.optInt("s");
            duration = object.optInt("d");
            startVideoCall = object.optBoolean("is_start_video_call");
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TextData Error", false);
        }
    }

    /**
     * States 2 and 3 share one text built from MessageManager.formatDuration(duration). Any value
     * outside 1 to 11, including 0, returns the same resource as state 1.
     */
    public String getCallText(){
        switch (callState) {
        case 1:
            return AppContext.getAppContext().getString(R.string.vst_string_message_call_missed);
        case 2:
        case 3: // 接听
            return AppContext.getAppContext().getString(R.string.vst_string_call_record_notify_message_content_connected, MessageManager.formatDuration(duration));
        case 4:
            return AppContext.getAppContext().getString(R.string.vst_string_message_call_canceled);
        case 5:
            return AppContext.getAppContext().getString(R.string.vst_string_message_call_refuse);
        case 6:
            return AppContext.getString3(R.string.vst_string_call_cell_other_no_answer);
        case 7:
            return AppContext.getString3(R.string.vst_string_call_cell_other_busy);
        case 8:
            return AppContext.getString3(R.string.vst_string_call_cell_other_cancel);
        case 9:
            return AppContext.getString3(R.string.vst_string_call_rejected);
        case 10:
            return AppContext.getString3(R.string.vst_string_call_cell_busy);
        case 11:
            return AppContext.getString3(R.string.vst_string_call_exit_reason_offline);
            default:
                break;
        }
        return AppContext.getAppContext().getString(R.string.vst_string_message_call_missed);
    }

}
