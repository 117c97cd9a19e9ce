/*
 * Routes string-keyed requests from the app to a native client and sends its callbacks to one
 * listener. initialize() opens the client with handleCallback as its callback and points the call
 * manager at PpcpJni, so call-manager requests also pass through request(). request() puts the
 * listed account calls on a single worker thread while the GK link is down, answers a few
 * functions itself, and passes the rest to the native client synchronously. Events built here
 * (onQueryInitData, onLogout) reach the same listener through dispatchToListener.
 */
package app.obdefen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.cpp.response.booter.RemoteServiceProxyPpcpListener;

import booter.PeriodicTimer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.manager.UserCardManager2;
import cn.velmeria.common.torvedor.config.configtable.Quota;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.PpcpRequestProxy;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallbackInterface;
import com.obdefen.manger.PpcpInterface;
import com.obdefen.manger.PpcpListener;
import com.yw.canvas.YWCanvasManager;

import analytics.PcsLogger;

import app.call.CallListener;

import app.common.FilePaths;
import app.common.UserCardDelegate;

import app.context.AppContext;

import app.domain.GkDomainSelector;

import app.log.Log2;

import common.audio.mode.AudioModeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the app and the native PPCP client: forwards requests and dispatches callbacks.
 */
public class PpcpBridge {

    // Requests handed straight to the native client on a worker thread while the GK connection is down.
    private static final String[] requestMethodNames = {
            "queryAccountEx",
            "regAccount",
            "activeAccount",
            "queryPesAddr",
            "checkPwd",
            "requestVerifyCode",
            "checkVerifyCode",
            "forgetPassword",
            "getLatestVersionBeforeReg",
            "sendStartApp",
            "bindPhone",
            "confirmBindPhone",
            "queryUserIDByAccount",
            "checkAccountID",
            "getPayKey",
            "addActiveStatisticalInfo"
    };

    /**
     * Stays null until initialize() gets past its constructor; while null, the fall-through path
     * of request() returns an empty string.
     */
    private static PpcpInterface ppcpInterface;
    /**
     * Set only after every setup step succeeds, so a failed initialize() leaves it false and a
     * later call runs the whole setup again.
     */
    private static boolean initialized;
    /**
     * Receives both native callbacks and the events built here; dispatchToListener treats null as
     * "not handled".
     */
    private static RemoteServiceProxyPpcpListener remoteListener;

    /**
     * Synchronized so that two threads calling at once cannot both see initialized as false and
     * open the client twice.
     */
    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        remoteListener = new RemoteServiceProxyPpcpListener();
        try {
            ppcpInterface = new PpcpInterface();
            // Call-manager requests go to PpcpJni, which loops them back into request() and so
            // through the same offline queueing and local handling.
            CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpBridge.PpcpJni(), new CallListener());

            CallbackInterface cif = new CallbackInterface();
            PpcpListener listener = PpcpBridge::handleCallback;
            cif.setCallBackListener(listener);

            String nativePath = AppContext.getAppContext().getApplicationInfo().nativeLibraryDir + "/";
            Log2.fatal("nativePath is " + nativePath);

            // The canvas manager below gets the same library path, integer argument and dump
            // directory.
            ppcpInterface.openClient(cif, nativePath, 2, AppContext.getAppContext(),
                    FilePaths.getBaseFilePath("dump"));
            YWCanvasManager.getInstance().initManager(nativePath, 2, FilePaths.getBaseFilePath("dump"));

