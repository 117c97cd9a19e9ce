package api.cpp.response;

import app.accompany.couple.CoupleCallback;
import app.accompany.couple.CoupleEventHandler;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response mapper registered with PpcpResponseMapper: couple callbacks go on to the couple
 * handler. This is a single shared instance.
 */
public final class CoupleResponse {

    @NotNull
    public static final CoupleResponse INSTANCE = new CoupleResponse();

    public static CoupleCallback sCoupleCallback = new CoupleEventHandler();

    private CoupleResponse() {

    }

    // 申请情侣: the invited user comes back under the request's "_peerID".
    public static void onApplyCouple(int result, String content) {
        try {
            sCoupleCallback.onCpInviteResult(result, new JSONObject(content).getInt("_peerID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理情侣申请: the applicant and the answer come back under "_peerID" and "_opType".
    public static void onDealCoupleApply(int result, String content) {
        try {
            JSONObject json = new JSONObject(content);
            sCoupleCallback.onCpMatchResult(result, json.getInt("_peerID"), json.getInt("_opType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
