/*
 * Drives a single VideoManager call: the first capture or display request starts a session, and
 * the shared callback records whether it is running and which remote ssrc is shown. switchScreens
 * and resetDisplay use the cached ssrc and previewSlot to move the two streams between views. A
 * session-stop event sets both back to their defaults, BIG and 0. Snapshot events go to the
 * floating call window on the UI thread and are also sent as a message.
 */
package app.call

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import androidx.lifecycle.MutableLiveData
import app.config.Event
import app.config2.ChatRoomVideoHelper
import app.config2.VideoEventAdapter
import app.coroutine2.launchSafely
import app.log.Log2
import app.settings.AppSettings
import app.video.VideoManager
import app.videocall.BitmapItem
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.tortavia.TortaVia
import cn.velmeria.tortavia.model.BeautyFrom
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import beauty.BeautyCallback
import app.frame.FrameListener
import videoinfo.JoinVideoResult
import videoinfo.VideoCaptureInfo
import videoinfo.VideoSessionInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

object VideoCallManager {
    private val engine: VideoManager = VideoManager.getInstance()

    private const val CHAT_TAG = "VideoCallManager"

    /**
     * Which window holds the local camera preview; BIG at the start matches the kVideoPreviewBig
     * that startVideoCapture always passes.
     */
    val previewSlot = AtomicReference(PreviewSlot.BIG)

    val captureInfoLiveData = MutableLiveData<Event<VideoCaptureInfo>>()

    val displayInfoLiveData = MutableLiveData<Event<JoinVideoResult>>()

    val resultLiveData = MutableLiveData<Event<Pair<Boolean, Int>>>()

    /**
     * Only engine callbacks write this flag, and startSessionIfNeeded reads it to decide whether
     * to start a session.
     */
    private val sessionStarted = AtomicBoolean(false)

    /**
     * Passed to startVideoSession; only the session, display and snapshot events change state or
     * send anything, the others just log.
     */
    private val callback = object : VideoEventAdapter() {
        override fun onSessionStopped() {
            log("onVideoSessionStop")
            sessionStarted.set(false)
            // Clearing the flag and the cached state means the next capture or display call starts
            // a new session in the default BIG layout.
            resetState()
        }

        override fun onSessionResult(result: Int) {
            log("onVideoSessionStarted, result=$result")
            // 2 reports a session that is already running, so it counts as started too.
            sessionStarted.set(result == 0 || result == 2)
        }


        override fun onDisplayResult(ssrc: Long, result: Int) {
            log("onVideoDisplayStarted, ssrc=$ssrc, result=$result")
            // Any other result leaves the previous ssrc cached, so resetDisplay and switchScreens
            // keep binding to the last stream that started.
            if (result == 0 || result == 2) {
                this@VideoCallManager.ssrc.set(ssrc)
            }
        }

        override fun onSnapshot(ssrc: Long, bitmap: Bitmap?) {
            log("onDisplayingImageCaptured, ssrc=$ssrc, bitmap=$bitmap")
            // A null bitmap still produces a BitmapItem, with a null image, and it is forwarded to
            // both receivers.
            val callDisplayingImageCapturedInfo = BitmapItem(ssrc, bitmap?.let { Bitmap.createBitmap(it) })
            Dispatcher.runOnUiThread {
                FloatCallManager.getInstance().onCallEvent(callDisplayingImageCapturedInfo)
            }
            // Sent from the callback's own thread, while the floating window is notified on the UI
            // thread.
            MessageProxy.sendMessage(40120361, callDisplayingImageCapturedInfo)
        }

        override fun onSurfaceChanged(videoView: GLSurfaceView?, width: Int, height: Int) {
            log("onCapturePlaybackVideoSizeReset, videoView=$videoView, width=$width, height=$height")
        }

        override fun onCaptureStopped() {
            log("onVideoCaptureStopped")
        }

        override fun onCaptureResult(result: Int) {
            log("onVideoCaptureStarted, result=$result")
        }

        override fun onDisplayStopped(ssrc: Long) {
            log("onVideoDisplayStopped, ssrc=$ssrc")
        }

        override fun onServerInfo(
            ip: String?,
            port: Int,
            isUseHWEncoder: Boolean,
            isUseHWDecoder: Boolean
        ) {
            log("ip=$ip, port=$port, isUseHWEncoder=$isUseHWEncoder, isUseHWDecoder=$isUseHWDecoder")
        }

        override fun onRemoteFrameSize(videoView: GLSurfaceView?, ssrc: Long, width: Int, height: Int) {
            log("onDisplayVideoSizeReset, videoView=$videoView, ssrc=$ssrc, width=$width, height=$height")
        }

        override fun onRemoteStatus(ssrc: Long, result: Int) {
            log("onVideoNetworkState, ssrc=$ssrc, result=$result")
        }
    }

    /**
     * 0 means no remote stream is cached; onDisplayResult sets it and resetState clears it.
     */
    val ssrc = AtomicLong()

    private fun resetState() {
        previewSlot.set(PreviewSlot.BIG)
        ssrc.set(0)
    }

    fun resetCapture(targetVideoView: LMVGLSurfaceView) {
        log("resetCapture: $targetVideoView")
        // Always binds as the small preview and leaves previewSlot unchanged.
        engine.setPreviewView(targetVideoView, VideoManager.PreviewType.kVideoPreviewSmall)
    }

    fun resetDisplay(targetVideoView: LMVGLSurfaceView) {
        log("resetDisplay: $targetVideoView")
        // Re-bind to the currently cached ssrc
        engine.setPlayView(ssrc.get(), targetVideoView)
    }

