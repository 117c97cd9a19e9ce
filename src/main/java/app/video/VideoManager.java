/*
 * Runs one process-wide video session through the VideoPortJni native bridge: it starts and stops
 * the session, one local capture (camera or screen) and any number of remote display streams keyed
 * by ssrc. Most public methods return at once until initialize has succeeded, then post the real
 * work to the main handler, so capturer, playStreams, sessions and sessionActive are changed on
 * that thread. Results and stop events go back to the VideoEventListener through a separate events
 * handler. The call order is initialize, then startVideoSession, then capture and display calls.
 * Capture and display requests made while no session is active are dropped without a callback.
 * Activity pause and resume are passed on to every capturer and displayer registered in sessions.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;

import app.beauty.BeautyEffect;
import app.camera.CameraManager;
import app.encoder.VideoEncoder;
import app.video.common.EventsLooperManager;
import app.video.common.ScreenUtils;
import app.video.common.VideoLog;

import beauty.effect.CaptureBase;
import beauty.effect.VideoCapture;

import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import com.velmeria.video.VideoPortJni;

import app.frame.FrameListener;

import app.message.CoupleMessageBus;

import video.render.VideoRenderer;

import videorecord.VideoRecordManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements VideoCapture.SizeListener so a capturer can report surface size changes, which
 * onSizeChanged passes on to the event listener.
 */
public class VideoManager implements VideoCapture.SizeListener {

    /**
     * Holds the camera facing and the set of active remote streams. Its methods are synchronized
     * because getCameraType reads it without posting, while the main thread writes it.
     */
    private static class CameraState {
        /**
         * Holds only true entries, because setStreamActive removes a key on false, so a key being
         * present by itself means that stream is active.
         */
        private HashMap<Long, Boolean> streamActive = new HashMap<>();
        private CameraType cameraType;

        private CameraState() {
            cameraType = CameraType.kCameraNone;
        }

        public synchronized CameraType getCameraType() {
            return cameraType;
        }

        public synchronized void setCameraType(CameraType cameraType) {
            this.cameraType = cameraType;
        }

        public synchronized void setStreamActive(long ssrc, boolean active) {
            if (active)
                streamActive.put(ssrc, true);
            else
                streamActive.remove(ssrc);
        }

        /**
         * Swaps front and back only. kCameraNone and kCameraBackAndFront are left as they are, so
         * a toggle while no camera is running changes nothing.
         */
        public synchronized void toggleCameraType() {
            if (cameraType == CameraType.kCameraFront) {
                cameraType = CameraType.kCameraBack;
            } else if (cameraType == CameraType.kCameraBack) {
                cameraType = CameraType.kCameraFront;
            }
        }
    }

    /**
     * Built eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static final VideoManager instance = new VideoManager();
    /**
     * Set only by a successful initialize and never cleared in this class, so one initialize call
     * enables the public entry points for the life of the process.
     */
    private boolean started = false;
    private Context appContext = null;
    /**
     * Set by startVideoSession on success, by initPreview for screen capture, and cleared by
     * notifySessionStopped. Most notifiers read it when they run, not when they are posted.
     */
    VideoEventListener eventListener = null;
    /**
     * Holds either the camera sender made in startCaptureInternal or the screen sender made in
     * initPreview. It is null when no capture exists, and startCaptureInternal uses that null to
     * refuse a second start.
     */
    private ScreenVideoSender capturer = null;
    /**
     * Default rate passed to each newly built sender through setBitRate. A later setBitRate call
     * only changes this field, so it affects the next sender, not the running one.
     */
    private int bitRate = 200;
    /**
     * Both collections are created just before native Init and set back to null on Init failure
     * and on session stop, so they are non-null exactly while sessionActive is true.
     */
    private HashMap<Long, VideoDisplayer> playStreams = null;
    private ArrayList<CaptureBase> sessions = null;
    /**
     * True only from a successful VideoPortJni.Init until the stop runnable ends. The internal
     * methods check it on the main thread, where it is written.
     */
    private boolean sessionActive = false;
    private boolean initialized = false;
    /**
     * -1 means not set. initLog calls native InitLog only when level or module has been set
     * through setLogConfig.
     */
    private int logLevel = -1;
    private int logModule = -1;
    private String logTag = "";
    /**
     * Package-visible values for the current session: the server port, the encoder choice actually
     * used, and the mirrored flag of the latest display attempt.
     */
    int sessionPort = 0;
    boolean useHwEncoder = false;
    boolean mirrorPlay = false;
    private boolean pending = false;
    private CameraState cameraState = new CameraState();

