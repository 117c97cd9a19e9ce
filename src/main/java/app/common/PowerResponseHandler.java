/*
 * Handles power and flag results by updating local state and posting numbered messages through
 * MessageProxy. Most handlers act only when result is 0, writing to LocationReporter,
 * SettingsStore or MasterManager's master, and then post a message; some post it whatever the
 * result. Several also end TransactionManager transactions or send follow-up requests.
 */
package app.common;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;

import app.location.LocationHelper;
import app.location2.LocationReporter;
import app.log.Log2;
import app.model7.PowerExInfo;
import app.model7.PowerUpdate;
import app.model7.SensitiveWordResult;
import app.settings.MomentSettings;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import location.LocationTag;

import request.GiftRequests;
import request.UserRequests;

import java.util.List;
import java.util.Locale;

public class PowerResponseHandler implements PowerCallback {
    @Override
    public void onSetFlagB(int result, int flag) {
        if (result == 0) {
            // A flag of 1 turns listening on; any other value turns it off.
            LocationReporter.setLocationListening(flag == 1);
            MessageProxy.sendMessage(40030043, flag);
        }
    }

    @Override
    public void onSwitchChanged(int result, int flag) {
        if (result == 0) {
            LocationReporter.setSessionFlag(flag == 1);
            MessageProxy.sendMessage(40030041, flag);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onLoadComplete() {
        MomentSettings.setFollow(true);
        RedDotRefresher.refresh();
        RedDotRefresher.refresh();
    }

    @Override
    public void onBatchUpdate(int result, List<PowerUpdate> updateList) {
        // Ignores result and requires a non-null list; every update is stored before a single
        // empty message is posted.
        for (PowerUpdate powerUpdate : updateList) {
            OperationGuard.putResult(powerUpdate);
        }
        MessageProxy.sendEmptyMessage(40000040);
    }

    @Override
    public void onGuestCheck(int result, int host) {
        Master master = MasterManager.getMaster();
        // A missing master or a user id of 0 counts as a guest, and nothing is posted.
        if (master == null || master.getUserId() == 0) {
            Log2.debug("user is guest");
        } else {
            MessageProxy.sendMessage(40030015, result, host);
        }
    }

    @Override
    public void onSetGuestFlag(int result, int flag) {
        if (result == 0) {
            // Inverted: flag 0 stores true, and any other flag stores false.
            SettingsStore.setStrangerApply(flag == 0);
        }
    }

    @Override
    public void onSetFlagA(int result, int flag) {
        if (result == 0) {
            LocationReporter.setSessionFlag(flag == 1);
            MessageProxy.sendMessage(40030041, flag);
        }
    }

    @Override
    public void onSensitiveWordChecked(int hostId, int result) {
        // Result 1 marks the master's name legal unless hostId is 1020047, result 3 ends the
        // custom label check transaction with hostId, and other results are posted. Every path
        // then ends the sensitive word transaction with both values.
        if (result == 1) {
            MasterManager.getMaster().setNameIsLegal(hostId != 1020047);
        } else if (result == 3) {
            TransactionManager.endTransaction("CustomLabel_Check", hostId);
        } else {
            MessageProxy.sendMessage(40000016, hostId, result);
        }
        TransactionManager.endTransaction("CheckSensitiveWordKey", new SensitiveWordResult(hostId, result));
    }

    @Override
    public void onSendPackOverspeed(int count, List<LocationTag> locationTagList) {
        Log2.warn("onSendPackOverspeed");
        // The warning is always logged; the toast, with one line of count and name per tag,
        // appears only when debug config is enabled.
        if (DebugConfig.isEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("onSendPackOverspeed: totalSize = ");
            sb.append(count);
            sb.append(":\n");
            for (LocationTag locationTag : locationTagList) {
                sb.append(String.format(Locale.ENGLISH, "----count:%d, func: %s\n", Integer.valueOf(locationTag.value), locationTag.name));
            }
            ToastUtil.showToast(sb.toString());
        }
    }

    @Override
    public void onNotify500001(int host) {
        MessageProxy.sendMessage(40500001, host);
    }

    @Override
    public void onNotify500002(int result, int host) {
        MessageProxy.sendMessage(40500002, result, host);
    }

    @Override
    public void onSetMasterPower(int result, int flag, int masterId) {
        // Local flags change only on success for the current master, but the message is posted in
        // every case. The cast keeps the low 16 bits, so a flag of 98304 becomes -32768.
        if (result == 0 && MasterManager.isMaster(masterId)) {
            LocationReporter.setFlags((short) flag);
            LocationReporter.setRunning(true);
            LocationHelper.reportLocationState(LocationHelper.isLocationSwitchOn());
        }
        MessageProxy.sendMessage(40000020, result, flag, Integer.valueOf(masterId));
    }

    @Override
    public void onQueryUserPurePower2(int result, int powerType, boolean hasPower) {
        Log2.debug("onQueryUserPurePower(), result:" + result + " powerType:" + powerType + " hasPower:" + hasPower);
    }

    @Override
    public void onQueryUserAllPower2(int result, int power) {
        Log2.debug("onQueryUserAllPower(), result:" + result + " power:" + power);
        MessageProxy.sendMessage(40000021, result, power);
    }

    @Override
    public void onQueryUserPower(int result, int flag) {
        // Applies the flags without checking result, then requests the master's user card before
        // posting.
        LocationReporter.setFlags((short) flag);
        UserRequests.queryUserCard(MasterManager.getMasterId(), 0);
        MessageProxy.sendMessage(40000019, result, flag);
    }

    @Override
    public void onQueryUserPowerEx2(int result, int powerType, boolean hasPower, int id, int cost, int costValue) {
        Log2.debug("onQueryUserPowerEx(), result:" + result + " powerType:" + powerType + " hasPower:" + hasPower + " id:" + id + " cost:" + cost + " costValue:" + costValue);
        // The five query values travel as one PowerExInfo object in the message.
        MessageProxy.sendMessage(40120001, result, new PowerExInfo(powerType, hasPower, id, cost, costValue));
    }

    @Override
    public void onEvent(int type, String json) {
    }

    @Override
    public void onQueryFlag(int result, int flag) {
        // Only a success queries the master's gifts; the result is posted either way.
        if (result == 0) {
            GiftRequests.queryUserGift(MasterManager.getMasterId());
        }
        MessageProxy.sendMessage(40230001, result);
    }

    @Override
    public void onInteractNotifySet(int result, int flag) {
        if (result == 0) {
            SettingsStore.putBooleanSetting("is_open_interact_notify", flag == 1);
        }
    }

    @Override
    public void onPlayEffect(int result, int agencyId) {
        if (result == 0) {
            MessageProxy.sendMessage(40270001, agencyId);
        }
    }
}
