/*
 * Wraps call and audio-loop commands for the native bridge: each method packs its arguments into a
 * map and passes a command name to PpcpBridge.requestWithParams. Commands without arguments pass
 * null instead of a map, and only getNetState reads the bridge's reply.
 */
package request;

import app.obdefen.PpcpBridge;

import java.util.HashMap;
import java.util.Map;

public class CallRequest {
    public static void setCallInfo(int callModule) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_callModule", callModule);

        PpcpBridge.requestWithParams("setCallInfo", paramsMap);
    }

    public static void callVideoStateChanged() {
        PpcpBridge.requestWithParams("callVideoStateChg", null);
    }

    public static void speakerOn(boolean isOn) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("isOn", isOn);

        PpcpBridge.requestWithParams("speakerOn", paramsMap);
    }

    public static void pausePlay(int isPause) {
        // pausePlay sends isPause as an int while pauseMic sends a boolean under the same key, so
        // each command gets the type its caller passes.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("isPause", isPause);

        PpcpBridge.requestWithParams("pausePlay", paramsMap);
    }

    public static void pauseMic(boolean isPause) {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("isPause", isPause);

        PpcpBridge.requestWithParams("pauseMic", paramsMap);
    }

    public static void stopLoop() {
        PpcpBridge.requestWithParams("stopLoop", null);
    }


    public static void startLoop(int recordSourceType, int streamType, String samplingRates) {
        // The sampling rates travel as one string, unparsed here, alongside the integer source and
        // stream types.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("_recordSourceType", recordSourceType);
        paramsMap.put("_streamType", streamType);
        paramsMap.put("_samplingRates", samplingRates);

        PpcpBridge.requestWithParams("startLoop", paramsMap);
    }

    public static int getNetState() {
        Map<String,Object> paramsMap = new HashMap<>();
        int netStatus;
        try {
            // The reply is parsed as a decimal integer; a null or non-numeric reply throws
            // NumberFormatException, which falls back to 3. For example a reply of "1" returns 1,
            // while "" returns 3.
            netStatus = Integer.valueOf(PpcpBridge.requestWithParams("getNetState", paramsMap));
        }catch (NumberFormatException e){
            e.printStackTrace();
           return 3;   //解析失败时返回 3
        }
        return netStatus;
    }
}