            Log2.error("initJniLocal success.");
            initialized = true;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log2.logException(ex, "initJni.Exception", true);
        }
    }

    public static void registerDelegates() {
        PpcpRequestProxy.setDelegate(PpcpBridge::requestWithParams);
        UserCardManager2.setDelegate(new UserCardDelegate());
    }

    /**
     * A native onLogout is dropped and reported as unhandled, so the listener gets onLogout only
     * from sendLogout when the app itself logs out.
     */
    private static boolean handleCallback(int callId, String funcName, String jsonInfo) {
        if ("onLogout".equals(funcName)) {
            return false;
        }
        return PpcpBridge.dispatchToListener(callId, funcName, jsonInfo);
    }

    /**
     * Runs on the dispatcher's single thread; the native result is discarded and any exception is
     * printed and dropped.
     */
    private static void sendRequest(String method, String jsonInfo) {
        GkDomainSelector.setGkDomainIfNeeded(false);
        try {
            ppcpInterface.Request(method, jsonInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All puts share one try block, so a JSONException skips the remaining keys but the partial
     * object is still dispatched; _binderstate reflects the initialized flag at the time this
     * runs.
     */
    private static void sendInitData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_configAlarmType", PeriodicTimer.getAudioModeValue());
            jsonObject.put("_alarmType", PeriodicTimer.getAudioMode());
            jsonObject.put("_alarmInterval", PeriodicTimer.getIntervalSeconds());
            jsonObject.put("_heartbeatInterval", 0);
            jsonObject.put("_alarmTypeTest", false);
            jsonObject.put("_recordSourceType", AudioModeManager.getAdapter().getConfig().getRecordSourceType());
            jsonObject.put("_streamType", AudioModeManager.getAdapter().getConfig().getStreamType());
            jsonObject.put("_binderstate", isInitialized());
            jsonObject.put("_processid", android.os.Process.myPid());
            jsonObject.put("_ip", MasterManager.getMaster().getPesIP());
            jsonObject.put("_port", MasterManager.getMaster().getPesPort());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonInfo = jsonObject.toString();
        Log2.debug("PPCPMsgManager", String.format("func:%s json:%s", "onQueryInitData", jsonInfo));
        // Call id 0 marks events built here rather than by the native client.
        PpcpBridge.dispatchToListener(0, "onQueryInitData", jsonInfo);
    }

    private static void sendLogout() {
        Log2.debug("PPCPMsgManager", String.format("func:%s", "onLogout"));
        PpcpBridge.dispatchToListener(0, "onLogout", "");
    }

    /**
     * Null params, or a map JSONObject cannot convert, leave jsonInfo as an empty string; the
     * request is still sent.
     */
    public static String requestWithParams(@NonNull String func, @Nullable Map<String, ?> params) {
        String jsonInfo = "";
        try {
            if (params != null) {
                JSONObject jsonObject = new JSONObject(params);
                jsonInfo = jsonObject.toString();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log2.logException(e, "request.Exception", true);
        }
        return request(func, jsonInfo);
    }

    /**
     * Checks run in order: offline queue, then queryInitData, isUserOnline, setQuotas, logout,
     * then the native client. For example "checkPwd" with GK down is queued and returns "false" at
     * once, whatever the native call later does; with GK up it falls through to the synchronous
     * native call.
     */
    public static String request(String func, String jsonInfo) {
        PcsLogger.INSTANCE.logRequest(func, jsonInfo);

        if (!GkDomainSelector.isGkConnected()) {
            for (String method : requestMethodNames) {
                if (method.equals(func)) {
                    Dispatcher.runOnSingleThread(() -> PpcpBridge.sendRequest(func, jsonInfo));
                    return "false";
                }
            }
        }

        // Returns the function name as an acknowledgment; the data arrives later as an
        // onQueryInitData event.
        if ("queryInitData".equals(func)) {
            Dispatcher.runOnSingleThread(PpcpBridge::sendInitData);
            return "queryInitData";
        }

        if ("isUserOnline".equals(func)) {
            return MasterManager.isUserOnline() ? "true" : "false";
        }

        // Expects {"quotas":[strings]}; initQuotas runs only after every entry parses, so a JSON
        // error returns "false" and leaves quotas unchanged.
        if ("setQuotas".equals(func)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonInfo);
                JSONArray jsonArray = jsonObject.getJSONArray("quotas");
                List<Quota> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(Quota.fromStr(jsonArray.getString(i)));
                }
                PpcpResponseMapper.initQuotas(list);
                return "true";
            } catch (JSONException e) {
                e.printStackTrace();
                return "false";
            }
        }

        // Queues the local onLogout event, then makes the native logout call on this thread and
        // returns its result, or "" if it throws.
        if ("logout".equals(func)) {
            Dispatcher.runOnSingleThread(PpcpBridge::sendLogout);
            String result = "";
            try {
                result = ppcpInterface.Request(func, jsonInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        // Exceptions here are logged and reported and become an empty result.
        if (ppcpInterface != null) {
            try {
                return ppcpInterface.Request(func, jsonInfo);
            } catch (Exception ex) {
                Log2.logException(ex, "PpcpRequestException", true);
                FirebaseCrashlytics.getInstance().recordException(ex);
                return "";
            }
        }

        return "";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the same flag as isInitialized().
     */
    public static boolean isReady() {
        return initialized;
    }

    private static boolean dispatchToListener(int callId, String funcName, String jsonInfo) {
        return remoteListener != null && remoteListener.onRecvData(callId, funcName, jsonInfo);
    }

    // Routes requests coming from the call manager back through request().
    static class PpcpJni extends PpcpInterface {

        /**
         * Sends every call-manager request back into PpcpBridge.request().
         */
        @Override
        public String Request(String func, String info) {
            return PpcpBridge.request(func, info);
        }

    }
}
