/*
 * Static handlers for call results that read payloads and push the resulting state into the call
 * managers and VideoCallManager's LiveData. onCallInfoID reads required fields with getInt and
 * getString, so a missing field throws, is logged, and the listener is skipped. The video handlers
 * decode payloads with the shared Gson instance and publish Event-wrapped values through
 * postValue, so they can be called off the main thread.
 */
package api.cpp.response;

import app.call.CallInfoReceiver;
import app.call.CallManager;
import app.call.CallPromptTonePlayer;
import app.call.CallResultListener;
import app.call.VideoCallManager;

import app.config.Event;

import api.sync.GsonHolder;

import app.videocall.VideoCallStateChangeResult;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import videoinfo.JoinVideoResult;
import videoinfo.VideoCaptureInfo;

import kotlin.Pair;

import org.json.JSONObject;

public class CallResponse {

    /**
     * Non-final static, which is why onCallInfoID checks it for null before use.
     */
    private static CallResultListener sICallResponse = new CallInfoReceiver();

    public static void onCallInfoID(int retValue, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);

            int channelID = object.getInt("_channelID");
            int type = object.getInt("_type");
            String info = object.getString("_info");

            if (sICallResponse != null) {
                sICallResponse.onCallResult(retValue, channelID, type, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onCallVideoStateChg(int retValue, String jsonStr) {
        // Only a zero return code resets the call: video flag off, prompt-tone looping off,
        // speaker off, then a (true, 0) result is posted before video is stopped; non-zero codes
        // do nothing.
        if (retValue == 0) {
            CallManager.getInstance().setVideoCall(false);
            CallPromptTonePlayer.getInstance().setLooping(false);
            CallManager.getInstance().setSpeakerOn(false);
            VideoCallManager manager = VideoCallManager.INSTANCE;
            manager.getResultLiveData().postValue(new Event<>(new Pair<>(true, 0)));
            manager.stopVideoByVideoStateChange();
        }

    }

    public static void onNotifyCallVideoCapture(int retValue, String jsonStr) {
        // No return-code check here: the capture info is decoded and posted whatever retValue is.
        VideoCaptureInfo info = GsonHolder.instance.getGson().fromJson(jsonStr, VideoCaptureInfo.class);
        VideoCallManager manager = VideoCallManager.INSTANCE;
        manager.getCaptureInfoLiveData().postValue(new Event<>(info));
    }

    public static void onNotifyCallVideoDisplay(int retValue, String jsonStr) {
        JoinVideoResult result = GsonHolder.instance.getGson().fromJson(jsonStr, JoinVideoResult.class);
        VideoCallManager manager = VideoCallManager.INSTANCE;
        // The preview slot is set to SMALL before the display result is posted and the float
        // display is changed to it.
        manager.getPreviewSlot().set(VideoCallManager.PreviewSlot.SMALL);
        manager.getDisplayInfoLiveData().postValue(new Event<>(result));
        manager.changeFloatDisplay(result);
    }

    public static void onNotifyCallVideoStateChg(int retValue, String jsonStr) {
        boolean isMasterEnd;
        // Unlike onCallVideoStateChg, the reset below runs regardless of retValue.
        VideoCallStateChangeResult result = GsonHolder.instance.getGson().fromJson(jsonStr, VideoCallStateChangeResult.class);
        CallManager.getInstance().setVideoCall(false);
        CallPromptTonePlayer.getInstance().setLooping(false);
        CallManager.getInstance().setSpeakerOn(false);
        // Compares the result's user ID with MasterManager.getMasterId(); e.g. user 1001 with
        // master 1001 posts (true, reason) and leaves video running here, while any other ID posts
        // false and also stops video.
        isMasterEnd = result.getUserID() == MasterManager.getMasterId();
        VideoCallManager manager = VideoCallManager.INSTANCE;
        manager.getResultLiveData().postValue(new Event<>(new Pair<>(isMasterEnd, result.getReason())));
        if (!isMasterEnd) {
            manager.stopVideoByVideoStateChange();
        }
    }
}
