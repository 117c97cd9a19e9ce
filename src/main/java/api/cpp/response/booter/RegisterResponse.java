/*
 * Decodes JSON results for login, registration, verification-code, password, phone-binding and
 * account-query requests, and forwards their fields to one static LoginResponseListener, usually
 * with the tag. Required fields are read with getInt or getString, which throw on a missing key,
 * so the handler prints the error and skips the listener. Optional fields use opt reads that
 * default to 0 or an empty string. onAuthAccount also stores any parsed PES addresses in PesConfig
 * before notifying the listener, and onLogin sets the request language before parsing. Several
 * handlers ignore the payload and only signal the listener or end a transaction.
 */
package api.cpp.response.booter;

import cn.velmeria.common.support.transmgr.TransactionManager;

import app.account2.LoginCallbackHandler;
import app.account2.LoginResponseListener;
import app.pes.PesAddress;
import app.protocol.AccountRequests;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pes.PesConfig;

/**
 * 注册 & 登录返回
 */
public class RegisterResponse {

    /**
     * A separate instance from the one in AppResponse, created once when this class loads.
     */
    private static final LoginResponseListener sILoginResponse = new LoginCallbackHandler();

    public static void onLogin(int tag, String extra) {
        try {

            // Runs before the payload is parsed, so the language is set from the device locale
            // even when the JSON turns out to be invalid.
            AccountRequests.setLanguage(Locale.getDefault().toLanguageTag());

            JSONObject jsonObject = new JSONObject(extra);

            // These five fields are required; if any one is missing, onLoginWithMaster is not
            // reached for this response.
            int configState = jsonObject.getInt("_configState");
            int clientVersionLimit = jsonObject.getInt("_clientVersionLimit");
            int clientVersionLatest = jsonObject.getInt("_clientVersionLatest");
            int clientVersionLatestWizard = jsonObject.getInt("_clientVersionLatestWizard");
            int clientAudioModeValue = jsonObject.getInt("_clientAudioModeValue");

            // The remaining fields are optional: an absent _session becomes an empty ticket, and
            // absent numbers become 0.
            String ticket = jsonObject.optString("_session", "");
            int regRegion = jsonObject.optInt("_regRegion");
            String regCountry = jsonObject.optString("_regCountry");
            int timeZone = jsonObject.optInt("_timeZone");
            sILoginResponse.onLoginWithMaster(tag, configState, clientVersionLimit, clientVersionLatest, clientVersionLatestWizard, clientAudioModeValue,
                    ticket, regRegion, regCountry, timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onCheckVerifyCode(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String phoneNum = jsonObject.getString("_phoneNum");
            String verifyCode = jsonObject.getString("_verifyCode");
            int requestType = jsonObject.getInt("_requestType");

            sILoginResponse.onAccountEvent(tag, phoneNum, verifyCode, requestType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryAccountEx(int tag, String extra) {
        // Only the tag is used; the payload is ignored.
        sILoginResponse.onKickNotice(tag);
    }

    public static void onCheckPwd(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String account = jsonObject.getString("_account");
            int accountType = jsonObject.getInt("_accountType");
            // All three fields are required for onForceLogout to be called.
            String pwd = jsonObject.getString("_pwd");
            sILoginResponse.onForceLogout(tag, account, accountType, pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onRequestVerifyCode(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String phoneNum = jsonObject.getString("_phoneNum");
            int requestType = jsonObject.getInt("_requestType");
            String verifyCode = jsonObject.getString("_verifyCode");
            // Uses the same three fields as onCheckVerifyCode, but here requestType is passed
            // before verifyCode.
            sILoginResponse.onServerNotice(tag, phoneNum, requestType, verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onUnreg(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String content = jsonObject.optString("_content");
            sILoginResponse.onTokenEvent(tag, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyPing(int tag, String extra) {
        // Neither the tag nor the payload is passed on.
        sILoginResponse.onGetLineList();
    }


    public static void onSendAction(int tag, String extra) {

        // reports 0 when the payload cannot be parsed
        int actionType = 0;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            actionType = jsonObject.optInt("_actionType");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Being in finally, the call also runs after a failed parse; an exception other than
            // JSONException reaches the listener first and then propagates.
            sILoginResponse.onLoginStateChanged(tag, actionType);
        }

    }

    public static void onAuthAccount(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // Four fields are required. The forbid, region, test and reason fields fall back to 0,
            // and _activeAuthKey falls back to an empty string.
            int userId = jsonObject.getInt("_userID");
            int pesPort = jsonObject.getInt("_pesPort");
            String pesAddr = jsonObject.getString("_pesAddr");
            String loginAuthKey = jsonObject.getString("_loginAuthKey");

            int reason = jsonObject.optInt("_reason");
            int forbidDur = jsonObject.optInt("_forbidDur");
            int forbidType = jsonObject.optInt("_forbidType");
            int regRegion = jsonObject.optInt("_regRegion");
            int test = jsonObject.optInt("_test");
            String activeAuthKey = jsonObject.optString("_activeAuthKey", "");

            List<PesAddress> pesAddresses = PesConfig.parsePesAddressJson(pesPort, pesAddr);
            PesAddress pesAddress;
            // All parsed addresses are stored, but only the first is handed to the listener; if
            // none are parsed, a new PesAddress is used and PesConfig is left unchanged.
            if (pesAddresses.size() > 0) {
                pesAddress = pesAddresses.get(0);
                PesConfig.updateAddresses(pesAddresses);
            } else {
                pesAddress = new PesAddress();
            }

            // Only reason 1 takes the sign-up path. Any other value, including a missing _reason
            // read as 0, goes to the login path with the same arguments.
            if (reason == 1) {
                sILoginResponse.onSignUpWithStealth(tag, userId, loginAuthKey, activeAuthKey, pesAddress.getAddress(), pesAddress.getPesIp(), pesAddress.getPesPort(), forbidType, forbidDur, regRegion, test);
            } else {
                sILoginResponse.onLoginWithStealth(tag, userId, loginAuthKey, activeAuthKey, pesAddress.getAddress(), pesAddress.getPesIp(), pesAddress.getPesPort(), forbidType, forbidDur, regRegion, test);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onCheckAccountID(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String account = jsonObject.optString("_account");
            int accountType = jsonObject.optInt("_accountType");
            int isSame = jsonObject.optInt("_isSame");
            // isSame is true only for exactly 1; 0, a missing field or any other number gives
            // false.
            sILoginResponse.onSetupComplete(tag, account, accountType, isSame == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyModifyCountry(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int userId = jsonObject.optInt("_userID");
            int regRegion = jsonObject.optInt("_regRegion");
            String regCountry = jsonObject.optString("_regCountry");
            // The tag is not forwarded here, unlike in most handlers in this class.
            sILoginResponse.onRegionUpdated(userId, regRegion, regCountry);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetLanguage(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String language = jsonObject.optString("_language");
            sILoginResponse.onBlacklistUpdated(tag, language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserIDByAccount(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String account = jsonObject.getString("_account");
            int accountId = jsonObject.getInt("_accountID");
            int accountType = jsonObject.getInt("_accountType");
            // accountId is passed after accountType, the reverse of the order in which the fields
            // are read.
            sILoginResponse.onAccountNotice(tag, account, accountType, accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onBindPhone(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int userId = jsonObject.getInt("_userID");
            String bindPhone = jsonObject.getString("_bindPhone");

            // Both fields are required; onLoginError receives the same two values that
            // onConfirmBindPhone passes to onBindPhoneResult.
            sILoginResponse.onLoginError(tag, userId, bindPhone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onConfirmBindPhone(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int userId = jsonObject.getInt("_userID");
            String bindPhone = jsonObject.getString("_bindPhone");

            sILoginResponse.onBindPhoneResult(tag, userId, bindPhone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onLogout(int tag, String extra) {
        sILoginResponse.onKickedOff(tag);
    }

    public static void onRequestThirdAccountVerifyCode(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // Every field has a default, so the listener is skipped only when the payload is not a
            // JSON object.
            String iid = jsonObject.optString("_account", "");
            int aid = jsonObject.optInt("_accountType", 0);
            String phone = jsonObject.optString("_phoneNum", "");
            sILoginResponse.onServerError(tag, iid, aid, phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onResetPassword(int tag, String extra) {
        // Ignores both the tag and the payload.
        sILoginResponse.onEmpty();
    }

    public static void onReportLocation(int tag, String extra) {
        // Ends the transaction with true for any tag, without reading the payload.
        TransactionManager.endTransaction("key_uploadLocationInfo", true);
    }

    public static void onHasPasswd(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int hasPasswd = jsonObject.getInt("_hasPwd");
            // Only _hasPwd comes from the payload; the second and third arguments are fixed at an
            // empty string and 0.
            sILoginResponse.onSessionStatus(tag, "", 0, hasPasswd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onForgetPasswd(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String phoneNumber = jsonObject.getString("_phoneNum");
            String verifyCode = jsonObject.getString("_verifyCode");
            String password = jsonObject.getString("_newPasswd");
            sILoginResponse.onAccountResult(tag, phoneNumber, verifyCode, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onSetPasswd(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // Only _userID is read; if it is missing, onReconnected is not called.
            int userId = jsonObject.getInt("_userID");
            sILoginResponse.onReconnected(tag, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
