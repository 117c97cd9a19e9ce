/*
 * Holds one call member's user id, begin and end time, exit reason and state, and converts them to
 * and from a JSON object with the keys userid, begintime, endtime, exitreason and state. toJson
 * produces this shape for outgoing member lists, and parseJson reads entries of a received
 * "memberlist" array. The class is Serializable, so instances can also be passed as whole objects.
 */
package com.obdefen.manger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CallUnit implements Serializable{
	private static final long serialVersionUID = 1L;
	private int _userID = 0;
	int _begintime = 0;
	int _endtime = 0;
	int _exitReason = 0;
	int _state = 0; 
	/**
	 * Neither parseJson nor toJson touches this field, so it appears only in toString.
	 */
	int _exitCountDown = 0;
	
	/**
	 * The keys are read in order, and the first missing or non-integer key stops parsing. For
	 * example, a missing "state" still updates _userID and _exitReason but leaves _state,
	 * _begintime and _endtime at their previous values.
	 */
	public void parseJson(JSONObject jsonArray) {
		try {
			_userID = jsonArray.getInt("userid");
			_exitReason = jsonArray.getInt("exitreason");
			_state = jsonArray.getInt("state");
			_begintime = jsonArray.getInt("begintime");
			_endtime = jsonArray.getInt("endtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public JSONObject toJson()
    {
		// A new object is built on every call. A JSONException is only printed, so the returned
		// object may lack keys.
		JSONObject item = new JSONObject();
        try
        {
            item.put("userid", _userID);
            item.put("begintime", _begintime);
            item.put("endtime", _endtime);
            item.put("exitreason", _exitReason);
            item.put("state", _state);
        }
        catch(JSONException e)
        {
        	e.printStackTrace();
        }

        return item;
    }
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("CallUnit:")
		.append("_userID=" + _userID)
		.append(",_exitReason=" + _exitReason)
		.append(",_state=" + _state)
		.append(",_begintime=" + _begintime)
		.append(",_endtime=" + _endtime)
		.append(",_exitCountDown=" + _exitCountDown);
		return sb.toString();
	}
	
	//get
	public int getBegintime() {
		return _begintime;
	}
	public int getEndtime() {
		return _endtime;
	}
	public int getExitReason() {
		return _exitReason;
	}
	public int getState() {
		return _state;
	}
	
	public int getUserID() {
		return _userID;
	}
	
	//set
	public void setBegintime(int _begintime) {
		this._begintime = _begintime;
	}
	public void setEndtime(int _endtime) {
		this._endtime = _endtime;
	}
	public void setExitReason(int _exitReason) {
		this._exitReason = _exitReason;
	}
	public void setState(int _state) {
		this._state = _state;
	}
	public void setUserID(int _userID) {
		this._userID = _userID;
	}
}
