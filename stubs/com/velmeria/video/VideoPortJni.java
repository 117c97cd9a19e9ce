// Stand-in for the AV SDK's native video port (com.velmeria.video.VideoPortJni, a JNI facade over
// the video transport, codec and recorder .so). It keeps the session state it is asked to set up
// and logs each session-level call; no frame is captured, converted, sent, received or recorded.
package com.velmeria.video;

import android.util.Log;

public class VideoPortJni {

    private static final String TAG = "VideoPortStandIn";

    private static String serverAddress = "";

    public static synchronized boolean Init(String serverAddress, int serverPort, int appId, long userId,
                                            String[] dnsHosts, String token, int mode) {
        Log.i(TAG, "Init " + serverAddress + ":" + serverPort + " app=" + appId + " user=" + userId + " mode=" + mode);
        VideoPortJni.serverAddress = serverAddress == null ? "" : serverAddress;
        return true;
    }

    public static synchronized void Uninit() {
        Log.i(TAG, "Uninit");
        serverAddress = "";
    }

    public static String GetCurrentServerIP() {
        return serverAddress;
    }

    public static void InitLog(int level, String tag, int module) {
        Log.i(TAG, "InitLog level=" + level + " module=" + module);
    }

    public static void UninitLog() {
    }

    public static void LogDebug(String message) {
        Log.d(TAG, message);
    }

    public static void LogError(String message) {
        Log.e(TAG, message);
    }

    public static void LogFine(String message) {
        Log.v(TAG, message);
    }

    public static void LogInfo(String message) {
        Log.i(TAG, message);
    }

    public static void LogWarning(String message) {
        Log.w(TAG, message);
    }

    public static synchronized boolean CreateCaptureStream(int bitRate, int fps, int codecType, int flags) {
        Log.i(TAG, "CreateCaptureStream " + bitRate + "/" + fps + " codec=" + codecType);
        return true;
    }

    public static synchronized void DestroyCaptureStream() {
        Log.i(TAG, "DestroyCaptureStream");
    }

    public static synchronized boolean AddPlayStream(long ssrc) {
        Log.i(TAG, "AddPlayStream " + ssrc);
        return true;
    }

    public static synchronized void RemovePlayStream(long ssrc) {
        Log.i(TAG, "RemovePlayStream " + ssrc);
    }

    public static void ChangeDisplayType(long ssrc, int type) {
        Log.i(TAG, "ChangeDisplayType " + ssrc + " -> " + type);
    }

    // 0: no network problem reported for the stream.
    public static int GetNetState(long ssrc) {
        return 0;
    }

    public static void EnableNetTransLocal() {
        Log.i(TAG, "EnableNetTransLocal");
    }

    public static void DisableNetTransLocal() {
        Log.i(TAG, "DisableNetTransLocal");
    }

    // No remote frame ever arrives here.
    public static boolean GetEncodedFrameFromStream(long ssrc, byte[] data, int[] width, int[] height,
                                                    boolean videoOn, long videoSeq) {
        return false;
    }

    public static boolean GetI420FrameFromStream(long ssrc, byte[] data, int[] width, int[] size, int[] height,
                                                 boolean videoOn, long videoSeq) {
        return false;
    }

    // Frames handed in are dropped.
    public static void SendI420Frame(byte[] data, int width, int height, long timeStampMs, long rtpTimeStamp, int streamIndex) {
    }

    public static void SendH264Frame(byte[] data, int len, int a, int b, int c, long timeStamp, int type) {
    }

    public static boolean ABGRToI420(byte[] abgr, byte[] i420, int width, int height) {
        return true;
    }

    public static void ABGRToI420CropRotate(byte[] abgr, int width, int height, byte[] i420,
                                            int outWidth, int outHeight, int rotation) {
    }

    public static void I420ToARGB(byte[] i420, int width, int height, int[] argb) {
    }

    public static void I420Crop(byte[] src, int width, int height, byte[] dst, int outWidth, int outHeight) {
    }

    public static void I420Scale(byte[] src, int width, int height, byte[] dst, int outWidth, int outHeight) {
    }

    public static void I420FlipHorizontal(byte[] src, int width, int height, byte[] dst) {
    }

    public static void I420Rotate0(byte[] src, int width, int height, byte[] dst) {
    }

    public static void I420Rotate90(byte[] src, int width, int height, byte[] dst) {
    }

    public static void I420Rotate180(byte[] src, int width, int height, byte[] dst) {
    }

    public static void I420Rotate270(byte[] src, int width, int height, byte[] dst) {
    }

    public static void StartRecord(String outputPath, int width, int height, int bitRate, int fps,
                                   int audioSampleRate, int audioChannels, int audioBitrate, int a,
                                   String b, String c, String d, int source) {
        Log.i(TAG, "StartRecord " + outputPath + " " + width + "x" + height + " source=" + source);
    }

    public static void PauseRecord() {
        Log.i(TAG, "PauseRecord");
    }

    public static void ResumeRecord() {
        Log.i(TAG, "ResumeRecord");
    }

    public static void StopRecord() {
        Log.i(TAG, "StopRecord");
    }

    public static void RecordI420Frame(byte[] data, int width, int height, long timeStampMs, long rtpTimeStamp) {
    }

    public static void RecordH264Frame(byte[] data, int size, long timeStamp) {
    }

    public static void RecordPCM(byte[] data, int size) {
    }
}