    fun isSessionStarted(): Boolean {
        return sessionStarted.get()
    }

    private fun startSessionIfNeeded(info: VideoSessionInfo) {
        // Both checks return quietly, so a caller gets no sign that a session was not started.
        if (isSessionStarted()) return
        if (!info.isValid) return
        log("startVideoSession")
        engine.startVideoSession(
            info.toVideoParams(),
            callback,
            info.serverList
        )
    }


    private fun buildCaptureConfig(
        videoView: LMVGLSurfaceView,
        captureInfo: VideoCaptureInfo
    ): VideoManager.CaptureConfig {
        return VideoManager.CaptureConfig().apply {
            previewView = videoView
            fps = captureInfo.fps
            bitRate = captureInfo.bitRate
            resolutionType = captureInfo.resolutionType
            rtpCodecType = captureInfo.rtpCodecType
            // The front camera is always requested, whatever the capture info holds.
            useFrontCamera = true
            useHwEncoder = captureInfo.useHwEncoder
            // The orientation mode is read from AppSettings each time a capture config is built.
            uiOrientation = ChatRoomVideoHelper.toOrientation(AppSettings.getVideoOrientationMode())
        }
    }

    private fun toVideoPreviewType(videoPreviewType: PreviewSlot): VideoManager.PreviewType {
        return when (videoPreviewType) {
            PreviewSlot.BIG -> VideoManager.PreviewType.kVideoPreviewBig
            PreviewSlot.SMALL -> VideoManager.PreviewType.kVideoPreviewSmall
        }
    }

    fun startVideoCapture(
        videoView: LMVGLSurfaceView,
        captureInfo: VideoCaptureInfo
    ) {
        startSessionIfNeeded(captureInfo)
        log("startVideoCapture")
        val captureConfig = buildCaptureConfig(videoView, captureInfo)
        engine.startVideoCapture(
            captureConfig,
            FrameListener().apply {
                // When the engine asks for beauty processing, TortaVia is started with the Live
                // source.
                beautyCallback = object : BeautyCallback {
                    override fun onStartBeauty() {
                        TortaVia.startBeauty(BeautyFrom.Live)
                    }
                }
            },
            VideoManager.PreviewType.kVideoPreviewBig
        )
    }

    private fun buildDisplayConfig(
        videoView: LMVGLSurfaceView,
        displayInfo: JoinVideoResult
    ): VideoManager.PlayConfig {
        return VideoManager.PlayConfig().apply {
            renderView = videoView
            // Only the first displaying info is used; an empty list requests ssrc 0. The cached
            // ssrc changes only later, through onDisplayResult.
            ssrc = displayInfo.videoDisplayingInfos.firstOrNull()?.ssrc ?: 0L
            mirrored = displayInfo.isMirrored
        }
    }

    fun startVideoDisplay(
        videoView: LMVGLSurfaceView,
        displayInfo: JoinVideoResult
    ) {
        startSessionIfNeeded(displayInfo)
        log("startVideoDisplay")
        val playConfig = buildDisplayConfig(videoView, displayInfo)
        engine.startVideoDisplay(playConfig)
    }

    /**
     * The session is stopped first. When the floating window is visible, it is destroyed on the
     * main dispatcher (at once if already on the main thread) and a message is sent.
     */
    fun stopVideoByVideoStateChange() {
        stopVideoSession()
        if (FloatCallManager.getInstance().isFloatVisible) {
            launchSafely(GlobalScope, Dispatchers.Main.immediate) {
                FloatCallManager.getInstance().destroy()
            }
            MessageProxy.sendEmptyMessage(40110017)
        }
    }

    fun stopVideoSession() {
        log("stopVideoSession")
        engine.stopVideoSession()
    }

    fun switchScreens(
        bigScreen: LMVGLSurfaceView,
        smallScreen: LMVGLSurfaceView
    ) {
        log("switch")
        // Swap which screen shows the local preview and which one shows the remote stream
        val (previewTarget, displayView) = if (previewSlot.get() == PreviewSlot.SMALL) {
            (PreviewSlot.BIG to bigScreen) to smallScreen
        } else {
            (PreviewSlot.SMALL to smallScreen) to bigScreen
        }

        engine.setPreviewView(previewTarget.second, toVideoPreviewType(previewTarget.first))
        engine.setPlayView(ssrc.get(), displayView)
        // The slot is recorded only after both views are rebound, so it names the layout that was
        // just applied.
        previewSlot.set(previewTarget.first)
    }

    fun release() {
        // Only calls toggleCamera; the session and the display are left running.
        engine.toggleCamera()
    }

    fun changeFloatDisplay(videoDisplayInfo: JoinVideoResult) {
        // Does nothing while the floating window is hidden. Otherwise it resumes capture and plays
        // the stream in the window's surface view, which may start a session if none is flagged.
        if (FloatCallManager.getInstance().isFloatVisible) {
            Log2.error(CHAT_TAG, "change float")
            val videoView = FloatCallManager.getInstance().surfaceView
            VideoManager.getInstance().resumeCapture()
            startVideoDisplay(videoView, videoDisplayInfo)
        }
    }

    private fun log(log: String) {
        // Every message from this object is logged at error level under CHAT_TAG.
        Log2.error(CHAT_TAG, log)
    }

    enum class PreviewSlot {
        /** Big window /Large picture  */
        BIG,

        /** Small window /Small picture  */
        SMALL
    }
}