    /**
     * True from a successful screen-capture stream creation until resetCapture. resetAudioRoute
     * does its work only while this is true.
     */
    private boolean capturing = false;
    private boolean audioPaused = false;

    /**
     * Set together from the accepted screen-capture grant and cleared together in resetCapture.
     */
    private Intent captureIntent = null;
    private int captureResultCode = 0;


    private VideoManager() {}

    /**
     * Shared teardown for screen capture and the audio route. resetAudioRoute runs before
     * capturing is cleared because it only acts while capturing is still true, so reversing these
     * steps would skip the audio reset.
     */
    private void resetCapture() {

        if (capturer != null) {
            capturer.stopScreenCapture();
        }

        resetAudioRoute();

        capturing = false;

        captureIntent = null;
        captureResultCode = 0;

    }

    /**
     * Returns false below API 29 (Q) and from API 34 (UPSIDE_DOWN_CAKE) on, so only API 29 to 33
     * can return true. In that range every maker returns true except Huawei, which returns true
     * only when the incremental version is non-null and does not contain "4.0.0". Example: a
     * Huawei device on API 30 with a null incremental returns false. The device details are logged
     * each time the range check passes.
     */
    private boolean needsCameraWorkaround() {

        if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q ||
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE))
            return false;

        String mod = android.os.Build.MODEL;
        String man = android.os.Build.MANUFACTURER;
        String ver = android.os.Build.VERSION.INCREMENTAL;
        String rel = android.os.Build.VERSION.RELEASE;

        VideoLog.logInfo("manufacturer: " + man + ", model: " + mod + ", version: " + ver +
                ", release: " + rel + ", product: " + Build.PRODUCT + ", display: " + android.os.Build.DISPLAY
                + ", sdkAPI: " + android.os.Build.VERSION.SDK_INT);

        if ("huawei".equalsIgnoreCase(man)) {
            if (ver != null && !ver.contains("4.0.0"))
                return true;
            else
                return false;
        }
        return true;
    }

    public enum PreviewType {
        kVideoPreviewBig,
        kVideoPreviewSmall
    }

    public enum UiOrientation {
        kUIOrientationPortrait,
        kUIOrientationLandscape,
        kUIOrientationReversePortrait,
        kUIOrientationReverseLandscape,
        kUIOrientationUnknown
    }

    /**
     * Each constant carries the code that applyDisplayType passes to
     * VideoPortJni.ChangeDisplayType.
     */
    public enum DisplayType {
        kVideoDisplayTypeH264(96),
        kVideoDisplayTypeH264Small(97);

        private final int code;

        DisplayType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum CameraType {
        kCameraNone,
        kCameraBack,
        kCameraFront,
        kCameraBackAndFront
    }

    public static class SessionConfig {
        public int appId;
        public long userId;
        public String serverAddress;
        public int serverPort;
        public String token;
        public int mode;
    }

    public static class PlayConfig {
        public long ssrc;
        public LMVGLSurfaceView renderView;
        public boolean mirrored;
    }

    public static class CaptureConfig {
        public LMVGLSurfaceView previewView;
        public boolean useFrontCamera;
        public int resolutionType;
        public int bitRate;
        public int fps;
        public int rtpCodecType;
        public UiOrientation uiOrientation;
        public boolean useHwEncoder;

        @Override
        public String toString() {
            return "LMVideoCaptureConfig{" +
                    "mVideoView=" + previewView +
                    ", mUsingFrontCamera=" + useFrontCamera +
                    ", mVideoResolutionType=" + resolutionType +
                    ", mBitRate=" + bitRate +
                    ", mFps=" + fps +
                    ", mRTPCodecType=" + rtpCodecType +
                    ", mUIOrientation=" + uiOrientation +
                    ", mUseHWEncoder=" + useHwEncoder +
                    '}';
        }
    }

    public static class StreamInfo {
        public long ssrc;
        public boolean connected;
    }

    /**
     * All callbacks arrive through the events handler, not on the caller's thread. In this class
     * result 0 means success, 2 means the session, capture or display already exists, and 8 means
     * a native create or init call failed. Other nonzero codes come straight from the capturer's
     * or displayer's start call.
     */
    public interface VideoEventListener {
        void onSessionResult(int result);

        void onSessionStopped();

        StreamInfo getStreamInfo(long ssrc);

        void onCaptureResult(int result);

        void onCaptureStopped();

        void onDisplayResult(long ssrc, int result);

        void onDisplayStopped(long ssrc);

        void onServerInfo(String serverIp, int sessionPort, boolean useHwEncoder, boolean mirrorPlay);

        void onRemoteFrameSize(GLSurfaceView view, long ssrc, int width, int height);

        void onRemoteStatus(long ssrc, int status);

        void onSurfaceChanged(GLSurfaceView view, int width, int height);

        void onSnapshot(long ssrc, Bitmap bp);
    }

    /**
     * Runs first inside the session runnable, so log settings stored by setLogConfig are in place
     * before VideoPortJni.Init. A null tag is sent as an empty string.
     */
    private void initLog() {
        if (logLevel != -1 || logModule != -1) {
            VideoPortJni.InitLog(logLevel, logTag == null ?
                    "" : logTag, logModule);
        }
    }

    /**
     * Does nothing without an active session. Only the native layer gets the change, and no
     * displayer is needed for the ssrc.
     */
    private void applyDisplayType(long ssrc, DisplayType type) {
        if (!sessionActive)
            return;

        VideoPortJni.ChangeDisplayType(ssrc, type.getCode());
    }

    /**
     * Reads the server IP from the native layer on the main thread, then hands it and this manager
     * to ServerIpNotifier on the events handler.
     */
    private void notifyServerIp() {
        final String serverIp = VideoPortJni.GetCurrentServerIP();

        EventsLooperManager.getInstance().getEventsHandler().post(new ServerIpNotifier(this, serverIp));
    }

    /**
     * Needs an active session. When a capturer exists, it suspends it and detaches its video view.
     */
    private void doResumeCapture() {
        if (!sessionActive)
            return;
        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            capture.suspend();
            capturer.removeVideoView();
        }
    }

    /**
     * Does nothing for an ssrc with no displayer, so a call for an unknown or already stopped
     * stream has no effect.
     */
    private void resumeDisplayInternal(long ssrc) {
        if (!sessionActive)
            return;
        Long key = Long.valueOf(ssrc);
        VideoDisplayer displayer = playStreams.get(key);

        if (displayer == null)
            return;

        displayer.refreshFrame();
    }

    /**
     * Moves the local preview onto view. Every displayer drawing through the same renderer is
     * paused first, so the capture becomes the only source for that renderer; then the capturer
     * takes the view and resumes. Nothing happens without a capturer, and view must be non-null
     * because its renderer is read.
     */
    private void setPreviewViewInternal(PreviewType type,
                                        LMVGLSurfaceView view) {

        if (!sessionActive)
            return;
        if (capturer != null) {
            capturer.setPreviewMode(type);
            VideoRenderer renderer = view.getRenderer();
            for (VideoDisplayer displayer : playStreams.values()) {
                if (displayer != null && displayer.getRenderer() == renderer) {
                    displayer.pause();
                }
            }
            capturer.setVideoView(view);
            capturer.resume();
        }
    }

    /**
     * Works the other way from setPreviewViewInternal. It pauses every displayer sharing view's
     * renderer, the target one included, and suspends the capture if it draws there. Then it moves
     * the target displayer onto view and resumes it. An unknown ssrc returns before anything is
     * paused, but view.getRenderer() is called first, so view must be non-null.
     */
    private void bindPlayView(long ssrc, LMVGLSurfaceView view) {
        if (!sessionActive)
            return;
        Long key = Long.valueOf(ssrc);
        VideoRenderer renderer = view.getRenderer();
        VideoDisplayer displayer = playStreams.get(key);
        if (displayer == null) {
            return;
        }

        for (VideoDisplayer d : playStreams.values()) {
            if (d != null && d.getRenderer() == renderer) {
                d.pause();
            }
        }

        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            if (capture.getRenderer() == renderer)
                capture.suspend();
        }
        displayer.changeSurface(view);
        displayer.resume();
    }

    /**
     * This and the three setters below act only when a capturer exists and do not check
     * sessionActive. With no capturer the value is dropped, not kept for a later capture.
     */
    private void applyEffect(BeautyEffect effect, float value) {
        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            capture.setFilter(effect, value);
        }
    }

    private void applyEffectByName(String effect, float value) {
        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            capture.setFilterParam(effect, value);
        }
    }

    private void applyOverlay(BeautyEffect effect, float value) {
        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            capture.setFilterIntensity(effect, value);
        }
    }

    private void applyOverlayByName(String name) {
        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            capture.setEffect(name);
        }
    }

    /**
     * Runs on the main thread after the user grants screen capture. It opens the native capture
     * stream, or reports 8 and stops if that fails. Then it records the grant, derives an
     * even-sized output resolution from the screen size and the requested type, starts the screen
     * sender and reports 0.
     */
    private void startScreenCapture(final int sessionId, final int sessionPort,
                                    final Intent data, final int resultCode, final Context context,
                                    boolean useHWEncoder, int mVideoResolutionType){

        if (!VideoPortJni.CreateCaptureStream(sessionId, sessionPort, 96, 0)) {
            VideoLog.logError("Create video capture stream failed!");
            notifyCaptureResult(8);
            return;
        }

        // Set before the sizing work, so resetCapture and resetAudioRoute treat the capture as
        // active from this point.
        capturing = true;
        captureIntent = data;
        captureResultCode = resultCode;

        int[] loutSize = new int[1];
        int[] loutHeight = new int[1];
        boolean realUseHWEncoder = useHWEncoder;

        // Without a hardware encoder, resolution types 5 and 7 fall back to 3
        int screenType = mVideoResolutionType;
        if (!VideoEncoder.isHardwareEncoderAvailable()) {
            if (mVideoResolutionType == 5 || mVideoResolutionType == 7) {
                screenType = 3;
            }
            // Without a hardware encoder, software encoding is forced whatever useHWEncoder asked
            // for.
            realUseHWEncoder = false;
        }

        float screenWidth = ScreenUtils.getPortraitWidth(context);
        float screenHeight = ScreenUtils.getPortraitHeight(context);
        float screenSize = screenWidth * screenHeight;

        ScreenUtils.getVideoSize(screenType, loutSize, loutHeight);
        int configWidth = loutSize[0];
        int configHeight = loutHeight[0];
        int configSize = configWidth * configHeight;

        VideoLog.logInfo("Screen useHWEncoder=" + useHWEncoder + " mVideoResolutionType=" + mVideoResolutionType);
        VideoLog.logInfo("Screen realUseHWEncoder=" + realUseHWEncoder + " configWidth=" + configWidth + " configHeight" + configHeight);
        VideoLog.logInfo("Screen realUseHWEncoder=" + realUseHWEncoder + " screenWidth=" + screenWidth + " screenHeight" + screenHeight);

        // Scaling keeps the screen's aspect ratio while shrinking its pixel area to the configured
        // area. A screen no larger than the config keeps scale 1. Example: a 1080x2340 screen
        // (2,527,200 px) with a 480x640 config (307,200 px) gives a scale of about 0.3487, so the
        // size becomes 376x815.
        float scale = 1;
        if (screenSize > configSize) {
            scale = (float) Math.sqrt(configSize / screenSize);
        }
        int width = (int) (screenWidth * scale);
        int height = (int) (screenHeight * scale);

        // Types other than 5 and 7 are also capped at 480 wide and 640 high, and the other side is
        // scaled to match. In the example, 815 > 640, so width becomes (int)(376 * 640 / 815) =
        // 295 and height becomes 640.
        if (screenType != 5 && screenType != 7) {
            if (width > 480) {
                height = (int) (height * (480.0f / width));
                width = 480;
            }
            if (height > 640) {
                width = (int) (width * (640.0f / height));
                height = 640;
            }
        }


        // Odd sizes are rounded down to even, so 295 becomes 294 and the sender starts at 294x640.
        if (width % 2 != 0) {
            width -= 1;
        }
        if (height % 2 != 0) {
            height -= 1;
        }

        if (capturer != null) {
            capturer.startScreenCapture(data, sessionId, sessionPort,
                    width,
                    height,
                    realUseHWEncoder);
        }

        // Records the encoder choice actually used, which can differ from the requested one.
        useHwEncoder = realUseHWEncoder;
        notifyCaptureResult(0);

        VideoLog.logInfo("Screen width=" + width + " height=" + height);
    }

    /**
     * Builds the camera sender only when no capturer exists, and otherwise reports 2. Native
     * stream creation comes first. If the sender then fails to start, the stream is destroyed and
     * capturer goes back to null, so a later call can try again. The caller's config object is
     * changed in place.
     */
    private void startCaptureInternal(CaptureConfig config,
                                      PreviewType previewType, FrameListener frameProcessor) {

        if (!sessionActive)
            return;


        if (capturer == null) {

            if (!VideoPortJni.CreateCaptureStream(config.bitRate, config.fps,
                    config.rtpCodecType, 0)) {
                VideoLog.logError("Create video capture stream failed!");
                notifyCaptureResult(8);
                return;
            }

            // Without a hardware encoder, hardware mode is turned off and type 5 drops to 4. With
            // one, type 5 forces hardware mode on. Example: type 5 on a device without an encoder
            // ends as type 4 in software; with an encoder, type 3 keeps whatever useHwEncoder the
            // caller set.
            boolean isSuccess = VideoEncoder.isHardwareEncoderAvailable();

            if (!isSuccess) {
                config.useHwEncoder = false;
                if (config.resolutionType == 5) {
                    config.resolutionType = 4;
                }
            }
            if (config.resolutionType == 5 && isSuccess) {
                config.useHwEncoder = true;
            }

            int width[] = {0};
            int height[] = {0};

            ScreenUtils.getVideoSize(config.resolutionType, width, height);
            capturer = new ScreenVideoSender(
                    appContext, getInstance());
            // The beauty flag and the stored bit rate are applied before startCapture, so the
            // sender is configured when capture begins.
            capturer.setBeautyEnabled(pending);
            capturer.setBitRate(bitRate);
            // Hardware encoding: the capturer encodes frames itself and sends H264 (setRecording).
            capturer.setRecording(config.useHwEncoder);
            capturer.setPreviewMode(previewType);

            // Records the possibly adjusted encoder choice, so it matches what the sender was
            // given.
            useHwEncoder = config.useHwEncoder;

            if (config.previewView != null) {
                VideoLog.logInfo("startVideoCapture renderer="
                        + config.previewView.getRenderer()
                        + " mUseHWEncoder=" + config.useHwEncoder);
            }

            capturer.setFrameListener(frameProcessor);
            int ret = capturer.startCapture(config.previewView, config.useFrontCamera,
                    width[0], height[0], config.bitRate, config.fps,
                    config.uiOrientation);

            if (ret != 0) {
                capturer = null;
                VideoPortJni.DestroyCaptureStream();
                notifyCaptureResult(ret);
            } else {
                // Only a sender that started is added to sessions, so activity pause and resume
                // never reach a failed one. The camera type follows useFrontCamera.
                sessions.add(capturer);
                cameraState.setCameraType(config.useFrontCamera ?
                        CameraType.kCameraFront : CameraType.kCameraBack);
                notifyCaptureResult(0);
            }
        } else {
            notifyCaptureResult(2);
        }

    }

    /**
     * Refuses a duplicate ssrc with 2 before touching native state, then registers the stream
     * natively, reporting 8 if that fails. If the displayer then fails to start, the native
     * registration is removed and the displayer's code is reported. On success the displayer is
     * tracked in playStreams, sessions and cameraState.
     */
    private void startDisplayInternal(PlayConfig config) {

        if (!sessionActive)
            return;

        Long key = Long.valueOf(config.ssrc);
        if (playStreams.containsKey(key)) {
            notifyDisplayResult(config.ssrc, 2);
            return;
        }

        if (!VideoPortJni.AddPlayStream(config.ssrc)) {
            notifyDisplayResult(config.ssrc, 8);
            return;
        }

        // The displayer gets the listener and the events handler directly, so it reports its own
        // events without going through this manager.
        VideoDisplayer displayer =
                new VideoDisplayer(config.ssrc, eventListener,
                        EventsLooperManager.getInstance().getEventsHandler());

        displayer.setUseHardwareDecoder(config.mirrored);
        // Overwritten on every display attempt that reaches this point, so it holds the flag from
        // the most recent one, even if that start fails.
        mirrorPlay = config.mirrored;

        if (config.renderView != null) {
            VideoLog.logInfo("StartVideoDisplay ssrc " + config.ssrc + " renderer=" + config.renderView.getRenderer());
        }

        int ret = displayer.startDisplay(config.renderView);
        if (ret != 0) {
            VideoPortJni.RemovePlayStream(config.ssrc);
            notifyDisplayResult(config.ssrc, ret);
        } else {
            playStreams.put(key, displayer);
            sessions.add(displayer);
            cameraState.setStreamActive(config.ssrc, true);
            notifyDisplayResult(config.ssrc, 0);
        }

    }

    /**
     * Once a session is active, onCaptureStopped is reported even when there was no capturer.
     * resetCapture runs first, so screen capture and the audio route are undone before the sender
     * stops and the native stream is destroyed.
     */
    private void stopCaptureInternal() {
        if (!sessionActive)
            return;

        resetCapture();

        VideoCapture capture = (VideoCapture) capturer;
        if (capture != null) {
            capture.stopCapture();
            sessions.remove(capturer);
            capturer = null;
            VideoPortJni.DestroyCaptureStream();
            cameraState.setCameraType(CameraType.kCameraNone);
        }
        notifyCaptureStopped();
    }

    /**
     * An unknown ssrc still gets onDisplayStopped, so callers see a stop event either way. The
     * teardown reverses startDisplayInternal: the displayer stops, leaves both collections, and
     * its native stream and active mark are removed.
     */
    private void stopDisplayInternal(long ssrc) {
        if (!sessionActive)
            return;
        Long key = Long.valueOf(ssrc);
        VideoDisplayer displayer = playStreams.get(key);
        if (displayer == null) {
            notifyDisplayStopped(ssrc);
            return;
        }
        displayer.stop();
        playStreams.remove(key);
        sessions.remove(displayer);
        VideoPortJni.RemovePlayStream(key.longValue());
        cameraState.setStreamActive(ssrc, false);
        notifyDisplayStopped(ssrc);
    }

    /**
     * Does nothing without a capturer. Otherwise it only flips the recorded type before pausing.
     */
    private void toggleCameraInternal() {

        if (!sessionActive)
            return;

        if (capturer != null) {
            cameraState.toggleCameraType();
            // pauseCapture stops the camera; when the beauty thread has been released, onResume
            // reopens it with the other camera (!mirrored).
            capturer.pauseCapture();
        }
    }

    /**
     * Builds a screen sender with recording on and asks the activity for screen-capture
     * permission. The grant comes back through onActivityResult, which starts the capture. The
     * listener is set here directly, so capture results can reach it without a session.
     */
    private void initPreview(VideoEventListener eventListener, Activity activity) {
        this.eventListener = eventListener;
        capturer = new ScreenVideoSender(
                appContext, VideoRecordManager.getInstance());
        capturer.setBitRate(bitRate);
        capturer.setRecording(true);
        capturer.requestScreenCapture(activity);
    }

    public static CameraType getDeviceCameraType() {
        return CameraManager.getCameraType();
    }

    public static VideoManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first calls at once cannot both succeed. Returns false on any later call
     * or for a null context.
     */
    public synchronized boolean initialize(Context context) {
        if (started || context == null)
            return false;
        appContext = context;
        started = true;
        return true;
    }

    /**
     * Sets the flag once; later calls return at once.
     */
    public void markInitialized(String reason) {
        if (initialized)
            return;
        initialized = true;
    }

    /**
     * Returns at once before initialize; otherwise the work runs on the main thread. A null token
     * becomes an empty string before posting because it is passed to native Init. The duplicate
     * check and Init both run inside the runnable, so two quick calls run in turn and the second
     * gets result 2.
     */
    public void startVideoSession(final SessionConfig config,
                                  final VideoEventListener eventListener, final String[] dnsHosts) {

        if (!started)
            return;

        if (config.token == null) {
            config.token = "";
        }

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                initLog();

                if (sessionActive) {
                    notifySessionResult(eventListener, 2);
                    return;
                }
                if (eventListener == null) {
                    VideoLog.logWarning("Null eventsListener, failed to start" +
                            " video session!");
                    return;
                }
                playStreams = new HashMap<>();
                sessions = new ArrayList<>();
                sessionPort = config.serverPort;
                if (VideoPortJni.Init(config.serverAddress, config.serverPort,
                        config.appId, config.userId, dnsHosts, config.token, config.mode)) {
                    sessionActive = true;
                    // The listener is stored only on success. Failure and duplicate results go to
                    // the passed-in listener through notifySessionResult.
                    VideoManager.this.eventListener = eventListener;
                    VideoLog.logDebug("Video session started successfully!");
                    notifySessionResult(eventListener, 0);
                } else {
                    playStreams = null;
                    sessions = null;
                    notifySessionResult(eventListener, 8);
                }
            }
        });
    }

    /**
     * Always returns 0, because the permission request happens later on the main thread. It does
     * not check initialize.
     */
    public int prepareScreenCapture(Activity activity, VideoEventListener listener)
    {
        EventsLooperManager.getInstance().getMainHandler().post(() -> initPreview(listener, activity));

        return 0;
    }

    /**
     * Only request code 8081 together with RESULT_OK posts startScreenCapture and returns 0. Any
     * other code or result returns 9 and starts nothing.
     */
    public int onActivityResult(int requestCode, int resultCode, Intent data, int sessionId, int sessionPort, Context context, boolean useHWEncoder, int mVideoResolutionType)
    {
        if (requestCode == 8081) {
            if (resultCode == Activity.RESULT_OK) {
                EventsLooperManager.getInstance().getMainHandler().post(() ->
                        startScreenCapture(sessionId, sessionPort, data, resultCode, context, useHWEncoder, mVideoResolutionType));

                return 0;
            } else {
                return 9;
            }
        } else {
            return 9;
        }
    }

    /**
     * The teardown runs in this order: screen and audio reset, camera sender stop with its stop
     * event, each displayer stopped with a stop event, collections cleared and nulled, native
     * Uninit, the session-stopped event, then native log shutdown. The listener is cleared only
     * when the posted session-stopped event runs.
     */
    public void stopVideoSession() {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!sessionActive) {
                    return;
                }
                resetCapture();
                if (capturer != null) {
                    capturer.stopCapture();
                    capturer = null;
                    cameraState.setCameraType(CameraType.kCameraNone);
                    notifyCaptureStopped();
                }
                for (VideoDisplayer displayer : playStreams.values()) {
                    displayer.stop();
                    cameraState.setStreamActive(displayer.getSsrc(), false);
                    notifyDisplayStopped(displayer.getSsrc());
                }

                playStreams.clear();
                playStreams = null;
                sessions.clear();
                sessions = null;
                VideoPortJni.Uninit();
                sessionActive = false;
                VideoLog.logDebug("Video session stopped!");
                notifySessionStopped();
                VideoPortJni.UninitLog();
            }
        });
    }

    /**
     * Like the other public wrappers, it returns silently before initialize and runs the real work
     * on the main thread, so the outcome arrives only through the listener.
     */
    public void startVideoCapture(final CaptureConfig config,
                                  final FrameListener frameProcessor, final PreviewType previewType) {

        if (!started)
            return;

        VideoLog.logDebug("startVideoCapture called");
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                startCaptureInternal(config, previewType, frameProcessor);
            }
        });
    }

    public void startVideoDisplay(final PlayConfig config) {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                startDisplayInternal(config);
            }
        });
    }

    public void stopVideoDisplay(final long ssrc) {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                stopDisplayInternal(ssrc);
            }
        });
    }

    /**
     * Unlike most wrappers, this and enableNetTransLocal check neither initialize nor
     * sessionActive before posting the native call.
     */
    public void disableNetTransLocal()
    {
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                VideoPortJni.DisableNetTransLocal();
            }
        });
    }

    public void enableNetTransLocal()
    {
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
            VideoPortJni.EnableNetTransLocal();
            }
        });
    }

    public void requestServerIp() {
        EventsLooperManager.getInstance().getMainHandler().post(() -> notifyServerIp());
    }

    public void stopVideoCapture(Context context) {

        if (!started)
            return;

        VideoLog.logDebug("stopVideoCapture called");
        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                stopCaptureInternal();
            }
        });
    }

    /**
     * Acts only on devices where needsCameraWorkaround is true, and only while capturing with
     * audio marked paused. Then it resumes and refreshes the message bus and clears the paused
     * mark. It runs on the caller's thread without posting.
     */
    public void resetAudioRoute() {

        if (!needsCameraWorkaround())
            return;

        if (capturing && audioPaused) {
            CoupleMessageBus.getInstance().resume();
            CoupleMessageBus.getInstance().refresh();
            audioPaused = false;
        }

    }

    public void toggleCamera() {

        if (!started)
            return;

        VideoLog.logDebug("toggleCamera called");

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                toggleCameraInternal();
            }
        });
    }

    /**
     * Reads the synchronized CameraState directly instead of posting, so any thread may call it.
     * It returns the value last set on the main thread.
     */
    public CameraType getCameraType() {
        if (!started)
            return CameraType.kCameraNone;
        return cameraState.getCameraType();
    }

    public void setPlayView(final long ssrc, final LMVGLSurfaceView view) {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(() -> bindPlayView(ssrc, view));
    }

    public void resumeDisplay(final long ssrc) {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                resumeDisplayInternal(ssrc);
            }
        });
    }

    public void setDisplayType(final long ssrc, final DisplayType type) {
        if (!started)
            return;
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyDisplayType(ssrc, type));
    }

    public void resumeCapture() {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                doResumeCapture();
            }
        });
    }

    public void setPreviewView(final LMVGLSurfaceView view, final PreviewType type) {

        if (!started)
            return;

        EventsLooperManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                setPreviewViewInternal(type, view);
            }
        });
    }

    public void setEffect(BeautyEffect effect, float value) {
        if (!started)
            return;
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyEffect(effect, value));
    }

    public void setEffectByName(String effectName, float value) {
        if (!started)
            return;
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyEffectByName(effectName, value));
    }

    public void setOverlay(BeautyEffect effect, float value) {
        if (!started)
            return;
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyOverlay(effect, value));
    }

    public void setOverlayByName(String effectName) {
        if (!started)
            return;
        EventsLooperManager.getInstance().getMainHandler().post(() -> applyOverlayByName(effectName));
    }

    /**
     * Always returns true. The tag is stored only when module is above -1, so a tag passed with
     * module -1 is ignored and the earlier tag is kept. The settings take effect at the next
     * startVideoSession through initLog.
     */
    public boolean setLogConfig(int level, int module, String tag) {
        logLevel = level;
        logModule = module;
        if (module > -1) {
            logTag = tag;
        }
        return true;
    }

    /**
     * Only stores the value. It is read when a new sender is built.
     */
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * Must be called on the main thread; from any other thread it posts a full session stop
     * instead. On the main thread with an active session, it calls onStop on every registered
     * capturer and displayer.
     */
    public void onActivityPause() {

        if (!started)
            return;

        if (Thread.currentThread() != Looper.getMainLooper().
                getThread()) {
            VideoLog.logError("onActivityPause called on non-main thread, stop video session!");
            stopVideoSession();
            return;
        }

        if (!sessionActive)
            return;
        for (CaptureBase session : sessions) {
            session.onStop();
        }
        VideoLog.logDebug("LMVideoMgr paused!");
    }

    /**
     * Follows the same thread rule as onActivityPause. Sessions that report not enabled are
     * started in the first pass, then those that report enabled in the second pass.
     */
    public void onActivityResume() {

        if (!started)
            return;

        if (Thread.currentThread() != Looper.getMainLooper().
                getThread()) {
            VideoLog.logError("onActivityResume called on non-main thread, stop video session!");
            stopVideoSession();
            return;
        }

        if (!sessionActive)
            return;
        for (CaptureBase session : sessions) {
            if (!session.isEnabled())
                session.onStart();
        }

        for (CaptureBase session : sessions) {
            if (session.isEnabled())
                session.onStart();
        }
        VideoLog.logDebug("LMVideoMgr Resumed!");
    }

    /**
     * This and the other field-based notifiers post to the events handler and read eventListener
     * when they run, so an event still queued after the listener is cleared is dropped.
     */
    private void notifyCaptureResult(final int result) {
        EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null)
                    return;
                eventListener.onCaptureResult(result);
            }
        });
    }

    private void notifyCaptureStopped() {
        EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null)
                    return;
                eventListener.onCaptureStopped();
            }
        });
    }

    private void notifyDisplayResult(final long ssrc, final int result) {
        EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null)
                    return;
                eventListener.onDisplayResult(ssrc, result);
            }
        });
    }

    private void notifyDisplayStopped(final long ssrc) {
        EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null)
                    return;
                eventListener.onDisplayStopped(ssrc);
            }
        });
    }

    /**
     * Takes the listener as a parameter because on a failed or duplicate start the field is not
     * set to it.
     */
    private void notifySessionResult(final VideoEventListener eventListener,
                                     final int result) {
        if (eventListener != null) {
            EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onSessionResult(result);
                }
            });
        }
    }

    /**
     * Captures the listener at post time, so onSessionStopped reaches the stopped session's
     * listener. The field is cleared only if no new session has replaced it in the meantime.
     */
    private void notifySessionStopped() {
        final VideoEventListener listener = eventListener;
        EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onSessionStopped();
                if (eventListener == listener)
                    eventListener = null;
            }
        });
    }

    /**
     * SizeListener callback. It is posted to the events handler like every other listener event,
     * and dropped if no listener is set by then.
     */
    @Override
    public void onSizeChanged(final GLSurfaceView view, final int width, final int height) {
        EventsLooperManager.getInstance().getEventsHandler().post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null)
                    return;
                eventListener.onSurfaceChanged(view, width, height);
            }
        });
    }
}
