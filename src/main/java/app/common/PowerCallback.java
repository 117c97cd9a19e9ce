/*
 * Declares the callbacks through which power, flag and location-related server results are
 * delivered; PowerResponseHandler implements every one of them. Most take a result code first, but
 * onReady and onLoadComplete take nothing, and onEvent, onNotify500001 and onSendPackOverspeed
 * lead with other values.
 */
package app.common;

import location.LocationTag;

import java.util.List;

import app.model7.PowerUpdate;

public interface PowerCallback {
    void onBatchUpdate(int result, List<PowerUpdate> updateList);

    void onEvent(int type, String json);

    void onGuestCheck(int result, int host);

    void onInteractNotifySet(int result, int flag);

    void onLoadComplete();

    void onNotify500001(int host);

    void onNotify500002(int result, int host);

    void onPlayEffect(int result, int agencyId);

    void onQueryFlag(int result, int flag);

    void onQueryUserAllPower2(int result, int power);

    void onQueryUserPower(int result, int flag);

    void onQueryUserPowerEx2(int result, int powerType, boolean hasPower, int id, int cost, int costValue);

    void onQueryUserPurePower2(int result, int powerType, boolean hasPower);

    void onReady();

    void onSendPackOverspeed(int count, List<LocationTag> locationTagList);

    /**
     * Here the result comes second, after hostId.
     */
    void onSensitiveWordChecked(int hostId, int result);

    void onSetFlagA(int result, int flag);

    void onSetFlagB(int result, int flag);

    void onSetGuestFlag(int result, int flag);

    void onSetMasterPower(int result, int flag, int masterId);

    void onSwitchChanged(int result, int flag);
}
