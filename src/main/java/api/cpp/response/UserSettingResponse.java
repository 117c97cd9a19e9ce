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
}
