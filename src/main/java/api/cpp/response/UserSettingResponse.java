package api.cpp.response;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.PowerCallback;
import app.common.PowerResponseHandler;

/**
 * Answers to the user-setting requests (request.UserSettingRequest), handed to the power
 * callbacks.
 */
public class UserSettingResponse {

    private static final PowerCallback sPowerCallback = new PowerResponseHandler();

    /**
     * The answer to checkSensitiveWord: the result code (0 passes, 1020047 holds a sensitive word)
     * and the task id the check was sent with, which picks what the handler does with it.
     */
    public static void onCheckSensitiveWord(int result, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            sPowerCallback.onSensitiveWordChecked(result, jsonObject.optInt("_taskID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer to queryPrivacy: the queried user's privacy flags (_privacy, one bit per setting).
     */
    public static void onQueryPrivacy(int result, String data) throws JSONException {
        sPowerCallback.onQueryUserPower(result, new JSONObject(data).optInt("_privacy"));
    }

    /**
     * The answer to setPrivacy: the flags as stored and the user they were stored for.
     */
    public static void onSetPrivacy(int result, String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        sPowerCallback.onSetMasterPower(result, jsonObject.optInt("_privacy"), jsonObject.optInt("_userID"));
    }

    /**
     * The answers to getGiftWeekRankShow and setGiftWeekRankShow: _isShow is 1 when the gift week
     * rank is shown.
     */
    public static void onGetGiftWeekRankShow(int result, String data) throws JSONException {
        sPowerCallback.onSetFlagB(result, new JSONObject(data).optInt("_isShow"));
    }

    public static void onSetGiftWeekRankShow(int result, String data) throws JSONException {
        onGetGiftWeekRankShow(result, data);
    }

    /**
     * The answer to getMsgSetting: _remindSetting 0 lets strangers' messages remind.
     */
    public static void onGetMsgSetting(int result, String data) throws JSONException {
        sPowerCallback.onSetGuestFlag(result, new JSONObject(data).optInt("_remindSetting"));
    }

    /**
     * The answer to queryInteractNotifySetting: _setting 1 turns interaction reminders on.
     */
    public static void onQueryInteractNotifySetting(int result, String data) throws JSONException {
        sPowerCallback.onInteractNotifySet(result, new JSONObject(data).optInt("_setting"));
    }

    /**
     * The answer to queryChangeGender: result 0 means the gender may be changed.
     */
    public static void onQueryChangeGender(int result, String data) {
        sPowerCallback.onNotify500001(result);
    }

    /**
     * The answer to changeGender: the gender now set.
     */
    public static void onChangeGender(int result, String data) throws JSONException {
        sPowerCallback.onNotify500002(result, new JSONObject(data).optInt("_gender"));
    }
}
