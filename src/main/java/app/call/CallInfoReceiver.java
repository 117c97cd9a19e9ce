package app.call;

import app.log.Log2;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import singlematch.SingleMatchManager;

/**
 * 通话信息回调：通话中收到对应类型的信息时调用结束接口
 */
public class CallInfoReceiver implements CallResultListener {

    /**
     * Unused in the shown code; calls are ended by type and state in onCallResult.
     */
    private final int defaultType = 4;

    @Override
    public void onCallResult(int result, int channelID, int type, String info) {
        Log2.debug("onCallInfoID()----result::" + result + "   channelID::" + channelID + "   type::" + type +
                "   info::" + info+"   isCalling::"+ CallManager.isCallActive2()+"   SingleMatchManager isCalling::"+ SingleMatchManager.isCalling());
        // 匹配通话中 调用结束接口
        if (type == 2 && SingleMatchManager.isCalling()) {
            CallMgrInterfaceConvert.getInstance().callHangUp();
            return;
        }
        // Both branches hang up the same way. The types differ, so at most one branch
        // fires per callback.
        if (type == 0 && CallManager.isCallActive2()) {
            CallMgrInterfaceConvert.getInstance().callHangUp();
        }
    }
}
