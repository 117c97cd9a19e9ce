/*
 * Declares the call-control operations a caller uses: wiring a transport and callback, placing,
 * answering, backgrounding and ending calls, reading call state and timing, and inviting more
 * members. The implementation in this document turns each operation into a request string sent
 * through the transport.
 */
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import java.util.List;

public interface CallMgrInterface {
	/**
	 * The converting implementation sends every later request through the transport given here, so
	 * this call has to come first.
	 */
	public void setCallDelegate(PpcpInterface ppcpInterface,CallbackInterface delegate);

	public void callOut(int callType,List<CallUnit> memberList, int isVideo);

	public void callAnswer();

	public void callInBackground();

	public void callHangUp();

	public void callCleanUp();

	public void deleteInstance();

	public boolean isCallActive();

	public int getCallType();

	public int getCallDirection();

	public boolean isMultiCall();

	public boolean isServiceCall();

	public int getCallDT();

	public int getCallDuration();

	public void selfInterrupted(int iIsInterrupted);

	public void inviteAnother(List<CallUnit> memberList);

	public List<CallUnit> getCallMemberHistoryList();

	public int getCallMemberCount();

	public void setJoinChannelParam(String chanKey, int channelID,
			int restreamerEnable, String ktvServer, char useWebRTCdenoise,
			char ec, int ecTail);
}
