/*
 * Forwards each call-control operation as a JSON command, keyed "function", to one transport under
 * the name "callMgrInterface", and converts the string reply back into a Java value. A single
 * shared instance holds the transport, which setCallDelegate must set before any other call. Only
 * isCallActive checks for a missing transport. Boolean queries accept only the reply "true".
 * Integer queries parse the reply and fall back to 0. The member history query expects a JSON
 * object whose "memberlist" array is read into CallUnit objects.
 */
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMgrInterfaceConvert implements CallMgrInterface {

	/**
	 * Created eagerly, and the constructor is private, so getInstance is the only way to obtain it
	 * and every caller shares the same transport.
	 */
	private static final CallMgrInterfaceConvert _instance = new CallMgrInterfaceConvert();
	private PpcpInterface _ppcpInterface;
	@Override
	public void setCallDelegate(PpcpInterface ppcpInterface,CallbackInterface delegate) {
		_ppcpInterface = ppcpInterface;
		// The callback goes to the CallbackListener class through a static call, not to a field of
		// this object.
		CallbackListener.setDelegate(delegate);
	}
	
	private CallMgrInterfaceConvert(){
		
	}
	public static CallMgrInterfaceConvert getInstance(){
		return _instance;
	}

	@Override
	public void callOut(int callType, List<CallUnit> memberList, int isVideo) {
		// Each member is serialized with CallUnit.toJson, so an empty list still sends
		// "memberlist":[].
		JSONArray jaMemberList = new JSONArray();
		for(int i = 0 ; i<memberList.size();i++){
			jaMemberList.put(memberList.get(i).toJson());
		}
		JSONObject JSONparam = new JSONObject();
		try {
			JSONparam.put("function", "callOut");
			JSONparam.put("calltype", callType);
			JSONparam.put("isvideo", isVideo);
			JSONparam.put("memberlist", jaMemberList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		_ppcpInterface.Request("callMgrInterface", JSONparam.toString());
	}

	@Override
	public void callAnswer() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callAnswer\"}");
	}

	@Override
	public void callInBackground() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callInBackground\"}");
	}

	@Override
	public void callHangUp() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callHangUp\"}");
	}

	@Override
	public void callCleanUp() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callCleanUp\"}");
	}

	@Override
	public void deleteInstance() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"deleteInstance\"}");
	}

	@Override
	public boolean isCallActive() {
		
		if(_ppcpInterface == null){
			return false;
		}
		String ret=_ppcpInterface.Request("callMgrInterface", "{\"function\":\"isCallActive\"}");
		// Only the exact string "true" counts, so a reply such as "True" or "1" gives false.
		if(ret.equals("true")){
			return true;
		}
		return false;
	}

	@Override
	public int getCallType() {
		int iRes = 0;
		try {

			// A reply that is not a plain integer, such as "" or "abc", is caught and leaves 0, so
			// 0 can mean either a real zero or an unreadable reply.
			iRes = Integer.parseInt(_ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallType\"}"));
		} catch (NumberFormatException e) {
		}
		return iRes;
	}

	@Override
	public int getCallDirection() {
		int iRes = 0;
		try {

			iRes = Integer.parseInt(_ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallDirection\"}"));
		} catch (NumberFormatException e) {
		}
		return iRes;
	}

	@Override
	public boolean isMultiCall() {
		String ret=_ppcpInterface.Request("callMgrInterface", "{\"function\":\"isMultiCall\"}");
		if(ret.equals("true")){
			return true;
		}
		return false;
	}

	@Override
	public boolean isServiceCall() {
		String ret=_ppcpInterface.Request("callMgrInterface", "{\"function\":\"isServiceCall\"}");
		if(ret.equals("true")){
			return true;
		}
		return false;
	}

	@Override
	public int getCallDT() {
		int iRes = 0;
		try {

			iRes = Integer.parseInt(_ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallDT\"}"));
		} catch (NumberFormatException e) {
		}
		return iRes;
	}

	@Override
	public int getCallDuration() {
		int iRes = 0;
		try {

			iRes = Integer.parseInt(_ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallDuration\"}"));
		} catch (NumberFormatException e) {
		}
		return iRes;
	}

	@Override
	public void selfInterrupted(int iIsInterrupted) {
		// The fixed "en" locale keeps the %d output in ASCII digits whatever the device locale is.
		String cmd = String.format(
				new Locale("en"),
				"{\"function\":\"selfInterrupted\", \"interruptState\":%d}",
				iIsInterrupted);
		_ppcpInterface.Request("callMgrInterface", cmd);
	

	}

	@Override
	public void inviteAnother(List<CallUnit> memberList) {
		String callUnitList = "";

		// Members are joined by commas as JSON text, giving "{...},{...}" for two members. The
		// format below wraps them in brackets, so an empty list sends [].
		for (int i = 0; i < memberList.size(); ++i) {
			CallUnit temp = memberList.get(i);
			if (i != 0) {
				callUnitList += ",";
			}

			callUnitList += temp.toJson();
		}

		String cmd = String.format(
				new Locale("en"),
				"{\"function\":\"inviteAnother\",\"memberlist\":[%s]}",
				callUnitList);
		_ppcpInterface.Request("callMgrInterface", cmd);

		
	}

	@Override
	public List<CallUnit> getCallMemberHistoryList() {
		String ret=_ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallMemberHistoryList\"}");
		JSONArray jsonArray;
		List<CallUnit> list = new ArrayList<CallUnit>();
		try {
			// A reply that does not parse, or lacks the "memberlist" key, ends in the catch below,
			// and the method returns the members parsed so far, possibly none.
			JSONObject jsonObject = new JSONObject(ret);
			jsonArray = (JSONArray)jsonObject.get("memberlist");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsontemp = (JSONObject)jsonArray.get(i);
				CallUnit cu=new CallUnit();
				JSONObject jsonTemp2 = new JSONObject();
				try {
					jsonTemp2.put("memberlist", jsontemp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each array element fills a new CallUnit, so the returned list never shares
				// objects with earlier calls.
				cu.parseJson(jsontemp);
				list.add(cu);
		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}

	@Override
	public int getCallMemberCount() {
		int iRes = 0;
		try {

			iRes = Integer.parseInt(_ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallMemberCount\"}"));
		} catch (NumberFormatException e) {
		}
		return iRes;
	}
	
	@Override
	public void setJoinChannelParam(String chanKey, int channelID,
			int restreamerEnable, String ktvServer, char useWebRTCdenoise,
			char ec, int ecTail) {
		JSONObject JSONparam = new JSONObject();
		try {
			JSONparam.put("function", "setJoinChannelParam");
			// The key names differ from the parameter names: chanKey goes out as "joinLevel",
			// channelID as "recordSourceType", restreamerEnable as "playStreamType", and so on.
			JSONparam.put("joinLevel", chanKey);
			JSONparam.put("recordSourceType", channelID);
			JSONparam.put("playStreamType", restreamerEnable);
			JSONparam.put("eq", ktvServer);
			JSONparam.put("enableAgc", useWebRTCdenoise);
			JSONparam.put("useWebRtcAec", ec);
			JSONparam.put("ecTailMs", ecTail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		_ppcpInterface.Request("callMgrInterface", JSONparam.toString());
		
	}
	
	/**
	 * This overload takes an ICallbackListener and is not part of CallMgrInterface. It performs
	 * the same wiring as the overridden version.
	 */
	public void setCallDelegate(PpcpInterface ppcpInterface,
			ICallbackListener delegate) {
		_ppcpInterface = ppcpInterface;
		CallbackListener.setDelegate(delegate);
	}
}
