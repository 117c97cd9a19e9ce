package api.cpp.response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import cn.velmeria.signin.manager.ISignInResponse;
import cn.velmeria.signin.manager.SignInResponseImpl;
import cn.velmeria.signin.model.SignInInfo;

/**
 * Response mapper registered with PpcpResponseMapper: answers to the sign-in requests
 * (request.SignInRequest), handed to SignInResponseImpl. This is a single shared instance.
 */
public final class SignInResponse {

    @NotNull
    public static final SignInResponse INSTANCE = new SignInResponse();

    private static final ISignInResponse sSignInResponse = new SignInResponseImpl();

    private SignInResponse() {

    }

    /**
     * The sign-in state: consecutive days (_attendDays), sign-ins still open today (_replenishSignCount,
     * 0 once signed in), the last sign-in (_lastSignDT, unix seconds) and the gold this sign-in gave
     * (_rewardCount).
     */
    private static SignInInfo parseSignInInfo(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        SignInInfo info = new SignInInfo();
        info.setAttendDays(json.optInt("_attendDays"));
        info.setReplenishSignCount(json.optInt("_replenishSignCount"));
        info.setLastSignDT(json.optInt("_lastSignDT"));
        info.setRewardCount(json.optInt("_rewardCount"));
        return info;
    }

    public static void onQuerySignIn(int result, String data) throws JSONException {
        sSignInResponse.onQuerySignIn(result, parseSignInInfo(data));
    }

    public static void onDailySignIn(int result, String data) throws JSONException {
        sSignInResponse.onDailySignIn(result, parseSignInInfo(data));
    }

    public static void onGetAttendRemind(int result, String data) throws JSONException {
        sSignInResponse.onGetAttendRemind(result, new JSONObject(data).optInt("_attendRemind"));
    }

    public static void onSetAttendRemind(int result, String data) throws JSONException {
        sSignInResponse.onSetAttendRemind(result, new JSONObject(data).optInt("_attendRemind"));
    }

}
