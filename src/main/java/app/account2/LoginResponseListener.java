/*
 * Declares the callbacks through which parsed login, sign-up, session and connection results
 * arrive. Each result comes as separate typed arguments, so adding a field changes this interface
 * and every implementer.
 */
package app.account2;

import androidx.annotation.NonNull;

/**
 * Login, sign-up and session results of the native client, as RegisterResponse and AppResponse
 * hand them on after parsing the reply payloads.
 */
public interface LoginResponseListener {

    void onAccountEvent(int resultCode, String description, String sessionId, int status);

    void onForceLogout(int resultCode, String description, int time, String sessionId);

    void onAccountNotice(int result, String description, int type, int value);

    void onAccountResult(int result, String account, String token, String extra);

    void onTokenEvent(int resultCode, String sessionId);

    void onServerNotice(int resultCode, String data, int time, String sessionId);

    void onServerError(int resultCode, String description, int time, String sessionId);

    void onSessionStatus(int result, String sessionId, int expired, int hasPassword);

    void onEmpty();

    void onLoginError(int result, int time, String sessionId);

    /**
     * Carries the same version fields, lowestVerLimit, lastestClientVersion and needWizard, that
     * onLoginWithMaster also delivers.
     */
    void onGetLatestVersion(int result, int lowestVerLimit, int lastestClientVersion, int needWizard);

    void onKickNotice(int cmdSeq);

    void onBindPhoneResult(int result, int needBind, String phoneNumber);

    void onLogoutResult(int result, String message);

    void onSetupComplete(int result, String errorDescribe, int errorCode, boolean isSendSms);

    /**
     * Stealth login carries accompanyNum and isSecondaryPwd in the slots where stealth sign-up
     * carries serverFlag and sex. Keep their argument orders apart.
     */
    void onLoginWithStealth(int result, int userId, String sessionId, String selfRoomId,
                            String pesAddr, long pesVirtualIP, int pesPort, int accompanyNum, int isSecondaryPwd, int state, int flag);

    void onSignUpWithStealth(int result, int userId, String sessionId, String selfRoomId,
                             String pesAddr, long pesVirtualIP, int pesPort, int serverFlag, int sex, int state, int flag);

    void onKickedOff(int result);

    void onDisconnected(int status);

    void onReconnected(int result, int status);

    void onPesSessionConnected();

    void onPesAddressUpdated(int result, int userId);

    void onBlacklistUpdated(int resultCode, String language);

    /**
     * The country is declared non-null, so implementers may use it without a check.
     */
    void onRegionUpdated(int userId, int region, @NonNull String country);

    void onLoginStateChanged(int resultCode, int type);

    void onLoginWithMaster(int result, int accountFlags, int lowestVerLimit, int lastestClientVersion,
                           int needWizard, int channel, String sessionId, int regRegion,
                           String regCountry, int timeZone);

    /**
     * Takes no arguments, like onEmpty and onPesSessionConnected.
     */
    void onGetLineList();
}
