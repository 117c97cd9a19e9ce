// Stand-in for the call manager library's callback type (com.ixtetor.callconvert, shipped with
// its .so): the native call manager reports each call event through these methods.
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;

import java.util.List;

import org.json.JSONArray;

public interface ICallbackListener {

    void onCallAccept();

    void onCallAudioDeviceError(int errorCode);

    void onCallCleanUpDone();

    void onCallEnd(int hangupReason);

    void onCallFault(CallUnit callUnit, int callerCount, boolean isLongpolling);

    void onCallIn();

    void onCallOut(int callOutType, int isVideo, int serverInterface);

    void onCallServiceFault();

    void onCallUnitLeave(CallUnit callUnit);

    void onCallUnitStateChanged(CallUnit callUnit);

    void onInviteAnother();

    void onNewCallUnit(CallUnit callUnit);

    boolean onPreCallIn(int isVideo);

    void onPreStartVoice();

    void onRingback(CallUnit callUnit);

    void onTalkBegin();

    void onUserInterrupted(int userId, int interruptState);

    void onUserNetworkBad(int userid);

    void onWaitToTalk();

    boolean onBackgroundMode(CallUnit callUnit);

    void onCallMemberSpeaking(JSONArray jsonArray);

    void onWriteCallLog(List<CallUnit> callers, int callType, int dateTime, int duration);
}
