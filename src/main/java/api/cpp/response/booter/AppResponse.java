/*
 * Turns JSON payloads for version, kick-off, offline, moment, init-data, PES address, action and
 * toast events into calls on a login listener, settings flags or app messages. Each public static
 * method takes a tag and a JSON string, reads named fields and forwards them. For most handlers, a
 * parse failure or a missing required field is printed and the event goes no further. The handlers
 * that call the listener all use one static instance, and none depends on another having run
 * first.
 */
package api.cpp.response.booter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.account2.LoginCallbackHandler;
import app.account2.LoginResponseListener;
import app.common.RedDotRefresher;
import app.maintenance.DiagnosticLogger;
import app.maintenance.IpcBean;
import app.settings.MomentSettings;
import app.size.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pes.PesConfig;

import app.pes.PesAddress;

public class AppResponse {

    /**
     * Created once when the class loads and used by every listener-bound handler here;
     * RegisterResponse builds its own separate LoginCallbackHandler.
     */
    private static final LoginResponseListener sILoginResponse = new LoginCallbackHandler();

    public static void onGetLatestVersion(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // getInt throws JSONException when a key is missing or not numeric, so if any of these
            // three is absent the listener is not called.
            int clientVersionLimit = jsonObject.getInt("_clientVersionLimit");//客户端允许版本最低线
            int clientVersionLatest = jsonObject.getInt("_clientVersionLatest");//当前版本
            int clientVersionLatestWizard = jsonObject.getInt("_clientVersionLatestWizard");//官网最新版本
            sILoginResponse.onGetLatestVersion(tag, clientVersionLimit, clientVersionLatest, clientVersionLatestWizard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same three fields and calls the same listener method as onGetLatestVersion, so
     * only the tag passed through separates the two results.
     */
    public static void onGetLatestVersionBeforeReg(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int clientVersionLimit = jsonObject.getInt("_clientVersionLimit");//客户端允许版本最低线
            int clientVersionLatest = jsonObject.getInt("_clientVersionLatest");//当前版本
            int clientVersionLatestWizard = jsonObject.getInt("_clientVersionLatestWizard");//官网最新版本
            sILoginResponse.onGetLatestVersion(tag, clientVersionLimit, clientVersionLatest, clientVersionLatestWizard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onKickOff(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int reason = jsonObject.getInt("_reason");//注销原因
            String message = jsonObject.getString("_message");//提示信息
            sILoginResponse.onLogoutResult(reason, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyBlogUpd(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // optInt yields 0 for a missing or non-numeric _type, so such a payload takes the
            // first branch; for example {} sets the friend flag.
            int channel = jsonObject.optInt("_type");//0 亲友圈更新  1 全部圈子更新
            if (channel == 0) {
                MomentSettings.setMomentFriend(true);
            } else if (channel == 1) {
                // With registration region 8, a type 1 update sets no flag but still reaches the
                // refresh and message below.
                if (MasterManager.getMaster().getRegRegion() != 8) {
                    MomentSettings.setMomentFamily(true);
                }
            }
            //刷新红点状态
            RedDotRefresher.refreshInBackground();
            // Sent for any _type value, including ones matching neither branch; skipped only when
            // the payload fails to parse.
            MessageProxy.sendMessage(40000024);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onOffline(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int reason = jsonObject.getInt("_reason");//离线原因
            sILoginResponse.onDisconnected(reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean onQueryInitData(int tag, String extra) {

        try {
            JSONObject jsonObject = new JSONObject(extra);
            int configAlarmType = jsonObject.getInt("_configAlarmType");
            int alarmType = jsonObject.getInt("_alarmType");
            int alarmInterval = jsonObject.getInt("_alarmInterval");
            // The two long fields go through JsonUtils.getLong. Every other field is required, and
            // a missing one aborts before the bean is built, so no message is posted.
            long heartbeatInterval = JsonUtils.getLong(jsonObject, "_heartbeatInterval");
            boolean alarmTypeTest = jsonObject.getBoolean("_alarmTypeTest");
            int recordSourceType = jsonObject.getInt("_recordSourceType");
            int streamType = jsonObject.getInt("_streamType");
            boolean binderState = jsonObject.getBoolean("_binderstate");
            int processId = jsonObject.getInt("_processid");
            long ip = JsonUtils.getLong(jsonObject, "_ip");
            int port = jsonObject.getInt("_port");
            IpcBean ipcBean = new IpcBean();
            ipcBean.configAlarmType = configAlarmType;
            ipcBean.alarmType = alarmType;
            ipcBean.alarmInterval = alarmInterval;
            ipcBean.heartbeatInterval = heartbeatInterval;
            ipcBean.alarmTypeTest = alarmTypeTest;
            ipcBean.recordSourceType = recordSourceType;
            ipcBean.streamType = streamType;
            ipcBean.binderState = binderState;
            ipcBean.processId = processId;
            ipcBean.ip = ip;
            ipcBean.port = port;
            DiagnosticLogger.logAlarm(ipcBean.toString());
            MessageProxy.sendMessage(40000022, ipcBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true whether or not parsing succeeded, so the result cannot signal a malformed
        // payload.
        return true;
    }

    public static void onQueryPesAddr(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            int userId = jsonObject.getInt("_userID");
            int pesPort = jsonObject.getInt("_pesPort");
            String pesAddr = jsonObject.getString("_pesAddr");
            List<PesAddress> pesAddresses = PesConfig.parsePesAddressJson(pesPort, pesAddr);
            // Addresses are replaced only when parsing yields at least one entry; with an empty
            // list this call leaves PesConfig untouched, yet the listener is still told about the
            // user ID.
            if (pesAddresses.size() > 0) {
                PesConfig.updateAddresses(pesAddresses);
            }
            sILoginResponse.onPesAddressUpdated(tag, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
            // Placing the call in finally means a failed parse still notifies the listener; an
            // exception other than JSONException reaches the listener first and then propagates.
            sILoginResponse.onLoginStateChanged(tag, actionType);
        }

    }

    public static void onShowToast(int tag, String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // Both fields are required; a type other than 0 is parsed but posts nothing.
            int type = jsonObject.getInt("_type");
            String content = jsonObject.getString("_content");
            if (type == 0) {//提示弹窗
                MessageProxy.sendMessage(40000039, type, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onReportDeviceDetection(int tag, String extra) {
        //No operation
    }

    public static void onPesSessionConnected(int tag, String extra) {
        sILoginResponse.onPesSessionConnected();
    }

}
